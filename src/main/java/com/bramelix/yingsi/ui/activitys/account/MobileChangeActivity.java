/*
 * Changes the account's phone number. The user requests a code with LoginHelper.requestForgotCode,
 * then submits the number and code through LoginHelper.loginByMobileVerify. Both actions validate
 * the number first, show a loading dialog, and dismiss it in either callback. A successful change
 * stores the new phone in UserInfoSp and closes the screen, while a successful code request starts
 * the button's countdown.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;

/**
 * 更换手机号界面。
 */

public class MobileChangeActivity extends BaseAccountActivity {
    @BindView(R.id.mobile) public EditText mMobileView;
    @BindView(R.id.mobile_code) public EditText mMobileCodeView;
    @BindView(R.id.btn_get_mobile_code) public MobileCodeTextView mMobileCodeGetView;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_mobile_change;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 更换手机号按钮被点击。
     */
    @OnClick(R.id.btn_bind)
    public void onClickBind() {
        // No invite code is read and no user entity is patched here; only UserInfoSp receives the
        // new number.
        final String mobile = mMobileView.getText().toString();
        String code = mMobileCodeView.getText().toString();

        // Both checks run before the dialog appears, so an early return never leaves a dialog
        // open.
        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        if (!FormValidator.checkMobileCode(this, code)) {
            return;
        }

        LoadingDialog.show(this, R.string.mobile_change_progress);
        LoginHelper.loginByMobileVerify(mobile, code, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity response) {
                MobileChangeActivity.this.showToast(getString(R.string.mobile_change_success));
                LoadingDialog.dismiss();

                // Stored as the raw typed string, neither trimmed nor parsed.
                UserInfoSp.getInstance().setPhone(mobile);

                finish();
            }

            @Override
            public void onError(Throwable e) {
                HttpRequestException exception = (HttpRequestException) e;
                MobileChangeActivity.this.showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        LoadingDialog.show(this, getString(R.string.getting_mobile_code));

        // Uses requestForgotCode, whereas the bind screen uses requestCode.
        LoginHelper.requestForgotCode(mobile, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MobileChangeActivity.this.showToastRes(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();

                // The countdown starts only after a successful request; an error leaves the button
                // without one.
                mMobileCodeGetView.startCountDown();
            }

            @Override
            public void onError(Throwable e) {
                HttpRequestException exception = (HttpRequestException) e;
                MobileChangeActivity.this.showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }
}
