/*
 * Runs the screen for removing the phone number from the account. The field is prefilled with the
 * stored number, the user requests a code for it, and submitting the number and code clears the
 * stored phone and closes the screen. Each request validates input with FormValidator, shows a
 * LoadingDialog, and dismisses it in both callback branches. The number field stays editable, so
 * both requests use whatever it holds at click time.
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
 * 解绑手机页面
 */
public class MobileUnbindActivity extends BaseAccountActivity {

    @BindView(R.id.mobile)
    public EditText mMobileView;

    @BindView(R.id.mobile_code)
    public EditText mMobileCodeView;

    @BindView(R.id.btn_get_mobile_code)
    public MobileCodeTextView mMobileCodeGetView;



    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        LoadingDialog.show(this, getString(R.string.getting_mobile_code));

        // Codes come from requestBindCode. On success only the countdown starts; focus stays where
        // it is.
        LoginHelper.requestBindCode(mobile, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                showToastRes(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();
                mMobileCodeGetView.startCountDown();
            }

            @Override
            public void onFailure(Throwable e) {
                HttpRequestException httpRequestException = (HttpRequestException)e;
                showToast(httpRequestException.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_bind)
    public void onClickBind() {
        final String mobile = mMobileView.getText().toString();
        String code = mMobileCodeView.getText().toString();

        // Only the number and the code are checked, because this screen has no password field.
        if (!FormValidator.checkMobile(this, mobile) ||
                !FormValidator.checkMobileCode(this, code)) {
            return;
        }

        LoadingDialog.show(this, R.string.mobile_unbind);
        // Submission goes through verifyCodeLogin, and a success from it is what this screen
        // treats as a completed unbind.
        LoginHelper.verifyCodeLogin(mobile, code, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity userInfoEntity) {
                showToast(getString(R.string.mobile_unbind_success));
                LoadingDialog.dismiss();
                // The stored phone is reset to an empty string before finish, so later reads of
                // UserInfoSp see no number.
                UserInfoSp.getInstance().setPhone("");
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                HttpRequestException httpRequestException = (HttpRequestException)e;
                showToast(httpRequestException.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_mobile_unbind;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setSelection with the text's length puts the cursor at the end. For example, an 11-digit
        // number places it at index 11.
        String mobile = UserInfoSp.getInstance().getPhone();
        mMobileView.setText(mobile);
        mMobileView.setSelection(mobile.length());
    }
}
