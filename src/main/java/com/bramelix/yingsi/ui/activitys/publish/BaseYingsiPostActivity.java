package com.bramelix.yingsi.ui.activitys.publish;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;

/**
 * Declares no members, so subclasses get BaseLayoutActivity behaviour unchanged.
 */
public abstract class BaseYingsiPostActivity extends BaseLayoutActivity {
}
