/*
 * Fills the shared single-fragment account layout with the recommend-user fragment in its login
 * scene, and adds a toolbar item that finishes the screen.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.ui.activitys.account.fragments.LoginRecommendUserFragment;
import com.weitu666.weitu.R;

/**
 * Shown right after login: users to follow. "完成" (or back) closes it, which leaves the main
 * screen that the login opened.
 */
public class LoginRecommendUserActivity extends LoginRegisterContainerActivity {

    /**
     * The recommend scene of the login flow.
     */
    public static final int SCENE_LOGIN = 2;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginRecommendUserActivity.class));
    }

    public static void start(Context context) {
        launch(context);
    }

    /**
     * No up button, so the toolbar item and back are the only ways out.
     */
    @Override
    public boolean hasHomeUpButton() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate also adds the content fragment, but only on first creation.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.login_recommend_user_title));
        getToolbar().addRightTextMenu(getString(R.string.login_recommend_user_done), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes only this screen; whatever lies beneath it in the back stack shows
                // again.
                finish();
            }
        });
    }

    @Override
    public Fragment createContentFragment() {
        // Passes SCENE_LOGIN so the fragment is told it runs in the login flow.
        return LoginRecommendUserFragment.newInstance(SCENE_LOGIN);
    }
}
