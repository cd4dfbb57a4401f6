package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewEntity;
import com.bramelix.yingsi.ui.activitys.home.NewsWeiTuActivity;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseNewsTabFragment;
import unnamed.ResponseCallback;
import unnamed.WeiTuApi;

/**
 * The review pages of one of my posts: waiting (page 0), auto-passed (page 1) and reviewed
 * (page 2), each with its count on its tab. The pages learn through setPrimary whether this host
 * is hidden and through setSecondary whether it is shown to the user. Comments typed on a page go
 * through the input at the bottom.
 */
public class NewsYingSiFragment extends BaseFragment implements InputCommentView.OnCommentInputListener {

    public static final String B_KEY_PAGE = "b_key_page";
    public static final String B_KEY_CID = "b_key_cid";
    public static final int PAGE_WAIT = 0;
    public static final int PAGE_AUTO_PASS = 1;
    public static final int PAGE_COMPLETE = 2;

    public long cid;
    public int startPage;
    public int newsCount;
    public ViewPager viewPager;
    public TextView[] tabViews;
    public InputCommentView inputCommentView;
    public BaseNewsTabFragment[] pages;

    public static NewsYingSiFragment newInstance(int page, long cid) {
        NewsYingSiFragment fragment = new NewsYingSiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(B_KEY_PAGE, page);
        bundle.putLong(B_KEY_CID, cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_yingsi_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            cid = arguments.getLong(B_KEY_CID);
            startPage = arguments.getInt(B_KEY_PAGE);
        }
        viewPager = view.findViewById(R.id.news_yingsi_view_pager);
        inputCommentView = view.findViewById(R.id.input_comment_view);
        tabViews = new TextView[]{view.findViewById(R.id.wait_tab_view),
                view.findViewById(R.id.auto_pass_tab_view), view.findViewById(R.id.complete_tab_view)};
        pages = new BaseNewsTabFragment[]{
                NewsYingSiWaitFragment.newInstance(cid).withFragment(this),
                NewsYingSiAutoPassFragment.newInstance(cid).withFragment(this),
                NewsYingSiCompleteFragment.newInstance(cid).withFragment(this)};
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            /**
             * Pages kept from an earlier view get this host.
             */
            @NonNull
            @Override
            public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
                Object page = super.instantiateItem(container, position);
                if (page instanceof BaseNewsTabFragment) {
                    pages[position] = ((BaseNewsTabFragment) page).withFragment(NewsYingSiFragment.this);
                }
                return page;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                for (int i = 0; i < pages.length; i++) {
                    if (i == position) {
                        pages[i].onPageShown();
                    } else {
                        pages[i].onPageHidden();
                    }
                }
            }
        });
        for (int i = 0; i < tabViews.length; i++) {
            final int page = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() == page) {
                        pages[page].onVisibilityChanged(true);
                    } else {
                        viewPager.setCurrentItem(page);
                    }
                }
            });
        }
        viewPager.setCurrentItem(startPage);
        selectTab(startPage);
        refreshHomeNews();
    }

    public void selectTab(int page) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == page);
        }
    }

    public int getCurrentPageIndex() {
        return viewPager == null ? startPage : viewPager.getCurrentItem();
    }

    public int getTabIndex() {
        return getCurrentPageIndex();
    }

    /**
     * Whether this host starts hidden; the pages take it as their primary flag.
     */
    public boolean isPrimaryVisible() {
        return isHidden();
    }

    /**
     * Whether this host is shown to the user; the pages take it as their secondary flag.
     */
    public boolean isUserVisible() {
        return getUserVisibleHint();
    }

    public boolean isLoadOnShow() {
        return true;
    }

    public boolean isNeedRefresh() {
        return false;
    }

    /**
     * Participations of the post not yet seen.
     */
    public int getNewsCount() {
        return newsCount;
    }

    /**
     * A page asks for a reload after an action on a participation: the counts are loaded again.
     */
    public void onCancel() {
        refreshHomeNews();
    }

    public void refresh() {
        refreshHomeNews();
        if (pages != null) {
            pages[getCurrentPageIndex()].onVisibilityChanged(true);
        }
    }

    /**
     * Loads my posts under review and shows this post's counts on the tabs (and the count of
     * participants still to pick as best on the screen's toolbar).
     */
    public void refreshHomeNews() {
        WeiTuApi.getWeiTuReviewNews("", new ResponseCallback<NewsWeiTuReviewDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, NewsWeiTuReviewDataEntity data) {
                List<NewsWeiTuReviewEntity> list = data != null ? data.getList() : null;
                if (list == null || tabViews == null || !isAdded()) {
                    return;
                }
                for (NewsWeiTuReviewEntity entity : list) {
                    if (entity.contentData != null && entity.contentData.cId == cid) {
                        showCounts(entity);
                        return;
                    }
                }
            }
        });
    }

    public void showCounts(NewsWeiTuReviewEntity entity) {
        newsCount = entity.getUnReadNum();
        tabViews[PAGE_WAIT].setText(getString(R.string.ys_news_yingsi_tab_wait_txt, entity.getWaitReviewNum()));
        tabViews[PAGE_AUTO_PASS].setText(getString(R.string.ys_news_yingsi_tab_auto_pass_txt, entity.getAutoAccessNum()));
        tabViews[PAGE_COMPLETE].setText(getString(R.string.ys_news_yingsi_tab_complete_txt, entity.getJoinNum()));
        if (getActivity() instanceof NewsWeiTuActivity) {
            ((NewsWeiTuActivity) getActivity()).updateWaitBestNum(entity.getWaitBestNum(), entity.getWaitBestNumText());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pages == null) {
            return;
        }
        for (BaseNewsTabFragment page : pages) {
            page.setPrimary(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (pages == null) {
            return;
        }
        for (BaseNewsTabFragment page : pages) {
            page.setSecondary(isVisibleToUser);
        }
    }

    // ---- the comment input of the pages ----

    @Override
    public void showInput() {
        if (inputCommentView != null) {
            inputCommentView.show();
        }
    }

    @Override
    public void hideInput() {
        if (inputCommentView != null) {
            inputCommentView.hide();
        }
    }

    @Override
    public void setMentionName(String name) {
        if (inputCommentView != null) {
            inputCommentView.setNcikNameText(name);
        }
    }

    @Override
    public void setInputContent(String content) {
        if (inputCommentView != null) {
            inputCommentView.setCommentContent(content);
        }
    }
}
