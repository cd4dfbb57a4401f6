/*
 * Lets the user reset a password with a mobile number, an SMS code and a new password. start
 * passes an optional phone number in the "phone" extra, and onCreate pre-fills it. When the user
 * is logged in, the number is locked and focus moves to the code field. Two ButterKnife click
 * handlers send requests through LoginHelper. Each request shows a LoadingDialog and dismisses it
 * in both its success and failure callbacks. A text watcher and a focus listener on the password
 * field keep the clear button's visibility in step with the field's focus and content.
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
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.weitu666.weitu.R;

import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;
import unnamed.TouchOutsideHelper;

public class ForgetPasswordActivity extends BaseAccountActivity {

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
     * Receives every touch through dispatchTouchEvent. It is built in onCreate with the ids of the
     * complete and get-code buttons.
     */
    public TouchOutsideHelper touchHelper;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_forget_password;
    }

    /**
     * The phone argument may be null or empty; onCreate then leaves the mobile field blank.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!LoginSp.getInstance().isLogin()) {
            LoginHelper.logout(this);
        }

        getToolbar().setDrawBottomLine(false);

        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mMobileView.setText(phone);
            // Moves the cursor to the end of the pre-filled number, so typing continues after it.
            mMobileView.setSelection(phone.length());
        }

        // The mobile field is disabled for a logged-in user, so only the code and the password can
        // be entered.
        if (LoginHelper.isLoggedIn(this)) {
            mMobileView.setEnabled(false);
            mMobileCodeView.requestFocus();
        }

        touchHelper = new TouchOutsideHelper(this, new int[]{R.id.btn_complete, R.id.btn_get_mobile_code});

        // Registered after the view lookups in super.onCreate, because the listeners refer to the
        // bound password and clear views.
        addPasswordListeners();
    }

    public final void addPasswordListeners() {
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Clearing the field therefore hides the button again.
                refreshClearPwdButton(ForgetPasswordActivity.this);
            }
        });

        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshClearPwdButton(ForgetPasswordActivity.this);
            }
        });
    }

    /**
     * Static bridge from the anonymous listeners to the instance method; it adds no logic of its
     * own.
     */
    public static void refreshClearPwdButton(ForgetPasswordActivity activity) {
        activity.updateClearPwdVisibility();
    }

    public final void updateClearPwdVisibility() {
        // The button shows only when both conditions hold. For example, a focused field with "abc"
        // shows it, while an unfocused field with "abc" or a focused empty field hides it.
        if (mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.VISIBLE);
        } else {
            mClearPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch first. Its result is ignored, so normal dispatch always goes
        // on.
        touchHelper.handleTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        // An invalid number stops the request before any dialog is shown.
        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        LoadingDialog.show(this, R.string.getting_mobile_code);
        LoginHelper.requestPushCode(mobile, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                showToastRes(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();

                // After the code is sent, focus moves to the code field and the button starts its
                // countdown.
                mMobileCodeView.requestFocus();
                mMobileCodeGetView.startCountDown();
            }

            @Override
            public void onFailure(Throwable error) {
                // The error is assumed to be an HttpRequestException, and its message is shown as
                // the toast.
                HttpRequestException httpRequestException = (HttpRequestException) error;
                showToast(httpRequestException.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_complete)
    public void onClickComplete() {
        String mobile = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        String password = mPasswordView.getText().toString();

        // The checks run in order: mobile, code, then password. The first one that fails stops the
        // submit.
        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        if (!FormValidator.checkMobileCode(this, mobileCode)) {
            return;
        }

        if (!FormValidator.checkPassword(this, password)) {
            return;
        }


        LoadingDialog.show(this, "修改中...");
        // LoginHelper takes the arguments in the order mobile, password, code, which is not the
        // order they are read above.
        LoginHelper.resetPassword(mobile, password, mobileCode, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity data) {
                showToast("修改成功");
                LoadingDialog.dismiss();
                // On success the toast is shown, the dialog is dismissed and the screen closes. On
                // failure it stays open so the user can retry.
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                HttpRequestException httpRequestException = (HttpRequestException) error;
                showToast(httpRequestException.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd(){
        // Setting empty text fires afterTextChanged, which then hides this clear button.
        mPasswordView.setText("");
    }
}
