/*
 * Logs in with a mobile number and a password. onCreate prefills the last login phone from
 * InstallSp, calls LoginHelper.logout when LoginSp reports no login, and sets up the touch helper
 * and the password clear icon. onClickLogin validates the inputs, calls loginByPassword without a
 * captcha, and on success passes the user to completeLogin. completeLogin fetches invite info and
 * then finishes login through LoginHelper.onLoginSuccess whatever that fetch returns. The register
 * and forgot-password buttons open their screens, and the forgot-password screen receives the
 * typed number.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.account.Captcha;
import com.bramelix.yingsi.core.bo.invite.UserInviteInfoEntity;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.weitu666.weitu.R;

import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;
import unnamed.TouchOutsideHelper;
import unnamed.UserApi;

/**
 * 手机号登录。
 */

public class MobileLoginActivity extends BaseAccountActivity {
    @BindView(R.id.mobile) public EditText mMobileView;
    @BindView(R.id.password) public EditText mPasswordView;
    @BindView(R.id.clear_pwd) public ImageView mClearPwd;

    /**
     * Built in onCreate with only the login button id; dispatchTouchEvent dereferences it.
     */
    public TouchOutsideHelper touchHelper;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String mobile = InstallSp.getInstance().getLoginPhone();
        // An empty or missing saved phone leaves the field blank. Otherwise the cursor goes to the
        // end; for example, an 11-digit number gets selection 11.
        if (!TextUtils.isEmpty(mobile)) {
            mMobileView.setText(mobile);
            mMobileView.setSelection(mobile.length());
        }

        // logout runs whenever LoginSp reports no login, before the touch helper and listeners are
        // set up.
        if (!LoginSp.getInstance().isLogin()) {
            LoginHelper.logout(this);
        }

        touchHelper = new TouchOutsideHelper(this, new int[]{R.id.btn_login});
        initPasswordListeners();
    }

    public final void initPasswordListeners() {
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearPwdVisibility();
            }
        });
        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearPwdVisibility();
            }
        });
    }

    /**
     * Visible only while the field is focused and non-empty, the same rule the bind screen uses.
     */
    public final void updateClearPwdVisibility() {
        if (!mPasswordView.isFocused() || TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.GONE);
        } else {
            mClearPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchHelper.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 注册按钮被点击。
     */
    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        MobileRegisterActivity.start(this);
    }

    /**
     * 忘记密码按钮被点击。
     */
    @OnClick(R.id.btn_forget_password)
    public void onClickForgetPassword() {
        // Passes the current field text unvalidated, so it may be empty.
        ForgetPasswordActivity.start(this, mMobileView.getText().toString());
    }

    /**
     * 手机号登录按钮被点击。
     */
    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        String mobile = mMobileView.getText().toString();
        String password = mPasswordView.getText().toString();

        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        // The password is checked after the mobile; either failure returns before the dialog is
        // shown.
        if (!FormValidator.checkPassword(this, password)) {
            return;
        }

        LoadingDialog.show(this, R.string.logining);
        // No captcha is sent with this login.
        LoginHelper.loginByPassword(mobile, password, (Captcha) null, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity userInfo) {
                // The dialog closes before completeLogin starts, so the invite request runs
                // without a loading indicator.
                LoadingDialog.dismiss();

                completeLogin(userInfo);
            }

            @Override
            public void onError(Throwable e) {
                HttpRequestException exception = (HttpRequestException) e;
                MobileLoginActivity.this.showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        mPasswordView.setText("");
    }

    /**
     * Both callbacks do the same thing, so a failed invite fetch never blocks login. The fetched
     * invite info is not used in this method.
     */
    public final void completeLogin(final UserInfoEntity userInfo) {
        // 加载邀请信息。
        UserApi.getInviteInfo(new ResultCallback2<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInviteInfoEntity response) {
                MobileLoginActivity.this.showToast("登录成功");
                LoginHelper.onLoginSuccess(MobileLoginActivity.this, userInfo);
            }

            @Override
            public void onError(Throwable e) {
                MobileLoginActivity.this.showToast("登录成功");
                LoginHelper.onLoginSuccess(MobileLoginActivity.this, userInfo);
            }
        });
    }
}
