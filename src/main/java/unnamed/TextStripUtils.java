/*
 * Removes only the first "@" or "#" from a string, so "@@a" becomes "@a"; null, empty or
 * symbol-free input is returned as given.
 */
package unnamed;

import android.text.TextUtils;

public class TextStripUtils {
    public static String removeFirstAt(String target) {
        if (!TextUtils.isEmpty(target) && target.contains("@")) {
            return target.replaceFirst("@", "");
        }
        return target;
    }

    public static String removeFirstHash(String target) {
        if (!TextUtils.isEmpty(target) && target.contains("#")) {
            return target.replaceFirst("#", "");
        }
        return target;
    }
}
