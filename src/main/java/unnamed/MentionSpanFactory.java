/*
 * Configures TopicConfigBase for mentions by overriding its regex, type and style hooks and by
 * setting textColor in the constructor. setMode can change the style after construction.
 */
package unnamed;

import android.graphics.Typeface;

import com.weitu666.weitu.R;

/**
 * @user mentions in a text (an @ followed by the name up to a space, @, # or comma); a tap
 * reports type 3 with the mention including its @. Mode 1 draws mentions in bold.
 */
public class MentionSpanFactory extends TopicConfigBase {

    public int mode = 0;

    public MentionSpanFactory() {
        textColor = R.color.color123D68;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String getRegex() {
        return MentionMatcher.MENTION_PATTERN;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getStyle() {
        // Any mode other than 1, including the default 0, draws normal text.
        return mode == 1 ? Typeface.BOLD : Typeface.NORMAL;
    }
}
