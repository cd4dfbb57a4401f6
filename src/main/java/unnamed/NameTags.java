/*
 * Holds the title placeholder under two names with the same value.
 */
package unnamed;

/**
 * Placeholder put in front of a user's name in a text and later replaced by the user's title
 * image.
 */
public class NameTags {

    public static final String PREFIX = "+TITLE+";

    public static final String prefix = PREFIX;
}
