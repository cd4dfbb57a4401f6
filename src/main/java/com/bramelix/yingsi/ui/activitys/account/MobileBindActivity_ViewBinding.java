/*
 * Wires MobileBindActivity's six view fields and three click handlers from the layout at
 * construction, and undoes this in unbind. The constructor looks up each required view by id,
 * casting it where the field is typed. It attaches DebouncingOnClickListeners that forward to
 * onClickGetMobileCode, onClickClearPwd and onClickBind. Views carrying listeners are kept in
 * fields of their own, so unbind can detach them after nulling the activity's fields.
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

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.weitu666.weitu.R;

public class MobileBindActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null as proof of an earlier call.
     */
    public MobileBindActivity target;

    public View viewGetMobileCode;
    public View viewClearPwd;
    public View viewBind;

    @UiThread
    public MobileBindActivity_ViewBinding(final MobileBindActivity target, View source) {
        this.target = target;

        View view;
        target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
        target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
        // This view is both a typed field and a click target. It is fetched once, cast for the
        // field, and kept here for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
        target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
        viewGetMobileCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetMobileCode();
            }
        });
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
        target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
        viewClearPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearPwd();
            }
        });
        target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mInviteCode'", EditText.class);
        // The bind button has no field on the activity. Only its listener is wired, and its view
        // is kept for removal.
        view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClickBind'");
        viewBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBind();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileBindActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileView = null;
        target.mMobileCodeView = null;
        target.mMobileCodeGetView = null;
        target.mPasswordView = null;
        target.mClearPwd = null;
        target.mInviteCode = null;

        // Removing the listeners means the views no longer reference this binding or, through it,
        // the activity.
        viewGetMobileCode.setOnClickListener(null);
        viewGetMobileCode = null;
        viewClearPwd.setOnClickListener(null);
        viewClearPwd = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
