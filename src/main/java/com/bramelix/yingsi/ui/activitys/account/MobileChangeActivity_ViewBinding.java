/*
 * Binds MobileChangeActivity's three view fields and its two click handlers at construction, and
 * reverses this in unbind. The get-code view is both a typed field and a click target, while the
 * bind button is only a click target. unbind nulls the activity's fields, then detaches the
 * listeners from the kept views and drops them.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.MobileCodeTextView;
import com.weitu666.weitu.R;

public class MobileChangeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; finding it null makes a repeat unbind throw IllegalStateException.
     */
    public MobileChangeActivity target;

    public View viewGetMobileCode;
    public View viewBind;

    @UiThread
    public MobileChangeActivity_ViewBinding(final MobileChangeActivity target, View source) {
        this.target = target;

        View view;
        target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
        target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
        // Fetched once and cast, so the field and the view that receives the listener are the same
        // object.
        view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
        target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
        viewGetMobileCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetMobileCode();
            }
        });
        // The activity has no field for the bind button; its view is kept only so unbind can
        // remove the listener.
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
        MobileChangeActivity target = this.target;
        // target is read and cleared before anything else, so a second call fails here before
        // touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileView = null;
        target.mMobileCodeView = null;
        target.mMobileCodeGetView = null;

        viewGetMobileCode.setOnClickListener(null);
        viewGetMobileCode = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
