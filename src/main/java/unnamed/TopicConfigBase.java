/*
 * Subclasses supply only the regex and the type; every other getter returns a default that a
 * subclass may override. Two sets of getters describe the same style, and the second set
 * (getPattern, getColor) forwards to the first, so overriding getRegex or setting the text color
 * changes both.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * One kind of highlighted text for RichTextView and EditTextSetter: the regex that finds it, the
 * color resource it is drawn in, whether a tap on it is reported and with which type (1 link,
 * 2 hashtag, 3 @user, 4 a user's name).
 */
public abstract class TopicConfigBase {

    /**
     * Color resource id of the matched text.
     */
    public int textColor = 0;

    public abstract String getRegex();

    public abstract int getType();

    public String getPrefix() {
        return null;
    }

    public int getBackgroundColor() {
        return 0;
    }

    public int getFlags() {
        return 0;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int colorRes) {
        textColor = colorRes;
    }

    /**
     * Alias of setTextColor; both write the same field.
     */
    public void setColorRes(int colorRes) {
        setTextColor(colorRes);
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    // The same style as EditTextSetter reads it.

    public boolean isMatchAll() {
        return true;
    }

    public String getPattern() {
        return getRegex();
    }

    public int getColor() {
        return getTextColor();
    }

    public int getStyle() {
        return Typeface.NORMAL;
    }

    public int getSize() {
        return 0;
    }

    public String getText() {
        return null;
    }

    public boolean isSingleMode() {
        return false;
    }

    public int getIndex() {
        return 0;
    }
}
