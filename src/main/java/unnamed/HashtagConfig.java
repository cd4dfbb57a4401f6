/*
 * Hashtag topic config: the regex matches '#' followed by one or more characters that are not
 * whitespace, '#' or '@'. Matches are clickable and enabled, use type 2, and take a text color
 * that can be changed.
 */
package unnamed;

import com.weitu666.weitu.R;

public class HashtagConfig extends TopicConfigBase {

    /**
     * Holds a color resource id by default, and setTextColor replaces it with whatever int the
     * caller passes.
     */
    public int textColor = R.color.color123D68;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public String getRegex() {
        return "#([^\\s#@]+)";
    }

    @Override
    public String getPrefix() {
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
