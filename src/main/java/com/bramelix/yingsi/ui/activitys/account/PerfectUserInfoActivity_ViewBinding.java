/*
 * Binds the profile completion page's avatar image, nickname input and label layout into its
 * fields, and sends taps on the avatar and the submit button to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners and can run only once.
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

import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

/**
 * 完善用户信息页的视图绑定
 */
public class PerfectUserInfoActivity_ViewBinding implements Unbinder {
    public PerfectUserInfoActivity activity;

    /**
     * Kept so that unbind can detach the click listeners after the activity's own fields have been
     * cleared.
     */
    public View editUserClickView;
    public View openYinsiButton;

    @UiThread
    public PerfectUserInfoActivity_ViewBinding(final PerfectUserInfoActivity activity, View source) {
        this.activity = activity;
        // findRequiredView throws if the id is missing from the layout, and puts the description
        // string in the error message.
        View editUserView = Utils.findRequiredView(source, R.id.edit_user_view, "field 'editUserView' and method 'onViewClicked'");
        activity.editUserView = Utils.castView(editUserView, R.id.edit_user_view, "field 'editUserView'", ImageView.class);
        editUserClickView = editUserView;
        editUserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
        activity.inputNickNameView = Utils.findRequiredViewAsType(source, R.id.input_nick_name_view, "field 'inputNickNameView'", EditText.class);
        activity.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        // The submit button is bound only for its click, so the activity has no field for it.
        View openYinsiBtn = Utils.findRequiredView(source, R.id.open_yinsi_btn, "method 'onViewClicked'");
        openYinsiButton = openYinsiBtn;
        openYinsiBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because activity is set to null at the end of the first.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity.editUserView = null;
        activity.inputNickNameView = null;
        activity.flowLayout = null;
        editUserClickView.setOnClickListener(null);
        editUserClickView = null;
        openYinsiButton.setOnClickListener(null);
        openYinsiButton = null;
        activity = null;
    }
}
