/*
 * Turns two Back presses within exitIntervalMs into moving the activity's task to the background.
 * The first press shows a prompt toast and schedules resetRunnable, which clears the pending state
 * when the interval runs out.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bramelix.yingsi.core.events.DoubleClickExitEvent;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;

public class DoubleBackExitHandler {
    public Toast exitToast;
    public Activity activity;

    //双击后退间隔
    public int exitIntervalMs = 2000;

    public boolean pressedOnce = false;

    public Handler handler = new Handler(Looper.getMainLooper());

    public DoubleBackExitHandler(Activity activity) {
        this.activity = activity;
        exitToast = Toast.makeText(activity, "再按一次退出应用", Toast.LENGTH_LONG);
    }

    /**
     * Returns true only for the Back key, marking it consumed; other keys return false for normal
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pressedOnce) {
                EventBusHelper.post(new DoubleClickExitEvent());
                // Cancelling the pending reset keeps it from firing into the next press cycle.
                handler.removeCallbacks(resetRunnable);
                exitToast.cancel();
                activity.moveTaskToBack(true);
                pressedOnce = false;
                TagDetailActivity.showRelatedTag = true;
            } else {
                pressedOnce = true;
                exitToast.show();
                // With the default 2000 ms, a second press more than two seconds later counts as a
                // first press again.
                handler.postDelayed(resetRunnable, exitIntervalMs);
            }

            return true;
        }

        return false;
    }

    public Runnable resetRunnable = new Runnable() {

        @Override
        public void run() {
            pressedOnce = false;
            exitToast.cancel();
        }
    };

}
