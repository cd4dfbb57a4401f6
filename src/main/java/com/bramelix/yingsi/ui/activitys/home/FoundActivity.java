/*
 * Shows a screen titled "发现" whose whole content is a HomeNewFoundFragment placed in the
 * fragment_container of activity_found.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeNewFoundFragment;
import com.weitu666.weitu.R;

public class FoundActivity extends BaseLayoutActivity {

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_found;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发现");
        // replace swaps out any fragment already in the container. commitAllowingStateLoss lets
        // the commit go ahead even after state has been saved, at the cost of the change not being
        // kept on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeNewFoundFragment()).commitAllowingStateLoss();
    }
}
