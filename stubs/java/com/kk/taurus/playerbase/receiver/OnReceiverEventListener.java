/** Stand-in for playerbase's OnReceiverEventListener (not served by the registry): events sent by the covers over the picture. */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {

    void onReceiverEvent(int eventCode, Bundle bundle);
}
