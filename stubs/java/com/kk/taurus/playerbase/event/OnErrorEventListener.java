/** Stand-in for playerbase's OnErrorEventListener (not served by the registry): player errors. */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {

    /** The source cannot be opened (no address, or a local file that does not exist). */
    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
