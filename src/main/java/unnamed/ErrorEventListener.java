/*
 * Callback that receives an integer error code together with a Bundle of extra arguments.
 */
package unnamed;

import android.os.Bundle;

public interface ErrorEventListener {
        void onErrorEvent(int code, Bundle args);
    }
