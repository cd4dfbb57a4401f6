/*
 * Hosts the login and register fragments in one container and switches between them by showing one
 * and hiding the other, so neither is destroyed. onCreate adds both under fixed tags. showPage
 * then finds them by tag, sets the title and rebuilds the right toolbar menu item.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bramelix.yingsi.core.events.account.ToLoginPageEvent;
import com.bramelix.yingsi.ui.activitys.account.fragments.LoginFragment;
import com.bramelix.yingsi.ui.activitys.account.fragments.RegisterFragment;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "please log in" screen that other screens open when an action needs an account. It holds a
 * login page and a register page; the toolbar's right menu switches between them and a
 * ToLoginPageEvent goes back to the login page. A login from here closes the screen
 * (LoginHelper.loginSuccess), so the user is back where they were.
 */
public class LoginActivity extends BaseAccountActivity {

    public static final int PAGE_LOGIN = 0;
    public static final int PAGE_REGISTER = 1;

    /**
     * Tags indexed by the page constants; showPage relies on exactly two pages, numbered 0 and 1.
     */
    public static final String[] PAGE_TAGS = {"login", "register"};

    /**
     * -1 means no page is shown yet, so the first showPage call always runs.
     */
    public int currentPage = -1;

    public static void launchLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        launchLogin(context);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_login_register_container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setDrawBottomLine(false);
        FragmentManager fm = getSupportFragmentManager();
        // On re-creation the fragment manager has already restored both fragments, so adding them
        // again would stack duplicates; only the login tag is checked.
        if (fm.findFragmentByTag(PAGE_TAGS[PAGE_LOGIN]) == null) {
            // commitNow rather than commit, so both fragments exist when showPage looks them up by
            // tag right after.
            fm.beginTransaction()
                    .add(R.id.fragment_container, new LoginFragment(), PAGE_TAGS[PAGE_LOGIN])
                    .add(R.id.fragment_container, new RegisterFragment(), PAGE_TAGS[PAGE_REGISTER])
                    .commitNow();
        }
        // currentPage is -1 on every new instance, so this always shows the login page, even after
        // a re-creation while register was open.
        showPage(PAGE_LOGIN);
    }

    /**
     * Shows one page, hides the other, and sets the title and the menu that leads to the other.
     */
    public void showPage(int page) {
        // Repeated requests, such as a ToLoginPageEvent while login is shown, change nothing.
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        FragmentManager fm = getSupportFragmentManager();
        Fragment shown = fm.findFragmentByTag(PAGE_TAGS[page]);
        // 1 - page picks the other page: 0 gives 1 and 1 gives 0.
        Fragment hidden = fm.findFragmentByTag(PAGE_TAGS[1 - page]);
        fm.beginTransaction().show(shown).hide(hidden).commitNow();

        final boolean login = page == PAGE_LOGIN;
        setTitle(getString(login ? R.string.login : R.string.register));
        // Old items are removed first, so each switch leaves a single right menu item.
        getToolbar().removeAllRightMenuItem();
        getToolbar().addRightTextMenu(getString(login ? R.string.register : R.string.login), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(login ? PAGE_REGISTER : PAGE_LOGIN);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToLoginPageEvent(ToLoginPageEvent event) {
        showPage(PAGE_LOGIN);
    }
}
