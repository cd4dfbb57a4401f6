/*
 * A BaseSp keyed by red point name, storing a boolean per key.
 */
package unnamed;

import android.content.Context;

/**
 * Remembers which red points (new-item marks, by key) the user has already seen.
 */
public class RedPointStore extends BaseSp {

    public RedPointStore(Context context) {
        super(context);
    }

    public boolean isPointRead(String key) {
        // A key never written reads as not yet seen.
        return getBoolean(key, false);
    }
}
