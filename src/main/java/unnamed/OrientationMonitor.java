/*
 * Watches the device through an OrientationEventListener and calls the callback only when the
 * display rotation value actually changes, not on every sensor angle. start calls stop first, so
 * one listener at most is active; stop disables it and clears all references.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class OrientationMonitor {

    public WindowManager windowManager;
    public OrientationCallback callback;
    public OrientationEventListener listener;

    public int rotation;

    public void start(Context context, OrientationCallback callback) {
        stop();
        // The listener and the WindowManager are built from the application context, not from the
        // caller's context.
        context = context.getApplicationContext();
        this.callback = callback;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        listener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int o) {

                // Fields are copied to locals so the null checks and the later use see the same
                // reference even if stop clears the fields in between.
                WindowManager windowManager = OrientationMonitor.this.windowManager;

                OrientationCallback callback = OrientationMonitor.this.callback;

                if (windowManager == null) {
                    return;
                }

                if (callback == null) {
                    return;
                }

                int rotation = windowManager.getDefaultDisplay().getRotation();

                if (rotation != OrientationMonitor.this.rotation) {
                    OrientationMonitor.this.rotation = rotation;
                    callback.onRotationChanged(rotation);
                }

            }
        };
        listener.enable();
        // Records the starting rotation, so the first sensor event does not report a rotation that
        // has not changed.
        rotation = windowManager.getDefaultDisplay().getRotation();
    }

    public void stop() {
        if (listener != null) {
            listener.disable();
        }
        listener = null;
        windowManager = null;
        callback = null;
    }
}
