/*
 * getInstance creates the instance on its first call and returns the same one afterwards; all
 * behavior is LinkMovementMethod's.
 */
package unnamed;

import android.text.method.LinkMovementMethod;

/**
 * The shared movement method for text views with clickable spans (names, tags, links).
 */
public class LinkMovementHelper extends LinkMovementMethod {

    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
