/*
 * Builds and shows a confirmation dialog with a fixed title, an empty message and cancel/OK
 * buttons, and passes each button tap on to an optional Listener.
 */
package unnamed;

import android.app.Activity;

import com.weitu666.weitu.R;

public class ConfirmDialogPresenter {

    public Activity activity;
    public Listener listener;
    public ConfirmDialog dialog;

    public ConfirmDialogPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a fresh dialog. The listener is read only when a button is tapped, so
     * setListener may be called before or after this.
     */
    public void showConfirmDialog() {
        dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.ys_confirm_cancel_follow_title_txt);
        dialog.setMessage("");
        dialog.setNegativeButton(R.string.cancel);
        dialog.setPositiveButton(R.string.ok);
        dialog.setOnPositiveClick(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                if (listener != null) {
                    listener.onConfirm();
                }
                return false;
            }
        });
        dialog.setOnNegativeClick(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                if (listener != null) {
                    listener.onCancel();
                }
                return false;
            }
        });
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onConfirm();

        void onCancel();
    }

    /**
     * Supplies an empty onCancel, so a subclass only has to implement onConfirm.
     */
    public static abstract class NoOpListener implements Listener {

        @Override
        public void onCancel() {

        }
    }
}
