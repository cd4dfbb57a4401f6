package unnamed;

import android.content.Context;

public final class ActivityNavigator implements Navigator {

    @Override
    public void navigate(Context context, String url) {
        // Both arguments are forwarded as given.
        MainThread.open(context, url);
    }

}
