/*
 * Link settings for TopicConfigBase: color, pattern and type.
 */
package unnamed;

import com.weitu666.weitu.R;

/**
 * Web links (http:// or https://) in a text; a tap reports type 1 with the link.
 */
public class LinkTagStyle extends TopicConfigBase {

    public LinkTagStyle() {
        textColor = R.color.color123D68;
    }

    @Override
    public String getRegex() {
        return "https?://[A-Za-z0-9+&@#/%?=~_\\-|!:,.;]*[A-Za-z0-9+&@#/%=~_|]";
    }

    @Override
    public int getType() {
        return 1;
    }
}
