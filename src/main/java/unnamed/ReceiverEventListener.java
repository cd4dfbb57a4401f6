/*
 * A callback that receives an integer event code with a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;

public interface ReceiverEventListener {
    void onReceiverEvent(int event, Bundle bundle);
}
