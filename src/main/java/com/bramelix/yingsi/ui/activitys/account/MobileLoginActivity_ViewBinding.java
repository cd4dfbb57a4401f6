/*
 * Binds MobileLoginActivity's three view fields and four click handlers at construction, and
 * removes them in unbind. The clear-password icon is both a typed ImageView field and a click
 * target. The register, forgot-password and login buttons are only click targets, and their views
 * are kept here so unbind can detach the listeners. Each listener is a DebouncingOnClickListener
 * that forwards to the matching activity method.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which throws if it finds it already null.
     */
    public MobileLoginActivity target;

    public View viewClearPwd;
    public View viewRegister;
    public View viewForgetPassword;
    public View viewLogin;

    @UiThread
    public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
        this.target = target;

        View view;
        target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
        // Fetched once and cast, so the field and the view that receives the listener are the same
        // object.
        view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
        target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
        viewClearPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearPwd();
            }
        });
        // None of these three buttons has a field on the activity; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'onClickForgetPassword'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileLoginActivity target = this.target;
        // Clearing target before resetting the fields makes any second unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileView = null;
        target.mPasswordView = null;
        target.mClearPwd = null;

        // Each kept view loses its listener and is dropped, so the views no longer hold this
        // binding.
        viewClearPwd.setOnClickListener(null);
        viewClearPwd = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
