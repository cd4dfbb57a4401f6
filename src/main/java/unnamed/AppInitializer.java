/*
 * Forwards app startup to ContextInitializer with the given context unchanged.
 */
package unnamed;

import android.content.Context;

public class AppInitializer {

    public static void initialize(Context context) {
        ContextInitializer.initialize(context);
    }

}
