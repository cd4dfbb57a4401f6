package com.bramelix.yingsi.ui.activitys.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramelix.yingsi.common.base.BaseInjectActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.events.news.HideNewsUnReadNumberEvent;
import com.bramelix.yingsi.core.events.ys.FoundUnreadNumEvent;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.helpers.PageRouterHelper;
import com.bramelix.yingsi.ui.activitys.home.dialogs.PostSelectDialog;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeMainFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeMineFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.TabFoundFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.TabQuestionAnswerFragment;
import com.bramelix.yingsi.ui.widget.NewsUnReadNumberView;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.DoubleBackExitHandler;
import unnamed.LoginHelper;
import unnamed.SchemeRouter;
import unnamed.UpdateManager;

/**
 * Main shell: four tabs (home, found, news, mine) over one fragment container, and the publish
 * button between them. Other screens and push messages come back here with a tab, a page of that
 * tab, or an app-scheme URL to route.
 */
public class MainActivity extends BaseInjectActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_FOUND = 1;
    private static final int TAB_NEWS = 2;
    private static final int TAB_MINE = 3;

    private static final String EXTRA_TAB = "main_tab";
    private static final String EXTRA_PAGE = "main_tab_page";
    private static final String EXTRA_URL = "main_url";
    private static final String STATE_TAB = "main_current_tab";

    /**
     * True while a MainActivity exists, so the splash and the network receiver know the app is up.
     */
    public static boolean created;

    public View mTabMainView;
    public View mTabFoundView;
    public View mTabNewsView;
    public View mTabMineView;
    public ImageView newsRedPointView;
    public Button navPage;
    public TextView tabHomeView;
    public ImageView tabHomeSelectedView;
    public ImageView tabMineView;
    public CustomRoundedImageView tabMineSelectedView;
    public ImageView mainRedPointView;
    public NewsUnReadNumberView newsUnReadNumberView;

    private int currentTab = -1;
    /** Page of the current tab still to be announced once the tab's fragment is up; -1 = none. */
    private int pendingPage = -1;
    private String pendingUrl;
    private DoubleBackExitHandler exitHandler;

    public static void launch(Context context) {
        context.startActivity(createIntent(context));
    }

    public static void launchWithTab(Activity activity, int tab) {
        Intent intent = createIntent(activity);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    public static void launchWithTabPage(Context context, int tab, int page) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_PAGE, page);
        context.startActivity(intent);
    }

    /**
     * Opens the main screen and routes the app-scheme URL from there (push messages).
     */
    public static void launchWithUri(Context context, String url) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * An existing main screen is brought back (screens above it close) and gets the extras in
     * onNewIntent.
     */
    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        exitHandler = new DoubleBackExitHandler(this);
        newsRedPointView.setVisibility(View.GONE);
        mainRedPointView.setVisibility(View.GONE);
        newsUnReadNumberView.setVisibility(View.GONE);

        int tab = savedInstanceState != null ? savedInstanceState.getInt(STATE_TAB, TAB_HOME) : TAB_HOME;
        selectTab(tab);
        handleIntent(getIntent());

        AppNavigator.loadSystemConfig();
        UpdateManager.checkDefaultUpdate();
        if (LoginHelper.isLoggedInNow()) {
            AppNavigator.loadSelfConfig();
            AppService.startRecvService(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent.hasExtra(EXTRA_TAB)) {
            selectTab(intent.getIntExtra(EXTRA_TAB, TAB_HOME));
            pendingPage = intent.getIntExtra(EXTRA_PAGE, -1);
        }
        pendingUrl = intent.getStringExtra(EXTRA_URL);
    }

    /**
     * Pages and URLs are dispatched once the tab fragments are resumed and listening for events.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingPage >= 0) {
            dispatchPage(currentTab, pendingPage);
            pendingPage = -1;
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            String url = pendingUrl;
            pendingUrl = null;
            SchemeRouter.route(this, Uri.parse(url));
        }
    }

    private static void dispatchPage(int tab, int page) {
        switch (tab) {
            case TAB_HOME:
                PageRouterHelper.postTopicPage(page);
                break;
            case TAB_FOUND:
                PageRouterHelper.postNavFoundPage(page);
                break;
            case TAB_NEWS:
                PageRouterHelper.setNewsPage(page);
                break;
            case TAB_MINE:
                PageRouterHelper.setMinePage(page);
                break;
        }
    }

    public void onClickItems(View view) {
        switch (view.getId()) {
            case R.id.home_main:
                selectTab(TAB_HOME);
                break;
            case R.id.home_found:
                selectTab(TAB_FOUND);
                break;
            case R.id.home_news:
                selectTab(TAB_NEWS);
                break;
            case R.id.home_mine:
                selectTab(TAB_MINE);
                break;
        }
    }

    public void onClickNavPage() {
        new PostSelectDialog(this).show();
    }

    /**
     * Shows the tab's fragment (made on first use) and hides the others; the news tab's is made on
     * the first call, so it counts its unread items from the start.
     */
    public void selectTab(int tab) {
        if (tab < TAB_HOME || tab > TAB_MINE) {
            tab = TAB_HOME;
        }
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        mTabMainView.setSelected(tab == TAB_HOME);
        mTabFoundView.setSelected(tab == TAB_FOUND);
        mTabNewsView.setSelected(tab == TAB_NEWS);
        mTabMineView.setSelected(tab == TAB_MINE);
        tabHomeSelectedView.setVisibility(tab == TAB_HOME ? View.VISIBLE : View.INVISIBLE);
        tabMineView.setVisibility(tab == TAB_MINE ? View.GONE : View.VISIBLE);
        tabMineSelectedView.setVisibility(tab == TAB_MINE ? View.VISIBLE : View.GONE);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = TAB_HOME; i <= TAB_MINE; i++) {
            Fragment fragment = manager.findFragmentByTag(tabTag(i));
            if (fragment == null && (i == tab || i == TAB_NEWS)) {
                fragment = createTabFragment(i);
                transaction.add(R.id.main_fragment_container, fragment, tabTag(i));
            }
            if (i == tab) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private static String tabTag(int tab) {
        return "main_tab_" + tab;
    }

    private static Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_FOUND:
                return new TabFoundFragment();
            case TAB_NEWS:
                return new TabQuestionAnswerFragment();
            case TAB_MINE:
                return new HomeMineFragment();
            default:
                return new HomeMainFragment();
        }
    }

    /** The news tab's unread total on its bottom-bar badge. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoundUnreadNumEvent(FoundUnreadNumEvent event) {
        int count = event.questionNum + event.noticeNum + event.statusNum;
        if (count > 0) {
            newsUnReadNumberView.setText(count > 99 ? "99+" : String.valueOf(count));
            newsUnReadNumberView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideNewsUnReadNumberEvent(HideNewsUnReadNumberEvent event) {
        newsUnReadNumberView.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return exitHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        created = false;
        super.onDestroy();
    }
}
