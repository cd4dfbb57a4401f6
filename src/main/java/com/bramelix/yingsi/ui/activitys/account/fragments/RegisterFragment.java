/*
 * Runs mobile-number registration: the user enters a phone number, requests an SMS code, types the
 * code and a password, and submits. Asking for a code first validates the number. When the stored
 * system config says so, a captcha dialog runs next, and then LoginHelper.sendSmsCode starts the
 * button countdown. Registering validates all three fields, calls LoginHelper.registerWithVerify
 * and, on success, hands the returned user to LoginHelper.handleLogin. Each network step shows the
 * shared loading dialog and dismisses it on both success and error.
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
import com.bramelix.yingsi.core.bo.account.Captcha;
import com.bramelix.yingsi.core.events.account.ToLoginPageEvent;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import unnamed.FormValidator;
import unnamed.BaseFragment;
import unnamed.ResultCallback2;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.ToastUtils;
import unnamed.CaptchaDialog;

public class RegisterFragment extends BaseFragment {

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

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mobile_register;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupPasswordWatcher();
  }

  /**
   * Text edits and focus changes both run the same visibility check, so the clear icon follows the
   * field's current text and focus together.
   */
  public final void setupPasswordWatcher() {
    mPasswordView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        refreshClearButton(RegisterFragment.this);
      }

    });
    mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        refreshClearButton(RegisterFragment.this);
      }
    });
  }

  /**
   * Static relay used by the anonymous listeners; it only forwards to updateClearPwdVisibility.
   */
  public static void refreshClearButton(RegisterFragment registerFragment) {
    registerFragment.updateClearPwdVisibility();
  }

  public final void updateClearPwdVisibility() {
    // Example: focused with "abc" gives VISIBLE; focused but empty, or unfocused with text, gives
    // GONE, which also frees the icon's layout space.
    mClearPwd.setVisibility(mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString()) ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.clear_pwd)
  public void onClickClearPwd() {
    // Clearing the text fires afterTextChanged, which then hides the clear icon through the
    // watcher.
    mPasswordView.setText("");
  }

  @OnClick(R.id.btn_get_mobile_code)
  public void onClickGetMobileCode() {
    // Kept final so the captcha callback can pass the same number on later.
    final String mobile = mMobileView.getText().toString();

    // An invalid number stops here, before any dialog or request.
    if (!FormValidator.validateMobile(getActivity(), mobile)) {
      return;
    }

    // When the stored flag is set, a captcha must be solved first and its result travels with the
    // SMS request; otherwise the request goes out with a null captcha.
    if (SystemConfigSp.getInstance().getCaptchaReg()) {
      CaptchaDialog.show(getActivity(), new CaptchaDialog.CaptchaCallback() {
        @Override
        public void onSuccess(Captcha captcha) {
          sendMobileCodeFrom(RegisterFragment.this, mobile, captcha);
        }

        @Override
        public void onError() {
          // A captcha failure only shows a toast; no SMS request is made.
          ToastUtils.show("获取验证码出错");
        }
      });
    } else {
      requestMobileCode(mobile, null);
    }
  }

  public static void sendMobileCodeFrom(RegisterFragment registerFragment, String mobile, Captcha captcha) {
    registerFragment.requestMobileCode(mobile, captcha);
  }

  /**
   * Shows the loading dialog, then asks LoginHelper to send the code; both callback branches
   * dismiss the dialog again.
   */
  public final void requestMobileCode(String mobile, Captcha captcha) {
    LoadingDialog.show(getActivity(), getString(R.string.getting_mobile_code));
    LoginHelper.sendSmsCode(mobile, captcha, new ResultCallback2<Object>() {

      @Override
      public void onSuccess(int code, String message, Object result) {
        showToastRes(R.string.get_mobile_code_success);
        LoadingDialog.dismiss();
        // On success the cursor moves to the code field and the get-code button starts its
        // countdown.
        mMobileCodeView.requestFocus();
        mMobileCodeGetView.startCountDown();
      }

      @Override
      public void onError(Throwable e) {
        // The error is handled as an HttpRequestException so its message can be shown to the user.
        HttpRequestException hre = (HttpRequestException)e;
        showToast(hre.getMessage());
        LoadingDialog.dismiss();
      }
    });
  }

  @OnClick(R.id.btn_register)
  public void onClickRegister() {
    final String mobile = mMobileView.getText().toString();
    String mobileCode = mMobileCodeView.getText().toString();
    String password = mPasswordView.getText().toString();

    // Validate the form content
    if (!FormValidator.validateMobile(getActivity(), mobile)) {
      return;
    }

    // Checks run in the order mobile, code, password, so only the first failing field is reported
    // and no request is sent.
    if (!FormValidator.validateCode(getActivity(),mobileCode)) {
      return;
    }

    if (!FormValidator.validatePassword(getActivity(),password)) {
      return;
    }

    // On success this dialog stays up until navigateToMain dismisses it, so it covers the hand-off
    // to login; on error it is dismissed in the callback.
    LoadingDialog.showRes(getActivity(), R.string.registering);

    LoginHelper.registerWithVerify(mobile, password, mobileCode, new ResultCallback2<UserInfoEntity>() {
      @Override
      public void onSuccess(int code, String message, UserInfoEntity result) {
        showToast(getString(R.string.register_success));
        forwardToMain(RegisterFragment.this, result);
      }

      @Override
      public void onError(Throwable e) {
        HttpRequestException hre = (HttpRequestException) e;
        RegisterFragment.this.showToast(hre.getMessage());
        LoadingDialog.dismiss();
      }
    });
  }

  public static void forwardToMain(RegisterFragment registerFragment, UserInfoEntity userInfoEntity) {
    registerFragment.navigateToMain(userInfoEntity);
  }

  /**
   * Dismisses the loading dialog left open by onClickRegister, then passes the new user to
   * LoginHelper.handleLogin with the flag true; the cast requires the host activity to be an
   * AppCompatActivity.
   */
  public final void navigateToMain(UserInfoEntity userInfoEntity) {
    LoadingDialog.dismiss();
    LoginHelper.handleLogin((AppCompatActivity)getActivity(), userInfoEntity, true);
  }

  /**
   * 切换到 ‘登录’ 页面
   */
  @OnClick(R.id.to_login)
  public void onClickToLogin() {
    // Posts a ToLoginPageEvent on the event bus; switching pages is left to its subscribers.
    EventBusHelper.post(new ToLoginPageEvent());
  }

  @Override
  public void onResume() {
    super.onResume();

    // Each time the fragment resumes, focus returns to the mobile field; if the password had
    // focus, its focus listener then hides the clear icon.
    mMobileView.requestFocus();
  }
}
