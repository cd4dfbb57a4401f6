/*
 * Shows the signed-in user's own profile page. The header holds the avatar, nickname, signature,
 * verification badge, fan and follow counts, asset text, expertise labels and a lottery entrance,
 * and below it sits a non-swipeable pager of three child list pages whose tab titles carry counts.
 * Data is drawn from the UserInfoSp cache and from remote calls for stats, tab counts and user
 * info. These are refreshed on view creation, resume or unhide, pull-to-refresh and EventBus
 * events, while follow, collect and fan events adjust the cached statNum in place. StickyNavLayout
 * scroll progress toggles pull-to-refresh and the title nickname, and a QR scan flows from
 * openScan through onActivityResult and fetchUserCard to a card dialog.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.ConfigLottery;
import com.bramelix.yingsi.core.bo.ConfigLotteryIcon;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.MyNumStatDataEntity;
import com.bramelix.yingsi.core.bo.mine.StatNumEntity;
import com.bramelix.yingsi.core.bo.mine.UserCardDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserCardEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.NavMinePageEvent;
import com.bramelix.yingsi.core.events.SelfConfigUpdateEvent;
import com.bramelix.yingsi.core.events.SystemConfigUpdateEvent;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldSuccesedEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.events.user.FollowDisabledEvent;
import com.bramelix.yingsi.core.events.user.FollowTagEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.ys.CollectYsEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.helpers.PageRouterHelper;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageAskFragment;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageLikeFragment;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageYsFragment;
import com.bramelix.yingsi.ui.activitys.common.ImageDetailActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.QRCodeScanActivity;
import com.bramelix.yingsi.ui.activitys.home.SettingActivity;
import com.bramelix.yingsi.ui.activitys.home.UserCardActivity;
import com.bramelix.yingsi.ui.activitys.mine.EditUserInfoActivity;
import com.bramelix.yingsi.ui.activitys.mine.FansListActivity;
import com.bramelix.yingsi.ui.activitys.mine.FollowersListActivity;
import com.bramelix.yingsi.ui.activitys.mine.InviteUserVActivity;
import com.bramelix.yingsi.ui.activitys.wallet.WalletActivity;
import com.bramelix.yingsi.ui.widget.AnimImageView;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.StickyNavLayout;
import com.bramelix.yingsi.ui.widget.TabNoScrollViewPager;
import com.nex3z.flowlayout.FlowLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.AppUtils;
import unnamed.AssetBalance;
import unnamed.BaseFragment;
import unnamed.BaseMvpFragment;
import unnamed.CollectionUtils;
import unnamed.CommentInputHost;
import unnamed.CustomTabView;
import unnamed.EventBusHelper;
import unnamed.EventReporter;
import unnamed.FaceApi2;
import unnamed.Logger;
import unnamed.NumberFormatter;
import unnamed.PagerHelper;
import unnamed.QrCodeParser;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import unnamed.ScreenUtils;
import unnamed.TaskApi;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.VisitingCardDialog;
import unnamed.WeiTuApi;

/**
 * Implements CommentInputHost so child pages can drive the shared InputCommentView, and
 * SearchCallback so that view calls back here; the EventBus subscribers below are registered in
 * onViewCreated and unregistered in onDestroy.
 */
public class HomeMineFragment extends BaseFragment implements CommentInputHost, InputCommentView.SearchCallback {

    @BindView(R.id.edit_me_image_view)
    public ImageView editMeImageView;
    @BindView(R.id.head_image_view)
    public CustomRoundedImageView headImageView;
    @BindView(R.id.fans_number_view)
    public TextView fansNumberView;
    @BindView(R.id.follow_number_view)
    public TextView followNumberView;
    @BindView(R.id.property_page_btn)
    public TextView propertyPageBtn;
    @BindView(R.id.smart_tab_layout)
    public BoxSmartTabLayout mSmartTabLayout;
    @BindView(R.id.property_icon_view)
    public ImageView propertyIconView;
    @BindView(R.id.id_stickynavlayout_viewpager)
    public TabNoScrollViewPager pagerView;
    @BindView(R.id.id_stickynavlayout_topview)
    public ScrollView mTopView;
    @BindView(R.id.user_name_view)
    public TextView userNameView;
    @BindView(R.id.user_name_title_view)
    public TextView userNameTitleView;
    @BindView(R.id.user_signature_view)
    public TextView userSignatureView;

    @BindView(R.id.id_stick)
    public StickyNavLayout idStick;
    @BindView(R.id.setting_btn)
    public ImageView settingBtn;

    @BindView(R.id.input_comment_view)
    public InputCommentView inputCommentView;
    /**
     * Child pages in tab order, index 0 likes, 1 answers, 2 questions, matching tabTitles; filled
     * in initViews and read by the adapter, getCurrentPage and the range check in setCurrentPage.
     */
    public List<BaseMvpFragment> fragments = new ArrayList<>();
    public HomeMinePagerAdapter pagerAdapter = null;

    /**
     * titleBarHeight is set in onViewCreated from a dimension resource; userNameHeight and
     * topViewHeight are measured after layout in measureHeights, and all three feed stickyRatio.
     */
    public float titleBarHeight;
    public float userNameHeight;
    public float topViewHeight;
    /**
     * Scroll-progress threshold above which the title nickname appears; 0.14 holds until both
     * heights are measured, then e.g. name 60px, title bar 240px, top view 1500px gives (60 + 240)
     * / 1500 = 0.2.
     */
    public float stickyRatio = 0.14f;

    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created with three entries in initViews; resetTabTitles, updateTabTitles and getPageTitle
     * index into it, so they must run after initViews.
     */
    public String[] tabTitles;

    @BindView(R.id.vIconImageView)
    public ImageView vIconImageView;
    @BindView(R.id.flowLayout)
    public FlowLayout flowLayout;

    @BindView(R.id.inviteTv)
    public TextView inviteTv;
    @BindView(R.id.showMwtAuthDaVTextView)
    public TextView showMwtAuthDaVTextView;

    @BindView(R.id.entrance_view)
    public AnimImageView entranceView;
    /**
     * Pixel width from dm_60dp set in onViewCreated; updateEntrance derives the entrance height
     * from it.
     */
    public int entranceWidth;

    /**
     * Last stats from fetchStatNum, null until the first success; the event handlers that adjust
     * counts return early while it is null and otherwise change it in place without refetching.
     */
    public StatNumEntity statNum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_mine;
    }

    /**
     * Used on logout: zeroes all three counts in both the array and the tab views, so a later
     * getPageTitle matches what is shown.
     */
    public final void resetTabTitles() {
        tabTitles[0] = "喜欢  0";
        tabTitles[1] = "回答  0";
        tabTitles[2] = "提问  0";

        mSmartTabLayout.getTabView(0).setText(tabTitles[0]);
        mSmartTabLayout.getTabView(1).setText(tabTitles[1]);
        mSmartTabLayout.getTabView(2).setText(tabTitles[2]);
    }

    /**
     * Maps the pager's current index into fragments; any exception, such as an out-of-range index,
     * is logged and null returned, so callers must null-check as the input listeners in initViews
     * do.
     */
    public final BaseMvpFragment getCurrentPage() {
        BaseMvpFragment fmt = null;
        try {
            fmt = fragments.get(pagerView.getCurrentItem());
        } catch (Exception e) {
            Logger.log("e = " + e);
        }
        return fmt;
    }

    public int getCurrentPageIndex() {
        return pagerView.getCurrentItem();
    }

    /**
     * Unlike getCurrentPage, resolves the page through the child FragmentManager via PagerHelper,
     * and returns null when no fragment or no view is found.
     */
    public View getCurrentPageView() {
        Fragment fragment = PagerHelper.getCurrentFragment(getChildFragmentManager(), pagerView);
        return fragment == null ? null : fragment.getView();
    }

    ///// 获取当前tab的数量
    public int getCurrentPageCount() {
        return fragments.get(getCurrentPageIndex()).getItemCount();
    }

    /**
     * Inflated without a parent; the text view found inside carries the label name and is what
     * refreshGoodFields adds to flowLayout.
     */
    public final TextView createGoodFieldLabel(GoodFieldBo fieldBo) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View labelView = inflater.inflate(R.layout.mwt_view_home_page_label_item_layout, null, false);
        TextView labelTxt = labelView.findViewById(R.id.label_text_view);
        labelTxt.setText(fieldBo.getFdnName());
        return labelTxt;
    }

    @Override
    public void onStickyStateChanged(boolean isSticky) {
    }

    /**
     * Pull-to-refresh is allowed only when sticky progress is exactly 0; any other value disables
     * it and detaches the listener, so the gesture is available only with the header fully
     * expanded.
     */
    public void updateRefreshEnabled(float v) {
        if (v == 0) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(refreshListener);
        } else {
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * Starts four independent asynchronous requests with no ordering between them, each redrawing
     * its own part when it returns; nothing here turns the spinner off, which goes through
     * setRefreshing.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ///// 重新获取用户信息
            fetchUserInfo();
            ///// 刷新三个统计数量
            fetchStatNum();
            ///// 刷新具体的页面数据
            refreshAllPagesData();
            ///// 刷新tab标题中的个数
            fetchTabCounts();
        }
    };

    /**
     * Strict comparison: with stickyRatio 0.2, progress 0.25 shows the title nickname and progress
     * 0.2 hides it.
     */
    public final void updateTitleVisibility(float v) {
        if (v > stickyRatio) {
            userNameTitleView.setVisibility(View.VISIBLE);
        } else {
            userNameTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the like, answer and question counts for the cached uid and writes them into the tab
     * titles; on failure the titles are left as they were.
     */
    public final void fetchTabCounts() {
        FaceApi2.getMyNumStat(UserInfoSp.getInstance().getUid(), new ResultCallback2<MyNumStatDataEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, MyNumStatDataEntity resultData) {
                long likeNum = resultData.getLikeNum();
                long qaAnswerNum = resultData.getQaAnswerNum();
                long qaQuestionNum = resultData.getQaQuestionNum();
                updateTabTitles(likeNum, qaAnswerNum, qaQuestionNum);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position) {
    }

    @Override
    public void onTabVisibilityChanged(boolean isVisible) {
    }

    /**
     * The null guards here and in the callbacks below make these calls no-ops while the input view
     * is not bound.
     */
    @Override
    public void setCommentNickName(String nickName) {
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.setNcikNameText(nickName);
    }

    @Override
    public void onSearch(String content) {
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.setCommentContent(content);
    }

    /**
     * Returns the current child's view cache; same precondition as getCurrentPageCount.
     */
    public SparseArray<View> getCurrentPageViews() {
        return fragments.get(getCurrentPageIndex()).getViewCache();
    }

    @Override
    public void hideCommentInput() {
        if (inputCommentView != null) {
            inputCommentView.hide();
        }
    }

    @Override
    public InputCommentView.SearchCallback getCommentInputListener() {
        return this;
    }

    @Override
    public void onCancel() {
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.hideCommentKeyboard();
    }

    /**
     * Reopens the comment input, passing half the screen width minus one, e.g. 539 on a
     * 1080px-wide screen.
     */
    @Override
    public void onFinish() {
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.show(ScreenUtils.getScreenWidth() / 2 - 1);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Order: tab styling, titles, the three child pages bound to the cached uid, adapter, initial
     * page, sticky and refresh listeners, asset text, comment-input wiring, and height measuring
     * last.
     */
    public void initViews() {
        CustomTabView tabView = new CustomTabView(getActivity(), 14, 14);
        mSmartTabLayout.setNormalTextSize(14);
        mSmartTabLayout.setSelectedTextSize(14);

        mSmartTabLayout.setCustomTabView(tabView);

        long qaAnswerNum = UserInfoSp.getInstance().getQaAnswerNum();
        long qaQuestionNum = UserInfoSp.getInstance().getQaQuestionNum();

        // Answer and question counts come from the cache; the like count starts at 0 because no
        // cached value is read, until fetchTabCounts replaces it.
        tabTitles = new String[]{"喜欢  " + 0L, "回答  " + qaAnswerNum, "提问  " + qaQuestionNum};
        fragments.add(PersonalHomepageLikeFragment.newInstance(UserInfoSp.getInstance().getUid(), 1).attachTo(this));
        fragments.add(PersonalHomepageYsFragment.newInstance(UserInfoSp.getInstance().getUid(), 1).attachTo(this));
        fragments.add(PersonalHomepageAskFragment.newInstance(UserInfoSp.getInstance().getUid(), 1).attachTo(this));
        pagerAdapter = new HomeMinePagerAdapter(getChildFragmentManager());
        // A limit of 3 is at least the page count minus one, so none of the three pages is torn
        // down when switching.
        pagerView.setOffscreenPageLimit(3);
        pagerView.setAdapter(pagerAdapter);
        mSmartTabLayout.setViewPager(pagerView);

        // Swiping between pages is turned off; setCurrentPage still switches pages
        // programmatically.
        pagerView.setCanScroll(false);
        // Opens on the page chosen by PageRouterHelper, subject to the page range check in
        // setCurrentPage.
        setCurrentPage(PageRouterHelper.getMinePage());

        // Each progress update both toggles refresh availability and updates title visibility.
        idStick.setOnStickStateChangeListener(new StickyNavLayout.StickyStateListener() {
            @Override
            public void onStickyStateChanged(boolean isSticky) {

            }

            @Override
            public void onProgressChanged(float progress) {
                updateRefreshEnabled(progress);
                updateTitleVisibility(progress);
            }
        });

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        refreshPropertyText();
        // On release the current page first receives the text through onSearch, then submits it,
        // then clears its input; if no current page resolves, the text is dropped.
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String content) {
                BaseMvpFragment fragment = getCurrentPage();
                if (fragment == null) {
                    return;
                }
                fragment.onSearch(content);
                fragment.submitComment(content);
                fragment.clearInput();
            }
        });
        // Every edit is mirrored to the current page's onSearch, so the page tracks the draft as
        // it is typed.
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable content) {
                BaseMvpFragment fragment = getCurrentPage();
                if (fragment == null) {
                    return;
                }
                fragment.onSearch(content.toString());
            }
        });
        inputCommentView.setHasTab(true);

        measureHeights();
    }

    ///// 计算标题栏显示的滚动比例阈值：(用户名高度 + 标题栏高度) / 顶部区域高度
    public final void measureHeights() {
        // Posting defers reading heights until after layout; each runnable recomputes the ratio
        // only when both heights are non-zero, so whichever runs second sets it, and the 0.14
        // default stays if either height is 0.
        mTopView.post(new Runnable() {
            @Override
            public void run() {
                topViewHeight = mTopView.getHeight();
                if (userNameHeight > 0 && topViewHeight > 0) {
                    stickyRatio = (userNameHeight + titleBarHeight) / topViewHeight;
                }
            }
        });

        userNameView.post(new Runnable() {
            @Override
            public void run() {
                userNameHeight = userNameView.getHeight();
                if (userNameHeight > 0 && topViewHeight > 0) {
                    stickyRatio = (userNameHeight + titleBarHeight) / topViewHeight;
                }
            }
        });
    }

    public final void loadAvatar() {
        headImageView.loadCircle(UserInfoSp.getInstance().getAvatar());
    }

    /**
     * Reads the outer fragments and tabTitles live; getItem hands back the instances created in
     * initViews, so the pager attaches exactly those objects.
     */
    public class HomeMinePagerAdapter extends FragmentPagerAdapter {

        public HomeMinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Seeds titles with a like count of 0 and the cached answer and question counts; on login
     * fetchTabCounts is called right after and overwrites these when the server answers.
     */
    public final void refreshQaCounts() {
        updateTabTitles(0L, UserInfoSp.getInstance().getQaAnswerNum(), UserInfoSp.getInstance().getQaQuestionNum());
    }

    /**
     * Priority is gold, then gems, then the zero text: gold 0 and gems 25 shows the gem string
     * with the formatted 25, and gold 3 shows the gold string whatever the gems.
     */
    public final void refreshPropertyText() {
        long gold = AssetBalance.getGoldBalance();

        if (gold > 0) {
            String goldNumStr = NumberFormatter.format(gold);
            this.propertyPageBtn.setText(AppUtils.getFormattedString(R.string.ys_property_info_x_txt, goldNumStr));
        } else {
            long gems = AssetBalance.getGemBalance();
            String amount = NumberFormatter.format(gems);

            if (gems > 0) {
                this.propertyPageBtn.setText(AppUtils.getFormattedString(R.string.ys_property_info_x_txt_gems, amount));
            } else {
                this.propertyPageBtn.setText(R.string.ys_property_info_0_txt_1);
            }
        }
    }

    /**
     * Stores the response as statNum before rendering, so later events adjust these server values;
     * only success is handled.
     */
    public final void fetchStatNum() {
        WeiTuApi.getStatNum(UserInfoSp.getInstance().getUid(), new ResponseCallback<StatNumEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, StatNumEntity resultData) {
                statNum = resultData;
                renderStatNum(resultData);
            }
        });
    }

    /**
     * The response object is not read here; the views are redrawn from UserInfoSp.
     */
    public final void fetchUserInfo() {
        UserApi.fetchCurrentUserInfo(new ResponseCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, UserInfoEntity resultData) {
                refreshUserInfoViews();
            }
        });
    }

    public final void refreshAllPagesData() {
        for (BaseMvpFragment fragment : fragments) {
            fragment.reloadData();
        }
    }

    /**
     * Every value comes from UserInfoSp; an empty signature hides its view, and updateTopViews
     * runs after that visibility change so the sticky layout sees the new header.
     */
    public final void refreshUserInfoViews() {
        loadAvatar();
        userNameTitleView.setText(UserInfoSp.getInstance().getNickname());

        String desc = UserInfoSp.getInstance().getSignature();
        userSignatureView.setText(desc);
        if (TextUtils.isEmpty(desc)) {
            userSignatureView.setVisibility(View.GONE);//没有签名则不显示
        } else {
            userSignatureView.setVisibility(View.VISIBLE);
        }
        idStick.updateTopViews();

        ///// 名片认证
        int isMwtAuth = UserInfoSp.getInstance().getIsV();
        // Only a value of 1 shows the invite entry and badge icon; any other value hides both.
        if (isMwtAuth == 1) {
            inviteTv.setVisibility(View.VISIBLE);
            vIconImageView.setVisibility(View.VISIBLE);
        } else {
            inviteTv.setVisibility(View.GONE);
            vIconImageView.setVisibility(View.GONE);
        }

        String nickName = UserInfoSp.getInstance().getNickname();
        userNameView.setText(nickName);
        userNameTitleView.setText(nickName);

        ///// 显示名片认证标签
        String mwtAuthVDesc = UserInfoSp.getInstance().getVDesc();
        // A non-empty description shows the formatted label; otherwise the view is hidden and its
        // text cleared.
        if (!TextUtils.isEmpty(mwtAuthVDesc)) {
            showMwtAuthDaVTextView.setVisibility(View.VISIBLE);
            showMwtAuthDaVTextView.setText(AppUtils.getFormattedString(R.string.mwt_mwt_auth_txt, mwtAuthVDesc));
        } else {
            showMwtAuthDaVTextView.setVisibility(View.GONE);
            showMwtAuthDaVTextView.setText("");
        }
    }

    /**
     * Only indexes of existing pages are accepted. Any other index is ignored, as are calls made
     * before the pager is bound. The jump is not animated.
     */
    public final void setCurrentPage(int page) {
        if (pagerView == null) {
            return;
        }
        if (page < 0 || page >= fragments.size()) {
            return;
        }
        pagerView.setCurrentItem(page, false);
    }

    /**
     * Removes any child fragments the child manager still holds, each with
     * commitAllowingStateLoss, before initViews adds fresh pages; on success it then redraws user
     * info, and any throwable is only logged.
     */
    public final void clearChildFragments() {
        try {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList == null || fragmentList.size() == 0) {
                return;
            }

            for (Fragment fmt : fragmentList) {
                FragmentManager fmtManager = getChildFragmentManager();
                fmtManager.beginTransaction().remove(fmt).commitAllowingStateLoss();
            }

            fragmentList.clear();
            refreshUserInfoViews();//刷新用户数据
        } catch (Throwable e) {
            Logger.logError("recreate() - e = " + e);
        }
    }

    /**
     * Fires four reloads each time the page becomes visible; the random UUID just marks each call
     * in the log.
     */
    public final void onPageShown() {
        Logger.log("onPageShow: " + UUID.randomUUID().toString());
        AppNavigator.reloadConfig();
        TaskApi.refreshAssets();
        AppNavigator.loadSelfConfig();
        AppNavigator.syncUserSettings();
    }

    /**
     * IntentIntegrator returns null for request codes it did not start, so other results are
     * ignored; an empty content (e.g. a cancelled scan) is ignored too, and content without a
     * parsable user id shows a failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        String content = result.getContents();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String uid = QrCodeParser.parseUserId(content);
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(AppUtils.getFormattedString(R.string.ys_user_load_user_info_fail_toast_txt));
            return;
        }

        fetchUserCard(uid);
    }

    /**
     * showProgress is paired with dismissProgress on both the success and the failure path.
     */
    public final void fetchUserCard(String uid) {
        showProgress();
        UserApi.verifyIdCard(uid, new ResponseCallback<UserCardDataEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, UserCardDataEntity resultData) {
                dismissProgress();
                if (resultData == null) {
                    return;
                }
                showUserCardDialog(resultData.userCard);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                dismissProgress();
            }
        });
    }

    /**
     * A null card shows nothing; the dialog allows opening the user's homepage.
     */
    public final void showUserCardDialog(UserCardEntity userCard) {
        if (userCard == null) {
            return;
        }

        VisitingCardDialog dlg = new VisitingCardDialog(getActivity());
        dlg.setCardInfo(userCard);
        dlg.setAllowOpenHomepage(true);
        dlg.show();
    }

    /**
     * Goes through setCurrentPage, so an out-of-range page index from the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavMinePageEvent event) {
        setCurrentPage(event.page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelfConfigUpdateEvent event) {
        updateEntrance();
    }

    /**
     * A system config update redraws both the asset text and the lottery entrance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemConfigUpdateEvent event) {
        refreshPropertyText();
        updateEntrance();
    }

    /**
     * User follows and tag follows both adjust the same follow counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        updateFollowNum(event.isFollow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event) {
        refreshPropertyText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceGoodFieldSuccesedEvent(ChoiceGoodFieldSuccesedEvent event) {
        refreshGoodFields();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowTagEvent(FollowTagEvent event) {
        updateFollowNum(event.isFollow);
    }

    /**
     * Adjusts the cached collect count by one in either direction and passes the new value on;
     * ignored until statNum exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectYsEvent(CollectYsEvent event) {
        if (statNum == null) {
            return;
        }

        if (event.isCollect) {
            statNum.setCollectNum(statNum.getCollectNum() + 1);
        } else {
            statNum.setCollectNum(statNum.getCollectNum() - 1);
        }

        updateCollectNum(statNum.getCollectNum());
    }

    /**
     * Each event lowers the cached fan count by one and redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDisabledEvent(FollowDisabledEvent event) {
        if (statNum == null) {
            return;
        }
        statNum.setFansNum(statNum.getFansNum() - 1);
        updateFansNum(statNum.getFansNum());

    }

    /**
     * With show/hide transactions onResume does not fire, so this mirrors its refresh on unhide;
     * the visibility is passed to the current child through setUserVisibleHint, and nothing
     * happens if no current child resolves.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        Fragment fragment = PagerHelper.getCurrentFragment(getChildFragmentManager(), pagerView);

        Logger.log("onHiddenChanged: " + isHidden + "; page:" + fragment);
        if (fragment != null) {
            fragment.setUserVisibleHint(!isHidden);
            if (!isHidden) {
                refreshUserInfoViews();
                onPageShown();
                updateEntrance();
            }
        }
    }

    /**
     * Stats and tab counts are fetched from the server, while labels and answer and question
     * counts are drawn from the cache at once and replaced when fetchTabCounts answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        fetchStatNum();
        refreshGoodFields();
        refreshQaCounts();
        fetchTabCounts();
    }

    /**
     * Zeroes the displayed counters, clears the cached labels before redrawing so flowLayout is
     * hidden, resets the tab titles and jumps to the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        updateContentNum(0);
        updateCollectNum(0);
        updateFansNum(0);
        updateFollowNumView(0);
        UserInfoSp.getInstance().setGoodFieldDatas(null);

        refreshGoodFields();
        resetTabTitles();
        pagerView.setCurrentItem(0);
    }

    /**
     * Refreshes only when not hidden; a hidden instance does this instead in onHiddenChanged when
     * it is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshUserInfoViews();
            onPageShown();
            updateEntrance();
        }
    }

    @OnClick({R.id.fans_number_layout, R.id.follow_number_layout,
            R.id.head_image_view, R.id.property_page_btn,
            R.id.edit_me_image_view, R.id.setting_btn,
            R.id.scan_btn, R.id.user_qrcode_btn_view,
            R.id.inviteTv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fans_number_layout:
                FansListActivity.start(getContext());
                break;
            case R.id.follow_number_layout:
                FollowersListActivity.start(getContext());
                break;
            case R.id.head_image_view:
                ImageDetailActivity.start(getContext(), UserInfoSp.getInstance().getAvatar());
                break;
            // Besides opening the wallet, this click is reported through EventReporter.
            case R.id.property_page_btn:
                WalletActivity.start(getActivity());
                EventReporter.onPersonGoldBond();
                break;
            case R.id.edit_me_image_view:
                EditUserInfoActivity.startEditUserInfo(getContext());
                break;
            case R.id.setting_btn:
                SettingActivity.start(getContext());
                break;
            case R.id.scan_btn:
                openScan();
                break;
            case R.id.user_qrcode_btn_view:
                UserCardActivity.launch(getActivity());
                break;
            case R.id.inviteTv:
                InviteUserVActivity.start(getActivity());
                break;
        }
    }

    /**
     * forSupportFragment routes the scan result back to this fragment's onActivityResult; the scan
     * uses QRCodeScanActivity and accepts QR codes only.
     */
    public final void openScan() {
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(HomeMineFragment.this);
        integrator.setCaptureActivity(QRCodeScanActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.initiateScan();
    }

    /**
     * Order matters: register for events, read the title bar height used by stickyRatio, clear
     * leftover child fragments, read the entrance width, then build views and load data, since
     * initViews and the loaders need the bound views and fragments.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        titleBarHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_91dp);
        clearChildFragments();
        entranceWidth = getResources().getDimensionPixelSize(R.dimen.dm_60dp);
        initViews();
        reloadAllData();
    }

    /**
     * User info is not fetched here; onResume and onHiddenChanged redraw it from the cache.
     */
    public void reloadAllData() {
        fetchStatNum();
        refreshGoodFields();
        fetchTabCounts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Does nothing for a null response; otherwise passes each of the four counts to its updater.
     */
    public final void renderStatNum(StatNumEntity statNum) {
        if (statNum == null) {
            return;
        }

        updateContentNum(statNum.getContentNum());
        updateCollectNum(statNum.getCollectNum());
        updateFansNum(statNum.getFansNum());
        updateFollowNumView(statNum.getFollowNum());
    }

    /**
     * Applies add as a delta to the cached content count, e.g. 5 with add = -1 gives 4; ignored
     * until statNum exists.
     */
    @Override
    public void onContentNumChanged(int add) {
        if (statNum == null) {
            return;
        }

        statNum.setContentNum(statNum.getContentNum() + add);
        updateContentNum(statNum.getContentNum());
    }

    /**
     * A value of 1 adds one follow and any other value removes one, e.g. 10 becomes 11 or 9.
     */
    public final void updateFollowNum(int isFollow) {
        if (statNum == null) {
            return;
        }

        statNum.setFollowNum(isFollow == 1 ? statNum.getFollowNum() + 1 : statNum.getFollowNum() - 1);
        updateFollowNumView(statNum.getFollowNum());
    }

    /**
     * The entrance stays hidden when there is no lottery config, its status is 0, or it has no
     * icon; otherwise its height is the fixed width times the icon ratio, e.g. 180px × 1.5 =
     * 270px.
     */
    public final void updateEntrance() {
        ConfigLottery lottery = AppNavigator.getLottery2();
        if (lottery == null) {
            entranceView.setVisibility(View.GONE);
            return;
        }

        if (lottery.getStatus() == 0) {
            entranceView.setVisibility(View.GONE);
            return;
        }

        ConfigLotteryIcon icon = lottery.getIcon();
        if (icon == null) {
            entranceView.setVisibility(View.GONE);
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) entranceView.getLayoutParams();
        layoutParams.width = entranceWidth;
        layoutParams.height = (int) (layoutParams.width * icon.getRatio());
        entranceView.setLayoutParams(layoutParams);

        entranceView.setVisibility(View.VISIBLE);
        entranceView.loadImage(icon.getUrlImage(), -1, 0.0F);
        // The listener is replaced on each call; the lottery URL opens in the browser only after
        // the click animation ends.
        entranceView.setOnClickAnimListener(new AnimImageView.OnClickAnimListener() {
            @Override
            public void onAnimEnd() {
                BrowserActivity.launch(getActivity(), lottery.getUrl());
            }
        });
    }

    /**
     * Always removes existing labels before rebuilding, so repeated calls never duplicate them; a
     * null or empty list hides the layout.
     */
    public final void refreshGoodFields() {
        List<GoodFieldBo> fields = UserInfoSp.getInstance().getGoodFieldDatas();
        if (CollectionUtils.isEmpty(fields)) {
            flowLayout.removeAllViews();
            flowLayout.setVisibility(View.GONE);
            return;
        }

        flowLayout.removeAllViews();
        flowLayout.setVisibility(View.VISIBLE);
        for (GoodFieldBo gf : fields) {
            TextView labelTxt = createGoodFieldLabel(gf);
            flowLayout.addView(labelTxt);
        }
    }

    public final void updateContentNum(int contentNum) {

    }

    public final void updateCollectNum(int collectNum) {
    }

    public final void updateFansNum(int fansNum) {
        fansNumberView.setText(String.valueOf(fansNum));
    }

    public final void updateFollowNumView(int followNum) {
        followNumberView.setText(String.valueOf(followNum));
    }

    /**
     * Each title is the label, two spaces and the formatted count, written to the array and the
     * matching tab view at indexes 0 to 2; requires initViews to have run.
     */
    public final void updateTabTitles(long likeNum, long qaAnswerNum, long qaQuestionNum) {
        String titleLike = "喜欢  " + NumberFormatter.format(likeNum);
        String titleAnswer = "回答  " + NumberFormatter.format(qaAnswerNum);
        String titleAsk = "提问  " + NumberFormatter.format(qaQuestionNum);

        tabTitles[0] = titleLike;
        tabTitles[1] = titleAnswer;
        tabTitles[2] = titleAsk;

        mSmartTabLayout.getTabView(0).setText(tabTitles[0]);
        mSmartTabLayout.getTabView(1).setText(tabTitles[1]);
        mSmartTabLayout.getTabView(2).setText(tabTitles[2]);
    }
}
