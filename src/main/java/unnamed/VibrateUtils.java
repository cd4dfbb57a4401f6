/*
 * Gives short haptic pulses through the system Vibrator taken from the App context: a 5 ms tick
 * and a 50 ms medium pulse. Each is skipped when the service is missing or the device has no
 * vibrator.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.bramelix.yingsi.App;

public class VibrateUtils {

    public static void vibrateTick() {
        Vibrator vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(5);
        }
    }

    public static void vibrateMedium() {
        Vibrator vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(50);
        }
    }
}
