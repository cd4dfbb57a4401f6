/*
 * Password login screen. It prefills the last phone number, shows a clear button for the password
 * only while that field is focused and non-empty, and on the login tap validates both fields
 * before requesting a login. When the system config demands a captcha on sign-in, the request
 * waits for CaptchaDialog to verify; otherwise it goes straight to login with a null captcha.
 * login shows a loading dialog and calls LoginHelper.loginByPassword. On success it hands the
 * returned user to LoginHelper.onLoginSuccess, and on error it shows the error message.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.account.Captcha;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.account.ForgetPasswordActivity;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;
import unnamed.CaptchaDialog;
import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.Logger;
import unnamed.ResultCallback2;
import unnamed.ToastUtils;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.mobile)
    public EditText mMobileView;
    @BindView(R.id.password)
    public EditText mPasswordView;
    @BindView(R.id.clear_pwd)
    public ImageView mClearPwd;
    @BindView(R.id.btn_login)
    public TextView mBtnLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }


    public final void initViews() {
        String loginMobile = InstallSp.getInstance().getLoginPhone();
        // Placing the cursor at the end of the prefilled number lets the user edit from the last
        // digit.
        if (!TextUtils.isEmpty(loginMobile)) {
            mMobileView.setText(loginMobile);
            mMobileView.setSelection(loginMobile.length());
        }

        // Both text changes and focus changes must refresh the clear button, because its
        // visibility depends on both conditions.
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateClearButton();
            }
        });


        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                updateClearButton();
            }
        });
    }

    public final void updateClearButton() {
        // Example: focused with text "abc" shows the button; unfocused with text, or focused but
        // empty, hides it.
        if (mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.VISIBLE);
        } else {
            mClearPwd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        mPasswordView.setText("");
    }

    @OnClick(R.id.forget_pwd)
    public void onClickForgetPwd() {
        // The trimmed phone number is passed on so the reset screen can start with it, and it may
        // be empty.
        String mobile = mMobileView.getText().toString().trim();
        ForgetPasswordActivity.start(getActivity(), mobile);
    }

    public final void login(String mobile, String password, Captcha captcha) {
        LoadingDialog.show(getActivity(), R.string.logining);
        LoginHelper.loginByPassword(mobile, password, captcha, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(final int code, final String msg, final UserInfoEntity data) {
                showToast(getString(R.string.login_success));
                LoadingDialog.dismiss();
                finishLogin(data);
            }

            @Override
            public void onError(Throwable error) {
                // The error is cast to HttpRequestException, and its message becomes the toast
                // text.
                HttpRequestException httpError = (HttpRequestException) error;
                showToast(httpError.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    public final void finishLogin(UserInfoEntity userInfo) {
        LoadingDialog.dismiss();
        // The host activity is cast to AppCompatActivity, so this fragment must be hosted by one.
        LoginHelper.onLoginSuccess(((AppCompatActivity) getActivity()), userInfo);
    }

    @OnClick(R.id.btn_login)
    public void onClickMobileLogin() {
        // Unlike the forget-password path, the number is not trimmed before validation and login.
        final String mobile = mMobileView.getText().toString();
        final String password = mPasswordView.getText().toString();

        // Each validator returns false on invalid input, which stops the login here. The mobile
        // check runs first.
        if (!FormValidator.validateMobile(getActivity(), mobile)) {
            return;
        }

        if (!FormValidator.validatePassword(getActivity(), password)) {
            return;
        }

        // The captcha branch keeps mobile and password in the final locals, so the verified
        // callback logs in with the same values that were validated.
        if (SystemConfigSp.getInstance().getCaptchaSignIn()) {
            CaptchaDialog.show(getActivity(), new CaptchaDialog.CaptchaCallback() {
                @Override
                public void onVerified(Captcha captcha) {
                    login(mobile, password, captcha);
                }

                @Override
                public void onFailure() {
                    ToastUtils.show("\u767b\u5f55\u5931\u8d25");
                }
            });
        } else {
            login(mobile, password, null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
        mMobileView.requestFocus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
