package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

/**
 * Centred dialog shown when the red packet balance is below the smallest withdrawal: close, or
 * confirm to go and do tasks (the confirm listener decides where).
 */
public class BalanceNotEnoughDialog extends BaseBottomDialog {

    public interface OnConfirmListener {
        void onClick(View view);
    }

    public OnConfirmListener confirmListener;

    public BalanceNotEnoughDialog(@NonNull Activity activity) {
        super(activity);
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.balance_not_enough_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.balance_not_enough_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_balance_not_enough;
    }
}
