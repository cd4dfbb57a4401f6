/*
 * Hosts two child list fragments in a ViewPager under a tab strip with fixed text sizes. Text
 * typed in the search box is forwarded on every change to whichever page is current, and
 * refreshCurrentFragment likewise goes to the current page. A NavFoundPageEvent switches pages
 * without animation, and tapping the search bar opens the search screen. The fragments list, the
 * titles array and the pager adapter share indices 0 and 1.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.bramelix.yingsi.core.events.NavFoundPageEvent;
import com.bramelix.yingsi.ui.activitys.home.TabFoundSearchActivity;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.CustomTabView;
import unnamed.FoundRecommendFragment;
import unnamed.FoundTabContract;
import unnamed.QuestionAnswerFragment;
import unnamed.SimpleTextWatcher;

public class TabFoundFragment extends BaseFragment implements FoundTabContract {

    @BindView(R.id.searchRootLayout)
    public RelativeLayout searchRootLayout;
    @BindView(R.id.searchLayout)
    public RelativeLayout searchLayout;
    @BindView(R.id.smart_tab_layout)
    public BoxSmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.btnCancel)
    public TextView btnCancel;
    @BindView(R.id.searchEditView)
    public ClearableEditText searchEditView;
    @BindView(R.id.searchInputLayout)
    public FrameLayout searchInputLayout;

    /**
     * Index 0 is the question-answer page and index 1 the recommend page, in the same order as
     * tabTitles.
     */
    public List<BaseFoundFragment> fragments = new ArrayList<>();
    public String[] tabTitles;
    public FoundPagerAdapter pagerAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.mwt_fragment_tab_found_layout;
    }


    public final void initTabs() {
        //自定义标签
        CustomTabView customTabView = new CustomTabView(getActivity(), 14, 14);
        smartTabLayout.setNormalTextSize(14);
        smartTabLayout.setSelectedTextSize(14);
        smartTabLayout.setCustomTabView(customTabView);
        // Rebuilt on each initTabs call, so the titles follow the current resources.
        tabTitles = new String[]{
                AppUtils.getFormattedString(R.string.mwt_new_answer_txt),
                AppUtils.getFormattedString(R.string.mwt_famous_person_txt)
        };
        // The list is a field that outlives the view, so it is filled only once and a recreated
        // view does not add duplicate pages.
        if (fragments.isEmpty()) {
            fragments.add(QuestionAnswerFragment.newInstance());
            fragments.add(FoundRecommendFragment.newInstance());
        }
        // The child fragment manager makes the pages children of this fragment.
        pagerAdapter = new FoundPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        smartTabLayout.setViewPager(viewPager);

        searchEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                applySearchKeyword(s.toString());
            }
        });
    }

    public final void initListeners() {

    }

    /**
     * Sends the keyword to the page at the pager's current index, which must be a valid index into
     * fragments.
     */
    public final void applySearchKeyword(String keyword) {
        fragments.get(viewPager.getCurrentItem()).onLogMessage(keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavFoundPageEvent event) {
        int page = event.page;
        // Only 0 and 1 are accepted, matching the two pages; for example, page 2 or -1 is ignored.
        if (page < 0 || page > 1) {
            return;
        }
        viewPager.setCurrentItem(page, false);
    }

    @OnClick({R.id.searchLayout, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchLayout:
                TabFoundSearchActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabs();
        initListeners();
    }


    @Override
    public void refreshCurrentFragment() {
        // Delegates to the visible page's own empty-state action.
        fragments.get(viewPager.getCurrentItem()).onEmptyAction();
    }

    /**
     * 适配器
     */
    public class FoundPagerAdapter extends FragmentPagerAdapter {
        public FoundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero pages when the list is null; otherwise one page per entry.
            return null == fragments ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes tabTitles has an entry for every page position.
            return tabTitles[position];
        }
    }


}
