/*
 * Shows a two-tab screen for picking who receives a question, carrying the question text and money
 * amount from start() through the intent into each tab's fragment and into the search screen.
 * onCreate reads the extras, then setupTabs builds the fragments and titles that TabPagerAdapter
 * serves to the ViewPager, and the tab strip follows the pager. The screen closes on the back
 * button or when an AskQuestionSuccessEvent reaches its subscriber on the main thread.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.events.question.AskQuestionSuccessEvent;
import com.bramelix.yingsi.ui.activitys.publish.fragments.AskQuestionRecommentUserFragment;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.BaseController;
import unnamed.CustomTabView;

public class AskQuestionUserActivity extends BaseLayoutActivity {

    /**
     * The extra keys "text" and "questionMoney" must match the ones onCreate reads back.
     */
    public static void start(Context context, String text, long questionMoney) {
        final Intent intent = new Intent(context, AskQuestionUserActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("questionMoney", questionMoney);
        context.startActivity(intent);
    }

    @BindView(R.id.backBtn) public ImageView backBtn;
    @BindView(R.id.searchLayout) public RelativeLayout searchLayout;
    @BindView(R.id.smart_tab_layout) public BoxSmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager) public ViewPager viewPager;

    public String questionText;
    public long questionMoney;

    /**
     * Positions line up with tabTitles: index 0 is the recommended-user list and index 1 the
     * friend list, and the adapter reads both by the same position.
     */
    public List<BaseController> fragments = new ArrayList<>();
    public String[] tabTitles;
    public TabPagerAdapter pagerAdapter = null;

    @Override public int getContentLayoutRes() {
        return R.layout.mwt_activity_ask_question_user_layout;
    }

    @Override public boolean hasToolbar() {
        return false;
    }

    public void afterInit() {

    }

    /**
     * Needs smartTabLayout and viewPager bound before it runs; each call appends two more
     * fragments, so it is meant to run once per activity instance.
     */
    public void setupTabs() {
        CustomTabView customTabView = new CustomTabView(getActivity(), 14, 14);
        smartTabLayout.setNormalTextSize(14);
        smartTabLayout.setSelectedTextSize(14);
        smartTabLayout.setCustomTabView(customTabView);

        tabTitles = new String[] {
                AppUtils.getFormattedString(R.string.ys_recommend_user_title_txt),
                AppUtils.getFormattedString(R.string.mwt_my_firend_txt)
        };

        // The first argument picks which list the fragment shows; 0 and 1 here match the order of
        // the two tab titles above.
        fragments.add(AskQuestionRecommentUserFragment.newInstance(0, questionText, questionMoney));
        fragments.add(AskQuestionRecommentUserFragment.newInstance(1, questionText, questionMoney));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Attached after the adapter is set so the tab strip can build one tab per page, two here.
        smartTabLayout.setViewPager(viewPager);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        this.questionText = intent.getStringExtra("text");
        // A missing amount falls back to 0.
        this.questionMoney = intent.getLongExtra("questionMoney", 0);

        // Runs after the extras are read, because the fragments are created with questionText and
        // questionMoney.
        setupTabs();
        afterInit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AskQuestionSuccessEvent event) {
        finish();
    }

    @OnClick({ R.id.backBtn, R.id.searchLayout}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.searchLayout:
                // Passes on the same question text and amount that this screen received.
                AskQuestionSearchUserActivity.launch(this, questionText, questionMoney);
                break;
        }
    }

    /**
     * Serves pages straight from the activity's fragments list and tabTitles array, so counts and
     * titles stay consistent only while both hold the same number of entries.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override public Fragment getItem(int position) {
            // The cast throws ClassCastException if a list entry is not a Fragment.
            return (Fragment) fragments.get(position);
        }

        @Override public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
