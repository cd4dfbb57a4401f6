/*
 * Looks up the tab strip and view pager by id and stores them on UserInviteCodeActivity, and adds
 * no click listeners. unbind nulls both fields and throws if the binding was already cleared.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

public class UserInviteCodeActivity_ViewBinding implements Unbinder {
    public UserInviteCodeActivity target;

    @UiThread
    public UserInviteCodeActivity_ViewBinding(UserInviteCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either view is missing or has the wrong type.
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.inviteCodePagerView = Utils.findRequiredViewAsType(source, R.id.invite_code_view_pager, "field 'inviteCodePagerView'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInviteCodeActivity target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartTabLayout = null;
        target.inviteCodePagerView = null;

    }
}
