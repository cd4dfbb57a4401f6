/*
 * Base activity whose subclasses answer false to shouldShowOneRmb unless they override it.
 */
package com.bramelix.yingsi.ui.activitys.task;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;

public abstract class BasePostActivity extends BaseLayoutActivity {

    @Override
    public boolean shouldShowOneRmb() {
        return false;
    }
}
