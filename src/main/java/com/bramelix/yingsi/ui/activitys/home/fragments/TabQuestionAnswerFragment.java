package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.home.MyNoticeNumDataEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.news.HideNewsUnReadNumberEvent;
import com.bramelix.yingsi.core.events.news.NewsPageEvent;
import com.bramelix.yingsi.core.events.ys.FoundUnreadNumEvent;
import com.bramelix.yingsi.core.events.ys.MustLoadMyNoticeNumEvent;
import com.bramelix.yingsi.helpers.PageRouterHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.EventBusHelper;
import unnamed.LoginHelper;
import unnamed.ResponseCallback;
import unnamed.TabPageFragment;
import unnamed.WeiTuApi;

/**
 * The news tab (tab 2 of the main screen): questions to me (page 0), notices (page 1) and the
 * dynamics of the people I follow (page 2), each tab title with its unread count. The counts come
 * from the server; a page clears its count once the server has taken its items as read.
 * {@link NewsPageEvent} page 0 opens the notices, page 1 the dynamics.
 */
public class TabQuestionAnswerFragment extends BaseFragment {

    public static final int PAGE_QUESTION = 0;
    public static final int PAGE_NOTICES = 1;
    public static final int PAGE_DYNAMICS = 2;

    @BindView(R.id.smart_tab_layout)
    public SmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public int questionNum;
    public int noticeNum;
    public int statusNum;
    public int reviewNum;
    public int letterNum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_question_answer_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages made by the pager and pages restored after a restart both get their host here.
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(@NonNull FragmentManager manager, @NonNull Fragment child) {
                if (child instanceof TabPageFragment) {
                    ((TabPageFragment) child).setTabFragment(TabQuestionAnswerFragment.this);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager()));
        smartTabLayout.setCustomTabView(R.layout.news_tab_item_layout, R.id.tab_title_view);
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Runs before the pager moves: a tap on the page already shown refreshes it.
                if (position == viewPager.getCurrentItem()) {
                    TabPageFragment page = getPage(position);
                    if (page != null) {
                        page.onVisibilityChanged(true);
                    }
                }
            }
        });
        smartTabLayout.setViewPager(viewPager);
        showPage(PageRouterHelper.getNewsPage());
        updateTabCounts();
        loadUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadUnreadCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUnreadCount();
        }
    }

    /**
     * Index of the page on screen (0 questions, 1 notices, 2 dynamics).
     */
    public int getCurrentPageIndex() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public int getQuestionNumber2() {
        return questionNum;
    }

    public int getStatusNumber2() {
        return statusNum;
    }

    /**
     * Unread items of the three pages.
     */
    public int getUnreadCount() {
        return questionNum + noticeNum + statusNum;
    }

    /**
     * Everything the server counts as unread: the three pages, posts to review and letters.
     */
    public int getTotalCount() {
        return getUnreadCount() + reviewNum + letterNum;
    }

    public void clearQuestionUnread() {
        questionNum = 0;
        onCountsChanged();
    }

    public void clearNoticesUnread() {
        noticeNum = 0;
        onCountsChanged();
    }

    public void clearStatusUnread() {
        statusNum = 0;
        onCountsChanged();
    }

    public final void loadUnreadCount() {
        if (!LoginHelper.isLoggedInNow()) {
            return;
        }
        WeiTuApi.getMyNoticeNum(new ResponseCallback<MyNoticeNumDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, MyNoticeNumDataEntity data) {
                if (data == null || !isAdded() || getView() == null) {
                    return;
                }
                questionNum = data.questionNum;
                noticeNum = data.noticeNum;
                statusNum = data.statusNum;
                reviewNum = data.reviewNum;
                letterNum = data.getLetterUnreadCount();
                onCountsChanged();
                // The page on screen has new items: it refreshes, which reports them as read.
                int page = getCurrentPageIndex();
                if (!isHidden() && getPageCount(page) > 0 && getPage(page) != null) {
                    getPage(page).onPageLoad();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The counts stay as they were; a failed count is not worth a toast.
            }
        });
    }

    public final int getPageCount(int page) {
        switch (page) {
            case PAGE_QUESTION:
                return questionNum;
            case PAGE_NOTICES:
                return noticeNum;
            case PAGE_DYNAMICS:
                return statusNum;
            default:
                return 0;
        }
    }

    public final void onCountsChanged() {
        updateTabCounts();
        EventBusHelper.post(new FoundUnreadNumEvent(questionNum, noticeNum, statusNum));
        if (getUnreadCount() == 0) {
            EventBusHelper.post(new HideNewsUnReadNumberEvent());
        }
    }

    public final void updateTabCounts() {
        if (smartTabLayout == null) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            View tab = smartTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TextView unreadView = tab.findViewById(R.id.tab_unread_view);
            int count = getPageCount(i);
            unreadView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * The page fragment at this index, once the pager has made it.
     */
    @Nullable
    public final TabPageFragment getPage(int index) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return null;
        }
        Fragment fragment = getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + index);
        return fragment instanceof TabPageFragment ? (TabPageFragment) fragment : null;
    }

    /**
     * Shows the page a NewsPageEvent names (0 notices, 1 dynamics; -1 none).
     */
    public final void showPage(int newsPage) {
        if (newsPage < 0 || newsPage > 1 || viewPager == null) {
            return;
        }
        PageRouterHelper.resetNewsPage();
        int index = newsPage + PAGE_NOTICES;
        if (viewPager.getCurrentItem() == index) {
            TabPageFragment page = getPage(index);
            if (page != null) {
                page.onPageLoad();
            }
        } else {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsPageEvent(NewsPageEvent event) {
        showPage(event.page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMustLoadMyNoticeNumEvent(MustLoadMyNoticeNumEvent event) {
        loadUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        loadUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        questionNum = 0;
        noticeNum = 0;
        statusNum = 0;
        reviewNum = 0;
        letterNum = 0;
        onCountsChanged();
    }

    public class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            // The pages rely on setUserVisibleHint to know when they are on screen.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_QUESTION:
                    return WdQuestionFragment.newInstance();
                case PAGE_NOTICES:
                    return NewsNoticesFragment.newInstance();
                default:
                    return NewsDynamicsFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case PAGE_QUESTION:
                    return getString(R.string.news_tab_question_txt);
                case PAGE_NOTICES:
                    return getString(R.string.news_tab_notices_txt);
                default:
                    return getString(R.string.news_tab_dynamics_txt);
            }
        }
    }
}
