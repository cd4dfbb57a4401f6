/*
 * Signs a user in with a phone number and a password. The stored login phone is filled in, and a
 * clear-password button is shown only while the password field is focused and not empty. The login
 * button validates the number and then the password. If SystemConfigSp reports captcha sign-in,
 * the request waits for CaptchaDialog to return a Captcha; otherwise it is sent with a null
 * captcha. A successful login is passed to LoginHelper.onLoginSuccess.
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
import com.bramelix.yingsi.ui.activitys.account.NewRegisterActivity;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;
import unnamed.CaptchaDialog;
import unnamed.ClickUtils;
import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;
import unnamed.ToastUtils;
import unnamed.UmengAnalytics;

public class NewLoginFragment extends BaseFragment {
    /**
     * Assigned by NewLoginFragment_ViewBinding and set back to null by its unbind.
     */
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
        return R.layout.fragment_login_new;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupInputs();
    }

    /**
     * 设置输入相关的
     */
    public final void setupInputs(){
        // Fills in the saved phone and puts the cursor after it; an empty or null value leaves the
        // field alone.
        String phone = InstallSp.getInstance().getLoginPhone();
        if (!TextUtils.isEmpty(phone)) {
            mMobileView.setText(phone);
            mMobileView.setSelection(phone.length());
        }

        //密码输入框添加文字改变监听，动态显示清空按钮
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                refreshClearPwd();
            }
        });

        //密码输入框的焦点事件监听，动态显示清空按钮
        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshClearPwd();
            }
        });

    }

    /**
     * 刷新清空按钮的显示状态
     */
    public final void refreshClearPwd(){
        // The button is shown only when both conditions hold. A focused field holding "abc" shows
        // it; a focused empty field, or an unfocused field holding "abc", hides it. GONE also
        // removes the button from the layout.
        if(mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())){
            //密码输入框焦点在自己身上，并且输入框有值
            mClearPwd.setVisibility(View.VISIBLE);
        }else{
            mClearPwd.setVisibility(View.GONE);
        }
    }

    public final void navigateToHome(UserInfoEntity user){
        LoadingDialog.dismiss();
        LoginHelper.onLoginSuccess((AppCompatActivity) getActivity(), user);
    }

    @OnClick(R.id.btn_login)
    public void onClickMobileLogin(){

        // A tap that ClickUtils reports as too fast ends here, before analytics or any request.
        if(ClickUtils.isFastClick()) {
            return;
        }

        UmengAnalytics.onEvent("login_button_login");

        String mobile = mMobileView.getText().toString();
        String pwd = mPasswordView.getText().toString();

        if (!FormValidator.validateMobile(getActivity(), mobile)) {
            return;
        }

        if(!FormValidator.validatePassword(getActivity(), pwd)){
            return;
        }

        // With captcha sign-in on, the request waits for the dialog. onError only shows a fixed
        // failure toast, so no request is sent in that case.
        if (SystemConfigSp.getInstance().getCaptchaSignIn()){
            CaptchaDialog.show(getActivity(), new CaptchaDialog.CaptchaCallback() {
                @Override
                public void onError() {
                    ToastUtils.show("登录失败");
                }

                @Override
                public void onSuccess(Captcha captcha) {
                    // mobile and pwd are the values read when the button was tapped; edits made
                    // while the dialog is open do not change this request.
                    login(mobile, pwd, captcha);
                }
            });


        }else{
            login(mobile, pwd, null);
        }
    }

    @OnClick(R.id.forget_pwd)
    public void onClickForgetPwd(){
        ForgetPasswordActivity.start(getActivity(), mMobileView.getText().toString().trim());
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd(){
        // Clearing the text fires the watcher, which finds the field empty and hides the button.
        mPasswordView.setText("");
    }

    @OnClick(R.id.register)
    public void onClickRegister(){
        NewRegisterActivity.start(getActivity());
        UmengAnalytics.onEvent("login_button_register");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
        // Focus returns to the mobile field on every resume.
        mMobileView.requestFocus();
    }

    //用户名密码登录
    public final void login(String mobile, String pwd, Captcha captcha){
        // The loading dialog stays up until one of the callbacks dismisses it.
        LoadingDialog.show(getActivity(), R.string.logining);
        // Unlike the code login, no mobile number is copied into the returned user before
        // navigateToHome.
        LoginHelper.loginByPassword(mobile, pwd, captcha, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity datas) {
                showToast(getString(R.string.login_success));
                LoadingDialog.dismiss();
                navigateToHome(datas);
            }

            @Override
            public void onFailure(Throwable error) {
                // The failure is read as an HttpRequestException, and its message becomes the
                // toast text.
                HttpRequestException exception = (HttpRequestException) error;
                showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }


}
