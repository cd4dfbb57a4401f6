/*
 * Wraps a ConfirmDialog that is set up with a delete message and cancel and OK labels, and
 * forwards a positive confirm to the caller's listener.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.content.Context;

import com.weitu666.weitu.R;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;

/**
 * Asks whether to delete the media item on screen; confirming calls the listener.
 */
public class ConfirmDeleteMediaDialog {

    public final ConfirmDialog dialog;

    public ConfirmDeleteMediaDialog(Context context, final OnConfirmListener listener) {
        dialog = new ConfirmDialog(context);
        dialog.setMessage(R.string.confirm_delete_media_message);
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveText(R.string.ok);
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // A null listener is accepted; confirming then calls nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
                // Returns true for every confirm, whether or not a listener was given.
                return true;
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
