package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.weitu666.weitu.R;

/**
 * Centered dialog with an optional title, a message and a cancel and a confirm button. A title,
 * message or button whose text is set empty is hidden. Either button runs its callback and then
 * closes the dialog.
 */
public class ConfirmDialog {

    public final Context context;
    public final Dialog dialog;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView cancelView;
    public final TextView confirmView;
    public final View dividerView;
    public ConfirmCallback confirmCallback;
    public ConfirmCallback cancelCallback;

    public ConfirmDialog(Context context) {
        this(context, true);
    }

    public ConfirmDialog(Context context, boolean cancelable) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(cancelable);
        titleView = dialog.findViewById(R.id.confirm_dialog_title);
        messageView = dialog.findViewById(R.id.confirm_dialog_message);
        cancelView = dialog.findViewById(R.id.confirm_dialog_cancel);
        confirmView = dialog.findViewById(R.id.confirm_dialog_ok);
        dividerView = dialog.findViewById(R.id.confirm_dialog_divider);
        titleView.setVisibility(View.GONE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(cancelCallback);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(confirmCallback);
            }
        });
    }

    private void onButtonClick(ConfirmCallback callback) {
        if (callback != null) {
            callback.onClick();
        }
        dismiss();
    }

    private void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (view != titleView && view != messageView) {
            boolean both = cancelView.getVisibility() == View.VISIBLE && confirmView.getVisibility() == View.VISIBLE;
            dividerView.setVisibility(both ? View.VISIBLE : View.GONE);
        }
    }

    private CharSequence text(int resId) {
        return context.getText(resId);
    }

    // Title

    public void setTitle(CharSequence title) {
        setText(titleView, title);
    }

    public void setTitle(int resId) {
        setTitle(text(resId));
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    // Message

    public void setMessage(CharSequence message) {
        setText(messageView, message);
    }

    public void setMessage(int resId) {
        setMessage(text(resId));
    }

    public void setMessageRes(int resId) {
        setMessage(resId);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setMessageText(int resId) {
        setMessage(resId);
    }

    public void setContent(CharSequence message) {
        setMessage(message);
    }

    public void setContent(int resId) {
        setMessage(resId);
    }

    public void setContentText(CharSequence message) {
        setMessage(message);
    }

    public void setContentText(int resId) {
        setMessage(resId);
    }

    public void setContentRes(int resId) {
        setMessage(resId);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setMessageSize(float sp) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    // Confirm button

    public void setPositiveText(CharSequence text) {
        setText(confirmView, text);
    }

    public void setPositiveText(int resId) {
        setPositiveText(text(resId));
    }

    public void setPositiveButton(int resId) {
        setPositiveText(resId);
    }

    public void setPositiveButtonText(int resId) {
        setPositiveText(resId);
    }

    public void setConfirmText(CharSequence text) {
        setPositiveText(text);
    }

    public void setConfirmText(int resId) {
        setPositiveText(resId);
    }

    public void setConfirmButtonText(int resId) {
        setPositiveText(resId);
    }

    public void setOkText(int resId) {
        setPositiveText(resId);
    }

    public void setButtonText(CharSequence text) {
        setPositiveText(text);
    }

    public void setButtonText(int resId) {
        setPositiveText(resId);
    }

    public void setButtonTextRes(int resId) {
        setPositiveText(resId);
    }

    public void setPositiveTextColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        setPositiveTextColor(color);
    }

    public void setOkColor(int color) {
        setPositiveTextColor(color);
    }

    /**
     * Sets the confirm button color from a color resource.
     */
    public void setColorRes(int colorRes) {
        setPositiveTextColor(context.getResources().getColor(colorRes));
    }

    // Cancel button

    public void setNegativeText(CharSequence text) {
        setText(cancelView, text);
    }

    public void setNegativeText(int resId) {
        setNegativeText(text(resId));
    }

    public void setNegativeButton(int resId) {
        setNegativeText(resId);
    }

    public void setNegativeButtonText(int resId) {
        setNegativeText(resId);
    }

    public void setCancelText(CharSequence text) {
        setNegativeText(text);
    }

    public void setCancelText(int resId) {
        setNegativeText(resId);
    }

    public void setCancelButtonText(int resId) {
        setNegativeText(resId);
    }

    public void setNegativeTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setCancelColor(int color) {
        setNegativeTextColor(color);
    }

    // Callbacks

    public void setConfirmCallback(ConfirmCallback callback) {
        confirmCallback = callback;
    }

    public void setOnConfirmListener(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setConfirmListener(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setOnPositiveListener(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setOnPositiveClick(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setOnPositiveClickListener(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setPositiveCallback(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setOkCallback(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setCallback(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setButtonCallback(ConfirmCallback callback) {
        setConfirmCallback(callback);
    }

    public void setCancelCallback(ConfirmCallback callback) {
        cancelCallback = callback;
    }

    public void setCancelListener(ConfirmCallback callback) {
        setCancelCallback(callback);
    }

    public void setOnNegativeClick(ConfirmCallback callback) {
        setCancelCallback(callback);
    }

    // Dialog

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        DialogUtils.showSafely(dialog);
    }

    public void show(ConfirmCallback callback) {
        setConfirmCallback(callback);
        show();
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        DialogUtils.dismissSafely(dialog);
    }
}
