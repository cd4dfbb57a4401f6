package unnamed;

/**
 * Decides which titles are left out of translation: a title that already contains Chinese
 * characters needs none.
 */
public class ContentFilter {

    public static boolean isFiltered(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
