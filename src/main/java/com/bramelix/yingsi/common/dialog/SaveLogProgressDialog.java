/*
 * Shows an undimmed, centred progress dialog whose download-style indicator and message view are
 * looked up in onCreate, which runs when the dialog is first shown. Until then the progress and
 * state methods do nothing and using returns false. setMessage still stores its text so onCreate
 * can apply it later.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.bramelix.yingsi.ui.widget.FreshDownloadView;
import com.weitu666.weitu.R;

public class SaveLogProgressDialog extends Dialog {
    public FreshDownloadView mFreshDownloadView;
    public TextView mTxvMsg;
    public String mStrMessage;

    public SaveLogProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses the CustomProgressDialog style when no theme is given.
     */
    public SaveLogProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setDimAmount(0.0f);
        setContentView(R.layout.dialog_save_log_progress);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        mFreshDownloadView = (FreshDownloadView) findViewById(R.id.fresh_download_view);
        mTxvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        // The stored message is applied only when it is non-empty, so a null or empty message
        // leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mStrMessage)) {
            mTxvMsg.setText(mStrMessage);
        }
    }

    /**
     * The rate is passed straight to the indicator; this dialog checks no range.
     */
    public void setProgress(int nRate) {
        if (mFreshDownloadView != null) {
            mFreshDownloadView.upDateProgress(nRate);
        }
    }

    public void setProgress(float fRate) {
        if (mFreshDownloadView != null) {
            mFreshDownloadView.upDateProgress(fRate);
        }
    }

    public void setMessage(String strMessage) {
        mStrMessage = strMessage;
        if (mTxvMsg != null) {
            mTxvMsg.setText(strMessage);
        }
    }


    public void reset() {
        if (mFreshDownloadView != null) {
            mFreshDownloadView.reset();
        }
    }

    public boolean using() {
        if (mFreshDownloadView != null) {
            return mFreshDownloadView.using();
        }
        return false;
    }


    public void showDownloadOk() {
        if (mFreshDownloadView != null) {
            mFreshDownloadView.showDownloadOk();
        }
    }

    public void showDownloadError() {
        if (mFreshDownloadView != null) {
            mFreshDownloadView.showDownloadError();
        }
    }
}
