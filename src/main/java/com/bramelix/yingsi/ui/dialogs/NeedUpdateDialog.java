/*
 * Centered dialog that announces an app update and reports the user's choice to an
 * OnUserClickListener. Which buttons show depends on the request. Ignore appears only for a
 * non-forced, ignorable version. Cancel and its spacer are hidden for a forced update. For a
 * forced update, Update leaves the dialog open. Back and outside taps never close it, so the
 * buttons are the only way out.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.R;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;

import unnamed.RetryRequest;

public class NeedUpdateDialog extends BaseBottomDialog{


    public NeedUpdateDialog(@NonNull Activity context, final RetryRequest request, OnUserClickListener onUserClickListener) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
        mOnUserClickListener = onUserClickListener;
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(com.weitu666.weitu.R.id.content);
        TextView ignore = findViewById(com.weitu666.weitu.R.id.btn_ignore);
        TextView cancel = findViewById(com.weitu666.weitu.R.id.btn_cancel);
        TextView update = findViewById(com.weitu666.weitu.R.id.btn_update);

        View space = findViewById(com.weitu666.weitu.R.id.space);
        // Example: version 2.1 gives the label, ": 2.1", three line breaks, then the request's
        // content.
        String versionHint = context.getText(com.weitu666.weitu.R.string.update_version_name) +": " + request.getVersion();
        String messageHint = versionHint + "\n\n\n" + request.getContent() ;
        title.setText(com.weitu666.weitu.R.string.install_title);
        content.setText(messageHint);
        // Lets long release notes scroll inside the text view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!request.isForceUpdate() && request.isIgnorable()) { // 如果是可忽略版本则显示按钮
            ignore.setVisibility(View.VISIBLE);
            ignore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    sendUserIgnore(request);
                }
            });
        } else {
            ignore.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                sendUserCancel();
            }
        });
        // With a forced update there is no cancel or ignore button, so the dialog cannot be closed
        // by the user.
        if(request.isForceUpdate()){
            cancel.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        }else{
            cancel.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
        }

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update keeps the dialog showing while the download request is sent;
                // other updates dismiss first.
                if (!request.isForceUpdate()) {
                    dismiss();
                }
                sendDownloadRequest(request);
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getContentLayout() {
        return com.weitu666.weitu.R.layout.dialog_version_update_info;
    }

    /**
     * The listener is called without a null check, so the constructor must be given one.
     */
    public void sendDownloadRequest(RetryRequest request){
        mOnUserClickListener.onDownload(request);
    }

    public void sendUserCancel(){
        mOnUserClickListener.onCancel();
    }

    public void sendUserIgnore(final RetryRequest request){
        mOnUserClickListener.onIgnore(request);
    }

    public OnUserClickListener mOnUserClickListener;
    public interface OnUserClickListener{
        void onDownload(RetryRequest request);
        void onCancel();
        void onIgnore(final RetryRequest request);
    }

}
