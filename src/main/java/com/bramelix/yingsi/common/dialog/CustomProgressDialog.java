/*
 * Progress dialog that createDialog builds with its own theme and layout, centred on screen.
 * setMessage writes into the layout's text view and returns the dialog so calls can be chained.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.weitu666.weitu.R;

public class CustomProgressDialog extends Dialog {

    public TextView mTxvMsg;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.dialog_progress);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    public CustomProgressDialog setMessage(String msg) {
        // The text view is looked up once and cached, and it only exists after createDialog has
        // set the layout.
        if (mTxvMsg == null) {
            mTxvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        }

        mTxvMsg.setText(msg);
        return this;
    }

    public CustomProgressDialog setTitile(String tips) {
        return this;
    }
}
