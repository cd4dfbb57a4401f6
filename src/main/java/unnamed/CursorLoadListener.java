/*
 * Abstract loader callback that subclasses complete with a readiness check and a cursor handler;
 * it forwards stop requests to an optional CursorCallback.
 */
package unnamed;

import android.database.Cursor;

import androidx.loader.content.Loader;

public abstract class CursorLoadListener implements LoaderCallbacks {

    public CursorCallback listener;

    public void setListener(CursorCallback listener) {
        this.listener = listener;
    }

    public abstract boolean isLoadable();

    public abstract void onLoadFinished(Loader<Cursor> loader, Cursor cursor);

    public void onReset() {
    }

    public void stop() {
        // With no listener set, stop does nothing.
        if (this.listener != null) {
            this.listener.onStop();
        }
    }
}
