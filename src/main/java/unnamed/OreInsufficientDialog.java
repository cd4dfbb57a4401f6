/*
 * Dialog telling the user their ore is too low. Both buttons close it, and only "go" passes the
 * click on to the listener, if one is set. It is centred although it extends the bottom-dialog
 * base.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

/**
 * Centred dialog shown when the ore balance is below the smallest withdrawal: close, or go and
 * earn ore (the click listener decides where).
 */
public class OreInsufficientDialog extends BaseBottomDialog {

    public interface OnDialogClickListener {
        void onClick(View v);
    }

    /**
     * Public, so it can be set directly or through setClickListener; when it is null, "go" only
     * closes the dialog.
     */
    public OnDialogClickListener clickListener;

    public OreInsufficientDialog(@NonNull Activity activity) {
        super(activity);
        // Overrides the base dialog's placement so the window sits in the middle of the screen.
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.ore_insufficient_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ore_insufficient_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // is not covered by it.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ore_insufficient;
    }
}
