/*
 * Hosts the news list fragment for one cid and adds a toolbar item with a waiting-count badge that
 * opens ChoiceBestJoinActivity. onCreate reads the cid, attaches the toolbar view and its click
 * handler, then places the fragment. updateWaitBestNum and resetWaitBestNum keep the badge text
 * and the count passed on click in step. Each touch goes to TouchDispatchHelper with the
 * fragment's root view before normal dispatch.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.events.ys.ReviewUnReadNumberEvent;
import com.bramelix.yingsi.ui.activitys.home.fragments.NewsYingSiFragment;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TouchDispatchHelper;

public class NewsWeiTuActivity extends BaseLayoutActivity {

    public NewsYingSiFragment newsFragment;

    public CustomToolbar toolbar4;

    public long cid;

    public TextView waitBestNumView;

    public RelativeLayout choiceBestLayout;

    /**
     * Count passed on toolbar click; reset to 0 whenever the badge is cleared.
     */
    public int waitBestNum = 0;

    public TouchDispatchHelper touchHelper;

    public static void start(Context context, long cId) {
        Intent intent = new Intent(context, NewsWeiTuActivity.class);
        intent.putExtra("b_key_cid", cId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_news_weitu_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar4 = getToolbar();

        cid = getIntent().getLongExtra("b_key_cid", 0);

        touchHelper = new TouchDispatchHelper(this);

        View toolbarView = LayoutInflater.from(this).inflate(R.layout.tool_bar_view_news_weitu_layout, null);
        waitBestNumView = (TextView) toolbarView.findViewById(R.id.wait_best_nread_view);
        choiceBestLayout = (RelativeLayout) toolbarView.findViewById(R.id.choice_best_layout);
        toolbar4.getRightMenuContainer().addView(toolbarView);

        choiceBestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceBestJoinActivity.start(getActivity(), cid, waitBestNum);
            }
        });
        initFragment();
        onViewsReady2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void onViewsReady2() {
        // nothing
    }


    public final void initFragment() {
        Intent intent = getIntent();
        // start never sets this extra, so it defaults to 0 there. Values outside 0..1 also fall
        // back to 0.
        int navPageIndex = intent.getIntExtra("nav_page_index", 0);
        if (navPageIndex < 0 || navPageIndex > 1) {
            navPageIndex = 0;
        }
        newsFragment = NewsYingSiFragment.newInstance(navPageIndex, cid);
        // commitAllowingStateLoss lets the replace proceed even after state was saved.
        // onHiddenChanged(false) is then called directly on the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, newsFragment).commitAllowingStateLoss();
        newsFragment.onHiddenChanged(false);
    }

    public View getFragmentView() {
        if (newsFragment != null) {
            return newsFragment.getView();
        }
        return null;
    }

    /**
     * The number is stored even when the badge view is null. An empty display text resets the
     * badge, which also zeroes the number. So (5, "") leaves waitBestNum at 0, while (5, "5")
     * shows "5" and keeps 5.
     */
    public void updateWaitBestNum(int number, String diaplay) {
        waitBestNum = number;
        if (waitBestNumView == null) {
            return;
        }
        if (TextUtils.isEmpty(diaplay)) {
            resetWaitBestNum();
        } else {
            waitBestNumView.setVisibility(View.VISIBLE);
            waitBestNumView.setText(diaplay);
        }
    }

    public final void resetWaitBestNum() {
        waitBestNumView.setVisibility(View.GONE);
        waitBestNumView.setText("");
        waitBestNum = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the helper returns true, it consumes the touch before normal dispatch. The fragment
        // view passed to it may be null.
        if (touchHelper.handleTouchEvent(ev, getFragmentView())) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewUnReadNumberEvent(ReviewUnReadNumberEvent eventData) {
        // Only events for this cid with a non-negative waiting count clear the badge.
        if (cid != eventData.getcId()) {
            return;
        }
        if (eventData.getWaitBestNum() < 0) {
            return;
        }
        resetWaitBestNum();
    }

}
