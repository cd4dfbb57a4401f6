/*
 * Base for account screens that close themselves on the main thread whenever a LoginSuccessEvent
 * arrives, so every screen derived from it is dismissed after a successful login.
 */
package com.bramelix.yingsi.ui.activitys.account;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAccountActivity extends BaseLayoutActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }
}
