/*
 * Runs the phone-number registration screen: the user requests an SMS code, enters it with a
 * password, and on success is logged in without a second form. The code request and the
 * registration both pass FormValidator checks first. Each then shows a LoadingDialog and dismisses
 * it in both callback branches. After registration, loginAfterRegister fetches invite info and
 * then completes login the same way however that request ends. A TouchOutsideHelper sees every
 * touch before normal dispatch. The clear-password icon is visible only while the password field
 * is focused and holds text.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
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

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.account.Captcha;
import com.bramelix.yingsi.core.bo.invite.UserInviteInfoEntity;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.weitu666.weitu.R;

import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;
import unnamed.TouchOutsideHelper;
import unnamed.UserApi;

/**
 * 手机注册页面
 */
public class MobileRegisterActivity extends BaseAccountActivity {

    /**
     * Filled by MobileRegisterActivity_ViewBinding when the layout is bound, and set back to null
     * by its unbind.
     */
    @BindView(R.id.mobile)
    public EditText mMobileView;

    @BindView(R.id.mobile_code)
    public EditText mMobileCodeView;

    @BindView(R.id.password)
    public EditText mPasswordView;

    @BindView(R.id.btn_get_mobile_code)
    public MobileCodeTextView mMobileCodeGetView;

    @BindView(R.id.clear_pwd)
    public ImageView mClearPwd;

    /**
     * Created in onCreate with the register and get-code button ids. dispatchTouchEvent calls it
     * unconditionally, which works because touches reach the activity only after onCreate has run.
     */
    public TouchOutsideHelper debounceHelper;

    /**
     * Uses a plain intent with no extras, so the form always opens empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MobileRegisterActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        mPasswordView.setText("");
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        // An invalid number returns before the dialog is shown, so no request is sent and no
        // dialog is left open.
        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        LoadingDialog.show(this, getString(R.string.getting_mobile_code));

        LoginHelper.sendSmsCode(mobile, (Captcha) null, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                showToastRes(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();
                // Focus moves to the code field and the resend countdown starts only after the
                // server accepts the request, so a failed send leaves the button ready for another
                // try.
                mMobileCodeView.requestFocus();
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

    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        String mobile = mMobileView.getText().toString();
        String code = mMobileCodeView.getText().toString();
        String password = mPasswordView.getText().toString();

        // The checks short-circuit: with a bad number, the code and password are not checked at
        // all.
        if (!FormValidator.checkMobile(this, mobile) ||
                !FormValidator.checkMobileCode(this, code) ||
                !FormValidator.checkPassword(this, password)) {
            return;
        }

        LoadingDialog.show(this, R.string.registering);
        LoginHelper.registerWithVerify(mobile, password, code, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity userInfoEntity) {
                showToast(getString(R.string.register_success));
                LoadingDialog.dismiss();
                // The dialog is already dismissed, so the follow-up invite request runs with no
                // loading indicator.
                loginAfterRegister(userInfoEntity);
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
        return R.layout.activity_mobile_register;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When LoginSp reports no login, LoginHelper.logout runs before the form is used.
        if (!LoginSp.getInstance().isLogin()) {
            LoginHelper.logout(this);
        }

        // The helper receives the ids of the two request buttons and is fed every touch from
        // dispatchTouchEvent.
        debounceHelper = new TouchOutsideHelper(
                this,
                new int[]{R.id.btn_register, R.id.btn_get_mobile_code}
        );

        setupPasswordListeners();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees each event first, and dispatch then continues normally. The helper's
        // result does not decide whether the event is consumed.
        debounceHelper.handleTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    public final void setupPasswordListeners() {
        // Only afterTextChanged does any work, so the icon is refreshed once per completed edit.
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearPwd();
            }
        });

        // Focus changes also refresh the icon, because its visibility depends on focus as well as
        // on text.
        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                updateClearPwd();
            }
        });
    }

    public final void updateClearPwd() {
        // Examples: a focused field containing "abc" shows the icon. An unfocused field with
        // "abc", or a focused field with "", hides it.
        if (!mPasswordView.isFocused() || TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.GONE);
        } else {
            mClearPwd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The entity passed in is the one returned by registration. Both branches show the same toast
     * and call LoginHelper.onLoginSuccess, so a failed invite request still completes login.
     */
    public final void loginAfterRegister(UserInfoEntity userInfoEntity) {
        UserApi.getInviteInfo(new ResultCallback2<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int i, String s, UserInviteInfoEntity userInviteInfoEntity) {
                showToast("登录成功");
                LoginHelper.onLoginSuccess(MobileRegisterActivity.this, userInfoEntity);
            }

            @Override
            public void onFailure(Throwable throwable) {
                showToast("登录成功");
                LoginHelper.onLoginSuccess(MobileRegisterActivity.this, userInfoEntity);
            }
        });
    }
}
