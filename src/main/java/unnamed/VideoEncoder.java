/*
 * Walks the text by code point so a surrogate pair such as an emoji is one character; the first
 * letter found gives false, and null gives true.
 */
package unnamed;

/**
 * Used by the translation check of a post title (YingSiMainParticipationEntity.isNeedShowTrans):
 * a title with no letter in any script (only digits, punctuation, symbols, emoji and spaces) has
 * nothing to translate.
 */
public class VideoEncoder {

    public static boolean isSupported(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isLetter(codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }
}
