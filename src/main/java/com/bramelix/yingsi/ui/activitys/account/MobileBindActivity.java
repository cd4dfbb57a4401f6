/*
 * Binds a phone number to an account. The user enters a mobile number, requests a verification
 * code, then submits the number, the code and an optional invite code through
 * LoginHelper.loginByVerifyCode. onCreate reads the optional "user_info" and "jump" extras. The
 * success path of onClickBind uses them to patch the cached user's mobile and, when jump is true,
 * to complete login and open the recommended-user screen. A password field with a clear icon is
 * wired up, and touches go to a TouchOutsideHelper before normal dispatch. Backing out without an
 * active login writes an empty token to LoginSp.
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
import com.bramelix.yingsi.core.bo.UserInfoExtEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FormValidator;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.ResultCallback2;
import unnamed.TouchOutsideHelper;

/**
 * 手机号绑定界面。
 */

public class MobileBindActivity extends BaseAccountActivity {
    @BindView(R.id.mobile) public EditText mMobileView;
    @BindView(R.id.mobile_code) public EditText mMobileCodeView;
    @BindView(R.id.btn_get_mobile_code) public MobileCodeTextView mMobileCodeGetView;
    @BindView(R.id.password) public EditText mPasswordView;
    @BindView(R.id.clear_pwd) public ImageView mClearPwd;
    @BindView(R.id.invite_code) public EditText mInviteCode;

    /**
     * Created in initPasswordListeners, which onCreate calls, with the bind and get-code button
     * ids. dispatchTouchEvent dereferences it, so it must exist before touches arrive.
     */
    public TouchOutsideHelper touchHelper;

    /**
     * Optional user passed under "user_info" and may be null. In that case the success path skips
     * the ext update and hands null to onLoginSuccess.
     */
    public UserInfoEntity userInfo;

    /**
     * Read from the "jump" extra in onCreate, defaulting to true when the extra is absent.
     */
    public boolean jumpAfterBind = false;

    /**
     * Starts the screen without user_info and with jump set to false, so a successful bind only
     * saves the phone and closes.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MobileBindActivity.class);
        intent.putExtra("jump", false);
        context.startActivity(intent);
    }

    @Override
    public boolean hasHomeUpButton() {
        return true;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_mobile_bind;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("user_info");
        // A missing extra yields true. For example, an intent built without "jump" makes a
        // successful bind also run onLoginSuccess and open LoginRecommendUserActivity.
        jumpAfterBind = getIntent().getBooleanExtra("jump", true);

        getToolbar().setDrawBottomLine(false);

        initPasswordListeners();
    }

    public final void initPasswordListeners() {
        touchHelper = new TouchOutsideHelper(this, new int[]{R.id.btn_bind, R.id.btn_get_mobile_code});

        // Both text changes and focus changes re-evaluate the clear icon, because its visibility
        // depends on both.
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

    public final void updateClearPwdVisibility() {
        // Hidden when the field lacks focus or is empty. For example, focused with "abc" shows the
        // icon, and unfocused with "abc" hides it.
        if (!mPasswordView.isFocused() || TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.GONE);
        } else {
            mClearPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch first, and the event still goes through normal dispatch
        // afterwards.
        touchHelper.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Without an active login, the stored token is overwritten with an empty string before the
        // normal back handling runs.
        if (!LoginHelper.isLoggedInNow()) {
            LoginSp.getInstance().setToken("");
        }
        super.onBackPressed();
    }

    /**
     * 绑定按钮被点击。
     */
    @OnClick(R.id.btn_bind)
    public void onClickBind() {
        final String mobile = mMobileView.getText().toString();
        String code = mMobileCodeView.getText().toString();
        // Only the invite code is trimmed; the mobile and the code are sent exactly as typed.
        String ic = mInviteCode.getText().toString().trim();

        // Each failed check returns early, so the loading dialog is shown only once both pass.
        if (!FormValidator.checkMobile(getActivity(), mobile)) {
            return;
        }

        if (!FormValidator.checkMobileCode(getActivity(), code)) {
            return;
        }

        // The dialog opened here is dismissed in both the success and the error callback.
        LoadingDialog.show(this, R.string.mobile_binding);
        LoginHelper.loginByVerifyCode(mobile, code, ic, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity response) {
                MobileBindActivity.this.showToast(getString(R.string.mobile_binding_success));
                LoadingDialog.dismiss();

                // Updates the passed-in user in place, creating an ext when absent, and stores the
                // mobile parsed as a long. For example, input "123" becomes 123L.
                if (userInfo != null) {
                    UserInfoExtEntity ext = userInfo.getExt();
                    if (ext == null) {
                        ext = new UserInfoExtEntity();
                    }
                    userInfo.setExt(ext);
                    ext.setMobile(Long.parseLong(mobile));
                }
                // The phone is saved to UserInfoSp whether or not a user was passed in.
                UserInfoSp.getInstance().setPhone(mobile);
                // With jump set, login is completed with the possibly updated userInfo before the
                // recommended-user screen opens. In either case this screen then finishes.
                if (jumpAfterBind) {
                    LoginHelper.onLoginSuccess(MobileBindActivity.this, userInfo);
                    LoginRecommendUserActivity.launch(MobileBindActivity.this);
                }

                finish();
            }

            @Override
            public void onError(Throwable e) {
                HttpRequestException exception = (HttpRequestException) e;
                MobileBindActivity.this.showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests a code for a validated number. Only success starts the button's countdown; an error
     * just shows the message.
     */
    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (!FormValidator.checkMobile(this, mobile)) {
            return;
        }

        LoadingDialog.show(this, getString(R.string.getting_mobile_code));

        LoginHelper.requestCode(mobile, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MobileBindActivity.this.showToastRes(R.string.get_mobile_code_success);
                LoadingDialog.dismiss();

                mMobileCodeGetView.startCountDown();
            }

            @Override
            public void onError(Throwable e) {
                HttpRequestException exception = (HttpRequestException) e;
                MobileBindActivity.this.showToast(exception.getMessage());
                LoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        mPasswordView.setText("");
    }

    /**
     * Any LoginSuccessEvent delivered on the main thread closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }
}
