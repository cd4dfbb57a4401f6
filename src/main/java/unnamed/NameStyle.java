/*
 * A rich-text style whose pattern is the stored name, quoted literally, so characters such as dots
 * or brackets in a name match only themselves. With a null or empty name the style is disabled and
 * gives no pattern.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A user's name shown in a text (the first place it occurs), in its own color; a tap reports
 * type 4 with the name.
 */
public class NameStyle extends TopicConfigBase {

    public String name;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * setUserName and setText are aliases of setName, and the three color setters are aliases of
     * setTextColor.
     */
    public void setUserName(String name) {
        setName(name);
    }

    public void setText(String name) {
        setName(name);
    }

    public void setColor(int colorRes) {
        setTextColor(colorRes);
    }

    public void setNameColor(int colorRes) {
        setTextColor(colorRes);
    }

    public void setUserNameColor(int colorRes) {
        setTextColor(colorRes);
    }

    @Override
    public String getRegex() {
        return name == null || name.isEmpty() ? null : Pattern.quote(name);
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public boolean isEnabled() {
        return name != null && !name.isEmpty();
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public boolean isSingleMode() {
        return true;
    }
}
