/*
 * Registers a new account from a phone number, an SMS code, a password and an optional invite
 * code. The code button validates the number. If SystemConfigSp reports a registration captcha,
 * CaptchaDialog.showRegister must succeed before LoginHelper.sendSmsCode runs. The register button
 * validates the number, the code and the password in that order, then calls
 * LoginHelper.registerWithInviteCode. On success the typed number is copied into the user's ext,
 * and LoginHelper.handleLogin is called. The clear-password button follows the same focus-and-text
 * rule as on the password login screen.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoExtEntity;
import com.bramelix.yingsi.core.bo.account.Captcha;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;
import unnamed.CaptchaDialog;
import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;
import unnamed.ToastUtils;

/**
 * 新版注册
 */
public class NewRegisterFragment extends BaseFragment {
    @BindView(R.id.mobile)
    public EditText mMobileView;
    @BindView(R.id.password)
    public EditText mPasswordView;
    @BindView(R.id.clear_pwd)
    public ImageView mClearPwd;
    @BindView(R.id.mobile_code)
    public EditText mMobileCodeView;
    @BindView(R.id.btn_get_mobile_code)
    public MobileCodeTextView mMobileCodeGetView;
    @BindView(R.id.invite_code)
    public EditText mInviteCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_register_new;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupInputs();
    }

    public final void setupInputs() {
        // The watcher and the focus listener both feed refreshClearPwd, so the button tracks both
        // typing and focus.
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* unused */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* unused */
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshClearPwd();
            }
        });

        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshClearPwd();
            }
        });

    }

    /**
     * 刷新清空密码按钮的显示状态
     */
    public final void refreshClearPwd() {
        // Focused with "abc" shows the button; focused but empty, or unfocused with text, hides
        // it.
        if (mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.VISIBLE);
        } else {
            mClearPwd.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the typed number to the user's ext as a long, creating an ext if needed. It returns on
     * a null user or an empty field, and a non-numeric value is only logged, leaving the user
     * unchanged.
     */
    public final void applyMobileToUser(UserInfoEntity user) {
        if (user == null) {
            return;
        }
        try {
            String mobile = mMobileView.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            UserInfoExtEntity ext = user.getExt();
            if (ext == null) {
                ext = new UserInfoExtEntity();
            }
            ext.setMobile(Long.parseLong(mobile));
            user.setExt(ext);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    //请求获取短信验证码
    public final void requestMobileCode(String mobile, Captcha captcha) {
        LoadingDialog.show(getActivity(), getString(R.string.getting_mobile_code));
        // captcha is null when the registration captcha is off.
        LoginHelper.sendSmsCode(mobile, captcha, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object datas) {
                showToast(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();
                mMobileCodeView.requestFocus();
                // The countdown starts only after a successful send, so a failed send leaves the
                // button usable.
                mMobileCodeGetView.startCountDown();
            }

            @Override
            public void onFailure(Throwable error) {
                HttpRequestException exception = (HttpRequestException) error;
                showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * This is the only place that dismisses the dialog opened by onClickRegister on success. The
     * number is copied into the user before handleLogin receives it.
     */
    public final void navigateToHome(UserInfoEntity user) {
        LoadingDialog.dismiss();
        applyMobileToUser(user);
        LoginHelper.handleLogin((AppCompatActivity) getActivity(), user, true);
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        // Setting empty text fires the watcher, which hides the clear button.
        mPasswordView.setText("");
    }


    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (!FormValidator.validateMobile(getActivity(), mobile)) {
            return;
        }
        if (SystemConfigSp.getInstance().getCaptchaReg()) {
            CaptchaDialog.showRegister(getActivity(), new CaptchaDialog.CaptchaCallback() {
                @Override
                public void onError() {
                    // onError only shows a toast; no code request is sent.
                    ToastUtils.show("获取验证码出错");
                }

                @Override
                public void onSuccess(Captcha captcha) {
                    // mobile is the value validated at tap time, not whatever the field holds when
                    // the dialog finishes.
                    requestMobileCode(mobile, captcha);
                }
            });
        } else {
            requestMobileCode(mobile, null);
        }


    }


    @OnClick(2131296452)
    public void onClickRegister() {
        String mobile = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        String pwd = mPasswordView.getText().toString();
        String inviteCode = mInviteCode.getText().toString().trim();

        if (!FormValidator.validateMobile(getActivity(), mobile)) {
            return;
        }

        if (!FormValidator.validateMobileCode(getActivity(), mobileCode)) {
            return;
        }

        if (!FormValidator.validatePassword(getActivity(), pwd)) {
            return;
        }

        // The dialog stays up until onFailure dismisses it or navigateToHome runs.
        LoadingDialog.show(getActivity(), R.string.registering);
        LoginHelper.registerWithInviteCode(mobile, pwd, mobileCode, inviteCode, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity datas) {
                showToast(getString(R.string.register_success));
                navigateToHome(datas);
            }

            @Override
            public void onFailure(Throwable error) {
                HttpRequestException exception = (HttpRequestException) error;
                // The failure is read as an HttpRequestException, and its message is shown as the
                // toast.
                showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });


    }

    @OnClick(2131297647)
    public void onClickToLogin() {
        // Finishes the host activity rather than opening a login screen, so the user returns to
        // the activity beneath it.
        getActivity().finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Focus goes back to the mobile field each time the fragment resumes.
        mMobileView.requestFocus();
    }


}
