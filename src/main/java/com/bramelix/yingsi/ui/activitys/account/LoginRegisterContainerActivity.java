/*
 * Base for account screens made of one fragment: onCreate removes the toolbar's bottom line and,
 * on first creation only, adds the fragment from createContentFragment to the container.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weitu666.weitu.R;

/**
 * Account screen whose whole content is one fragment, given by createContentFragment.
 */
public abstract class LoginRegisterContainerActivity extends BaseAccountActivity {

    /**
     * Called only when the screen is first created, so a subclass should return a new fragment
     * each time.
     */
    public abstract Fragment createContentFragment();

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_login_register_container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setDrawBottomLine(false);
        // After a re-creation the fragment manager has restored the page already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, createContentFragment())
                    .commit();
        }
    }
}
