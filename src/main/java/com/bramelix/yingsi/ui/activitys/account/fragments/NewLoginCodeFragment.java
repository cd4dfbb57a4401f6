/*
 * Lets a user sign in with a phone number and a one-time code. When the view is created, the
 * number last saved in InstallSp is filled in. The code button validates the number, asks
 * LoginHelper for a code and then starts the button's countdown. The login button validates both
 * fields and calls LoginHelper.verifyMobile. On success the typed number is written into the
 * returned user's ext record before LoginHelper.onLoginSuccess takes over. Each request shows
 * LoadingDialog, and both of its callbacks dismiss it.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoExtEntity;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.ui.activitys.account.ForgetPasswordActivity;
import com.bramelix.yingsi.ui.activitys.account.NewRegisterActivity;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;
import unnamed.ClickUtils;
import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;
import unnamed.UmengAnalytics;

/**
 * 手机验证码登录
 */
public class NewLoginCodeFragment extends BaseFragment {
    /**
     * The four view fields are assigned by NewLoginCodeFragment_ViewBinding and set back to null
     * when it unbinds, so they are only usable while the view exists.
     */
    @BindView(R.id.mobile)
    public EditText mMobileView;
    @BindView(R.id.mobile_code)
    public EditText mMobileCodeView;
    @BindView(R.id.btn_get_mobile_code)
    public MobileCodeTextView mMobileCodeGetView;
    @BindView(R.id.btn_login)
    public TextView mBtnLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_code_new;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every newly created view, so a recreated view is filled in again.
        fillLoginPhone();
    }

    /**
     * Fills the mobile field with the stored login phone and puts the cursor after its last digit.
     * An empty or null stored value leaves the field untouched, because TextUtils.isEmpty treats
     * null as empty.
     */
    public final void fillLoginPhone(){
        String phone = InstallSp.getInstance().getLoginPhone();
        if (!TextUtils.isEmpty(phone)) {
            mMobileView.setText(phone);
            mMobileView.setSelection(phone.length());
        }
    }

    /**
     * Stores the typed number in user's ext as a long, creating an ext when the user has none. It
     * returns without change on a null user or an empty field. Input such as "138 0000" makes
     * Long.parseLong throw before setMobile runs; the exception is only logged and the user is
     * left as it was.
     */
    public final void applyMobileToUser(UserInfoEntity user) {
        if(user == null) {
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
            // Needed so that a newly created ext is attached to the user; an ext that already
            // existed is simply set again.
            user.setExt(ext);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    // 手机验证码登录
    public final void loginWithCode(String mobile, String code) {
        LoadingDialog.show(getActivity(), R.string.logining);
        LoginHelper.verifyMobile(mobile, code, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity datas) {
                // Runs before navigateToHome so that the user handed on already carries the number
                // entered here.
                applyMobileToUser(datas);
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

    /**
     * Casts the host activity to AppCompatActivity without a check, so the fragment must sit in
     * one.
     */
    public final void navigateToHome(UserInfoEntity user){
        LoadingDialog.dismiss();
        LoginHelper.onLoginSuccess((AppCompatActivity) getActivity(), user);
    }


    // 请求获取短信验证码
    public final void requestMobileCode(String mobile) {
        LoadingDialog.show(getActivity(), getString(R.string.getting_mobile_code));
        // Only the success path starts the countdown, so after a failed request the button can be
        // tapped again at once.
        LoginHelper.requestVoiceCode(mobile, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object datas) {
                showToast(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();
                mMobileCodeView.requestFocus();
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
     * Drops repeated taps, records the analytics event, then validates the number and the code in
     * that order; the first check that fails ends the tap without a request.
     */
    @OnClick(R.id.btn_login)
    public void onClickMobileLogin(){

        if(ClickUtils.isFastClick()) {
            return;
        }

        // Logged before validation, so taps that fail validation are counted too.
        UmengAnalytics.onEvent("login_button_login");

        String mobile = mMobileView.getText().toString();
        String code = mMobileCodeView.getText().toString();

        if (!FormValidator.validateMobile(getActivity(), mobile)) {
            return;
        }

        if(!FormValidator.validateMobileCode(getActivity(), code)){
            return;
        }

        loginWithCode(mobile, code);
    }

    /**
     * Unlike login, there is no fast-click check and no captcha step before the code request.
     */
    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode(){
        String mobile = mMobileView.getText().toString();
        if (!FormValidator.validateMobile(getActivity(), mobile)) {
            return;
        }
        requestMobileCode(mobile);
    }

    @OnClick(R.id.register)
    public void onClickRegister(){
        NewRegisterActivity.start(getActivity());
        UmengAnalytics.onEvent("login_button_register");
    }

    @OnClick(R.id.forget_pwd)
    public void onClickForgetPwd(){
        // Passes the trimmed number on to the reset screen, even when it is empty.
        ForgetPasswordActivity.start(getActivity(), mMobileView.getText().toString().trim());
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
        // Focus goes back to the mobile field every time the fragment resumes.
        mMobileView.requestFocus();
    }


}
