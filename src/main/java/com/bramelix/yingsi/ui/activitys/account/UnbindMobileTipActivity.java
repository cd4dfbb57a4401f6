/*
 * Shows the unbind-mobile-tip layout, which has one bound button; tapping it opens
 * MobileBindActivity and then finishes this screen.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.weitu666.weitu.R;

public class UnbindMobileTipActivity extends BaseLayoutActivity {

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_unbind_mobile_tip;
    }

    @OnClick(R.id.to_bind_mobile)
    public void onClickViews() {
        MobileBindActivity.launch(this);
        // Finishing after launching removes this tip from the back stack, so leaving the bind
        // screen with back skips it.
        finish();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UnbindMobileTipActivity.class));
    }
}
