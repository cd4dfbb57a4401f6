/*
 * Fulfils TextOutput's install call by passing the context and URL straight to MainThread.open.
 */
package unnamed;

import android.content.Context;

public final class ActivityNavigator implements TextOutput {

    @Override
    public void install(Context context, String url) {
        MainThread.open(context, url);
    }

}
