/*
 * Shows a user's profile page: a header with the avatar, name, signature, verification text, field
 * tags, follow and fan counts and action buttons, above a three-tab pager of fragments for likes,
 * answers and questions. The static launchers check the user's flags before starting the page,
 * passing the uid, an optional user object and the initial tab as extras. onCreate reads those
 * extras, builds the views and tabs, then fetches profile, counts and tab totals in parallel,
 * while EventBus subscriptions keep follow state, remark, assets and fields in sync. isSelf
 * compares the uid with the stored login uid and switches many branches between own-page and
 * other-user behaviour.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.dialog.ShareExtendDialog;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoRelationEntity;
import com.bramelix.yingsi.core.bo.UserRemarkInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.MyNumStatDataEntity;
import com.bramelix.yingsi.core.bo.mine.StatNumEntity;
import com.bramelix.yingsi.core.events.OpenHomeTabFoundEvent;
import com.bramelix.yingsi.core.events.SystemConfigUpdateEvent;
import com.bramelix.yingsi.core.events.letter.UserRemarkChangeEvent;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.events.user.FollowDisabledCalcelEvent;
import com.bramelix.yingsi.core.events.user.FollowDisabledEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageAskFragment;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageLikeFragment;
import com.bramelix.yingsi.ui.activitys.account.fragments.PersonalHomepageYsFragment;
import com.bramelix.yingsi.ui.activitys.common.ImageDetailActivity;
import com.bramelix.yingsi.ui.activitys.home.UserCardActivity;
import com.bramelix.yingsi.ui.activitys.letter.LetterSessionActivity;
import com.bramelix.yingsi.ui.activitys.mine.EditUserInfoActivity;
import com.bramelix.yingsi.ui.activitys.mine.FansListActivity;
import com.bramelix.yingsi.ui.activitys.mine.FollowersListActivity;
import com.bramelix.yingsi.ui.activitys.mine.InviteUserVActivity;
import com.bramelix.yingsi.ui.activitys.mine.RelatedUsersActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.wallet.WalletActivity;
import com.bramelix.yingsi.ui.adapters.mine.RecommendUserHorizontalAdapter;
import com.bramelix.yingsi.ui.widget.BoxSmartTabLayout;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.bramelix.yingsi.ui.widget.StickyNavLayout;
import com.bramelix.yingsi.ui.widget.TabNoScrollViewPager;
import com.bramelix.yingsi.ui.widget.storyview.StoryGridGroupView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimatorEndListener;
import unnamed.ResultCallback2;
import unnamed.AppUtils;
import unnamed.AssetBalance;
import unnamed.BaseMvpFragment;
import unnamed.CollectionUtils;
import unnamed.CommentInputHost;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.ConfirmDialogPresenter;
import unnamed.CustomTabView;
import unnamed.EventBusHelper;
import unnamed.EventReporter;
import unnamed.LetterManager;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NumberFormatter;
import unnamed.ResponseCallback;
import unnamed.ScreenUtils;
import unnamed.SelfDataSync;
import unnamed.FaceApi2;
import unnamed.TaskApi;
import unnamed.ToastUtils;
import unnamed.TouchDispatchHelper;
import unnamed.UserApi;
import unnamed.UserCache;
import unnamed.ShareHelper2;
import unnamed.WeiTuApi;

public class PersonalHomepageDetailsActivity extends BaseLayoutActivity implements CommentInputHost, InputCommentView.SearchCallback {

    /**
     * Intent extra keys: startPage writes these and onCreate reads them back, so both sides must
     * keep using the same constants.
     */
    private static final String b_KEY_uID = "b_key_uid";
    private static final String b_KEY_USER = "b_key_user";
    private static final String b_KEY_PAGE = "b_key_user_page";

    @BindView(R.id.back_btn)
    public ImageView backBtn;
    @BindView(R.id.title_con_view)
    public TextView titleConView;
    @BindView(R.id.menu_btn)
    public ImageView menuBtn;
    @BindView(R.id.force_line_view)
    public View forceLineView;
    @BindView(R.id.id_stickynavlayout_topview)
    public NestedScrollView mTopView;
    @BindView(R.id.swipe_refresh_layout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.smart_tab_layout)
    public BoxSmartTabLayout mSmartTabLayout;
    @BindView(R.id.id_stickynavlayout_viewpager)
    public TabNoScrollViewPager pagerView;
    @BindView(R.id.id_stick)
    public StickyNavLayout idStick;
    @BindView(R.id.recommend_user_layout)
    public LinearLayout recommendUserLayout;
    @BindView(R.id.head_image_view)
    public CustomRoundedImageView headImageView;
    @BindView(R.id.user_name_view)
    public TextView userNameView;
    @BindView(R.id.vIconImageView)
    public ImageView vIconImageView;
    @BindView(R.id.user_qrcode_btn_view)
    public ImageView userQrcodeBtnView;
    @BindView(R.id.user_signature_view)
    public TextView userSignatureView;
    @BindView(R.id.property_page_btn)
    public TextView propertyPageBtn;
    @BindView(R.id.btn_user_relation)
    public TextView btnUserRelation;
    @BindView(R.id.edit_me_image_view)
    public ImageView editMeImageView;
    @BindView(R.id.property_layout)
    public RelativeLayout propertyLayout;
    @BindView(R.id.property_icon_view)
    public ImageView propertyIconView;
    @BindView(R.id.fans_number_view)
    public TextView fansNumberView;
    @BindView(R.id.follow_number_view)
    public TextView followNumberView;
    @BindView(R.id.sendMsgBtn)
    public ImageView sendMsgBtn;
    @BindView(R.id.close_recommend_friend_view)
    public ImageView closeRecommendFriendView;
    @BindView(R.id.recommend_list_view)
    public RecyclerView recommendListView;
    @BindView(R.id.input_comment_view)
    public InputCommentView inputCommentView;
    @BindView(R.id.showMwtAuthDaVTextView)
    public TextView showMwtAuthDaVTextView;
    @BindView(R.id.flowLayout)
    public FlowLayout flowLayout;

    /**
     * Assigned near the end of onCreate; dispatchTouchEvent uses it without a null check, so it
     * has to be set before any touch reaches the window.
     */
    public TouchDispatchHelper touchHelper;

    /**
     * The helper gets the first chance at each touch, together with the current tab fragment's
     * root view; normal dispatch runs only when the helper returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchHelper.handleTouch(ev, getCurrentFragmentView()) ||
                super.dispatchTouchEvent(ev);
    }

    /**
     * Paging cursor from the recommend-users response, handed to RelatedUsersActivity from the
     * list footer so that screen can continue after the entries already fetched.
     */
    public String nextCursor;

    /**
     * Looks the user up by the typed text while a loading dialog shows, then opens the page
     * through start. isBeDisabled == 1 becomes the disabled flag and isSys > 0 the system-user
     * flag, so startPage's checks still apply. A null result shows the non-exist toast instead.
     */
    public static void openUserBySearch(final Activity activity, final String idNum) {
        LoadingDialog.show(activity, R.string.ys_search_user_ing_title_txt);
        UserApi.checkNickName(idNum, new ResponseCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity result) {
                if (result != null) {
                    PersonalHomepageDetailsActivity.start(
                            activity, result, result.getUId(),
                            result.getIsBeDisabled() == 1,
                            result.getIsSys() > 0, result.isAnonym(), 0);
                } else {
                    ToastUtils.show(AppUtils.getFormattedString(R.string.ys_user_non_exist_toast_txt));
                }
                // Dismissed on both the success and error paths, so the dialog does not outlive
                // the request.
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * The uid-only entry points pass no user object and false for every flag, so only the uid <= 0
     * check in startPage can reject them; onCreate then loads the profile itself.
     */
    public static void startWithUid(Context context, int uId) {
        startPage(context, null, uId, false, false, false, 0);
    }

    public static void startWithUidAndPage(Context context, int uId, int page) {
        startPage(context, null, uId, false, false, false, page);
    }

    /**
     * A null user is ignored. The user object itself is not forwarded (null is passed), so the
     * page loads the profile through UserCache instead of reusing this instance.
     */
    public static void startWithUser(Context context, UserInfoEntity userInfo) {
        if (userInfo == null) return;
        startPage(context, null, userInfo.getUId(),
                userInfo.isBeDisabled(), userInfo.isSys(), userInfo.isAnonym(), 0);
    }

    public static void start(Context context, UserInfoEntity user, int uId, boolean disabled, boolean isSysUser, boolean isAnonym, int page) {
        startPage(context, user, uId, disabled, isSysUser, isAnonym, page);
    }

    /**
     * Checks run in a fixed order: system users return silently, then anonymous users,
     * non-positive uids and disabled users each get a toast and return. For example, uid 0 with
     * isAnonym true shows the anonymous toast rather than the non-exist one, because the anonym
     * check comes first.
     */
    public static void startPage(Context context, UserInfoEntity user, int uId, boolean disabled, boolean isSysUser, boolean isAnonym, int page) {
        if (isSysUser) return;
        if (isAnonym) {
            ToastUtils.show(AppUtils.getFormattedString(R.string.ys_user_is_anonym_toast_txt));
            return;
        }
        if (uId <= 0) {
            ToastUtils.show(AppUtils.getFormattedString(R.string.ys_user_non_exist_toast_txt));
            return;
        }
        if (disabled) {
            ToastUtils.show(AppUtils.getFormattedString(R.string.ys_no_permission_see_toast_txt));
            return;
        }

        Intent intent = new Intent(context, PersonalHomepageDetailsActivity.class);
        intent.putExtra(b_KEY_uID, uId);
        // The user object may be null here; onCreate only keeps it when it deserializes to a
        // UserInfoEntity.
        intent.putExtra(b_KEY_USER, user);
        intent.putExtra(b_KEY_PAGE, page);
        context.startActivity(intent);
    }

    /**
     * Profile owner's id; -1 when the extra is missing. isSelf compares this with the stored login
     * uid.
     */
    public int uid;
    public UserInfoEntity userInfo;
    public BaseMvpFragment ysFragment;
    public BaseMvpFragment likeFragment;
    public BaseMvpFragment askFragment;
    /**
     * Mirrors userInfo.getIsFansDisabled() == 1 and decides whether the share menu's second bottom
     * action unblocks or removes a fan.
     */
    public boolean isFansDisabled;
    /**
     * Set by bindUserInfo or loadSelfProfile. The avatar click opens this URL, and nickName is
     * passed to RelatedUsersActivity.
     */
    public String avatarUrl;
    public String nickName;
    public String signature;
    /**
     * Index 0 is the like tab, 1 the answer tab and 2 the ask tab; this order must match tabTitles
     * and the pager positions, because the adapter and updateTabCounts both index by position.
     */
    public List<BaseMvpFragment> fragmentList = new ArrayList<>();
    public String tabTitles[];
    public HomepagePagerAdapter pagerAdapter = null;
    /**
     * Running fan count: set from the stat response and moved by one on follow events. The field
     * itself can drop below zero, but updateFansCount shows 0 in that case.
     */
    public int fansNum;
    public int initialTab;
    public LinearLayoutManager layoutManager;
    public RecommendUserHorizontalAdapter recommendAdapter;
    /**
     * recommendUsers backs the adapter and holds at most the first eight shown entries, while
     * allRecommendUsers keeps every fetched entry for the show-all footer. Both stay null when
     * setupRecommendList returns early because recommendations are hidden.
     */
    public List<FoundRecommendUserEntity> recommendUsers;
    public List<FoundRecommendUserEntity> allRecommendUsers;
    /**
     * onCreate sets this to !isSelf(), and clearRecommendUsers or the hidden flag set it to false;
     * setForceLineVisibility reads it.
     */
    public boolean showRecommend = true;
    /**
     * Heights measured in pixels. titleShowThreshold keeps its 0.14 default until
     * refreshLayoutMeasure has both heights and computes (userNameHeight + avatarSize) /
     * topViewHeight.
     */
    public float topViewHeight;
    public float userNameHeight;
    public float avatarSize;
    public float titleShowThreshold = 0.14f;

    /**
     * Pull-to-refresh is enabled, with its listener attached, only at stick progress exactly 0;
     * any other progress disables it and detaches the listener.
     */
    public void updateRefreshEnabled(float progress) {
        if (progress == 0f) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(refreshListener);
        } else {
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * The comparison is strict. For example, with threshold 0.3 the title shows at progress 0.31
     * but stays gone at exactly 0.3.
     */
    public final void updateTitleVisibility(float progress) {
        titleConView.setVisibility(progress > titleShowThreshold ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelect(String keyword) {
        if (inputCommentView == null) return;
        inputCommentView.setNcikNameText(keyword);
    }

    @Override
    public InputCommentView.SearchCallback getCommentInputListener() {
        return this;
    }

    @Override
    public void onSearch(String text) {
        if (inputCommentView == null) return;
        inputCommentView.setCommentContent(text);
    }

    @Override
    public void showCommentInput() {
        if (inputCommentView == null) return;
        // Opens the comment input, passing half the screen width as its argument.
        inputCommentView.show(ScreenUtils.getScreenWidth() / 2);
    }

    /**
     * Left empty: these host notifications have no effect on this page.
     */
    @Override
    public void onCommentHeightChanged(int newHeight) {

    }

    @Override
    public void onCommentInputShown(int oldKeyboardHeight) {

    }

    @Override
    public void hideCommentKeyboard() {
        if (inputCommentView == null) return;
        inputCommentView.hideCommentKeyboard();
    }

    @Override
    public void hideCommentInput() {
        if (inputCommentView != null) {
            inputCommentView.hide();
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean isShowing) {

    }

    @Override
    public void onCommentInputVisibility(boolean isShowing) {

    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_personal_homepage_details_layout;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * The order matters here. clearFragments runs before initViews so fragments the manager
     * already holds are removed before new ones are added. uid and userInfo are read before
     * initViews because each tab fragment is created with the uid. showRecommend is set before
     * setupRecommendList, which may force it to false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        // Avatar height in pixels, used as part of the numerator of the title threshold.
        avatarSize = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_91dp);
        clearFragments();

        Intent intent = getIntent();
        initialTab = intent.getIntExtra(b_KEY_PAGE, 0);

        uid = intent.getIntExtra(b_KEY_uID, -1);
        Serializable serializableUser = intent.getSerializableExtra(b_KEY_USER);
        if (serializableUser instanceof UserInfoEntity) {
            userInfo = (UserInfoEntity) serializableUser;
        }

        showRecommend = !isSelf();

        initViews();
        loadAllData();

        touchHelper = new TouchDispatchHelper(this);

        // Maps the shared element when this page is re-entered from a detail screen. It acts only
        // after onActivityReenter has stored the returned extras: it reads view_index, clears the
        // default mappings, takes the current tab's header view keyed by its item count, and maps
        // anim_view to the story grid child at that index.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (sharedElementArgs == null) return;
                int viewIndex = sharedElementArgs.getInt("view_index", 0);

                sharedElements.clear();
                names.clear();
                SparseArray<View> mViews = getCurrentTabViews();
                Logger.log("mViews = " + mViews);
                int itemViewType = getCurrentTabItemCount();

                if ((mViews != null) && (mViews.size() > 0)) {
                    StoryGridGroupView gridGroupView = mViews.get(itemViewType)
                            .findViewById(R.id.story_grid_group_item_view);
                    if (gridGroupView != null) {
                        View targetView = gridGroupView.getViewByPosition(viewIndex);
                        Logger.log("targetView = " + targetView);
                        sharedElements.put("anim_view", targetView);
                    }
                }

                // Reset so that a later mapping call without a fresh re-enter leaves the cleared
                // maps empty instead of reusing old data.
                sharedElementArgs = null;
            }
        });
    }

    /**
     * Extras from the returning activity, set in onActivityReenter and used once by the exit
     * shared element callback.
     */
    public Bundle sharedElementArgs;

    /**
     * Returns the fragment at the pager's current index. Any exception is logged and yields null,
     * and both input-view listeners check for that null.
     */
    public final BaseMvpFragment getCurrentTabFragment() {
        try {
            return fragmentList.get(pagerView.getCurrentItem());
        } catch (Exception e) {
            Logger.log("e = " + e);
        }
        return null;
    }

    public int getCurrentTabPosition() {
        return pagerView.getCurrentItem();
    }

    /**
     * Finds the fragment by the tag FragmentPagerAdapter gives it, "android:switcher:" + pager id
     * + ":" + item id. This adapter keeps the default item id, which equals the position. Returns
     * null when that fragment is not added or has no view yet.
     */
    public View getCurrentFragmentView() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                pagerView.getId() + ":" + pagerView.getCurrentItem());
        return currentFragment != null ? currentFragment.getView() : null;
    }

    /**
     * Delegates to the current fragment without null or bounds checks; the result is used as the
     * key into the header views.
     */
    public int getCurrentTabItemCount() {
        return fragmentList.get(getCurrentTabPosition()).getAdapterItemCount();
    }

    public SparseArray<View> getCurrentTabViews() {
        BaseMvpFragment baseMvpFragment = fragmentList.get(getCurrentTabPosition());
        return baseMvpFragment.getHeaderViews();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Clears a loading dialog still showing when the stopped activity comes back to the
        // foreground.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the own page, avatar, nickname and signature are re-read from UserInfoSp on every
        // resume, so values stored there while away show on return.
        if (isSelf()) {
            loadSelfProfile();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputCommentView != null) {
            inputCommentView.hideCommentKeyboard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call at the start of onCreate.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the returned extras for the exit shared element callback, which clears this field
        // after using it.
        sharedElementArgs = new Bundle(data.getExtras());
    }

    /**
     * Removes every fragment the manager already holds, each in its own transaction with
     * commitAllowingStateLoss, then clears the returned list. Any failure is only logged, and the
     * pager then works only with the instances created in initViews.
     */
    public final void clearFragments() {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments == null || fragments.size() == 0) return;
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            fragments.clear();
        } catch (Throwable e) {
            Logger.log("onReCreate() - e = " + e);
        }
    }

    /**
     * Builds the tab strip and the three tab fragments, each created with uid and 2 and attached
     * to this host. Titles start at zero until loadMyStats replaces them. Swiping between pages is
     * turned off, so pages change only through the tab layout. The method ends by measuring the
     * header and selecting initialTab.
     */
    public void initViews() {

        CustomTabView customTabView = new CustomTabView(getActivity(), 14, 14);

        mSmartTabLayout.setNormalTextSize(14);
        mSmartTabLayout.setSelectedTextSize(14);
        mSmartTabLayout.setCustomTabView(customTabView);
        tabTitles = new String[]{"喜欢  0", "回答  0", "提问  0"};
        likeFragment = PersonalHomepageLikeFragment.newInstance(uid, 2)
                .attachHost(this);
        fragmentList.add(likeFragment);

        ysFragment = PersonalHomepageYsFragment.newInstance(uid, 2)
                .attachHost(this);
        fragmentList.add(ysFragment);

        askFragment = PersonalHomepageAskFragment.newInstance(uid, 2)
                .attachHost(this);
        fragmentList.add(askFragment);

        pagerAdapter = new HomepagePagerAdapter(getSupportFragmentManager());
        // A limit of 3 covers all pages, so the pager keeps every tab fragment around once created
        // rather than destroying off-screen ones.
        pagerView.setOffscreenPageLimit(3);
        pagerView.setAdapter(pagerAdapter);
        mSmartTabLayout.setViewPager(pagerView);
        pagerView.setCanScroll(false);

        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailActivity.start(getActivity(), avatarUrl);
            }
        });

        // The stick progress drives both the refresh enabling and the title visibility; stick
        // state changes themselves are ignored.
        idStick.setOnStickStateChangeListener(new StickyNavLayout.OnStickStateChangeListener() {
            @Override
            public void onStickStateChanged(boolean stickUp) {

            }

            @Override
            public void onStickProgress(float progress) {
                updateRefreshEnabled(progress);
                updateTitleVisibility(progress);
            }
        });

        // Refresh starts enabled; onStickProgress toggles it afterwards.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        setupRecommendList();

        // On release, the content goes to the current tab fragment as an update, then a remove,
        // then an adapter reset, in that order. The release is ignored when no current fragment is
        // found.
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String publishContent) {
                BaseMvpFragment currentTabFragment = getCurrentTabFragment();
                if (currentTabFragment == null) return;
                currentTabFragment.onUpdateMessage(publishContent);
                currentTabFragment.onRemoveMessage(publishContent);
                currentTabFragment.resetAdapter();
            }
        });

        // Each text change is forwarded to the current tab fragment as an update only.
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable editable) {
                BaseMvpFragment currentTabFragment = getCurrentTabFragment();
                if (currentTabFragment == null) return;
                currentTabFragment.onUpdateMessage(editable.toString());
            }
        });
        inputCommentView.setHasTab(false);

        // Measurement is posted to run after layout. The initial page is selected after setAdapter
        // and setViewPager so the tab strip follows the selection.
        refreshLayoutMeasure();
        pagerView.setCurrentItem(initialTab);
    }

    /**
     * The five loads start independently and do not wait for each other. For another user's page,
     * refreshGoodFields may run before userInfo arrives and hide the tags, but bindUserInfo calls
     * it again once the profile is bound.
     */
    public void loadAllData() {
        loadUserInfo();
        loadStatNum();
        loadSelfProfile2();
        refreshGoodFields();
        loadMyStats();
    }

    /**
     * On success, all three tab counts come from the stat response. On error, the like count falls
     * back to 0 and the answer and question counts come from userInfo, or are 0 when it is null.
     * For example, an error with 5 answers and 2 questions gives titles ending in 0, 5 and 2.
     */
    public final void loadMyStats() {
        FaceApi2.getMyNumStat(uid, new ResultCallback2<MyNumStatDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, MyNumStatDataEntity dataEntity) {
                updateTabCounts(dataEntity.getLikeNum(), dataEntity.getQaAnswerNum(), dataEntity.getQaQuestionNum());
            }

            @Override
            public void onError(Throwable e) {
                long answerNum = 0, questionNum = 0;
                if (userInfo != null) {
                    answerNum = userInfo.getQaAnswerNum();
                    questionNum = userInfo.getQaQuestionNum();
                }
                updateTabCounts(0, answerNum, questionNum);
            }
        });
    }

    /**
     * Writes both tabTitles, which getPageTitle reads, and the already built tab views, since the
     * tab strip does not re-read titles by itself. Each title is the label, two spaces and the
     * formatted number.
     */
    public final void updateTabCounts(long likeNum, long answerNum, long questionNum) {
        String likes = "喜欢  " + NumberFormatter.format(likeNum);
        String answers = "回答  " + NumberFormatter.format(answerNum);
        String questions = "提问  " + NumberFormatter.format(questionNum);
        tabTitles[0] = likes;
        tabTitles[1] = answers;
        tabTitles[2] = questions;

        mSmartTabLayout.getTabView(0).setText(likes);
        mSmartTabLayout.getTabView(1).setText(answers);
        mSmartTabLayout.getTabView(2).setText(questions);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // The recommended list is updated for any followed uid; the rest runs only when the event
        // is about this profile.
        Logger.log("uId = " + uid + ", event.uId = " + event.uId);
        updateRecommendFollowState(event);
        if (uid != event.uId) return;

        // isFollow 0 counts as an unfollow and anything else as a follow. For example, fansNum 10
        // with isFollow 1 becomes 11. applyFollowState posts this event with the user's own uid,
        // so a follow tapped here also reaches this path.
        fansNum = event.isFollow == 0 ? fansNum - 1 : fansNum + 1;
        updateFansCount(fansNum);
        if (userInfo == null) return;
        userInfo.setIsFollow(event.isFollow);
        bindUserInfo();
    }

    // Syncs the follow state shown in the recommended user list
    public final void updateRecommendFollowState(FollowUserEvent event) {
        // Entries are matched by their user's uid and updated in place, skipping null entries. The
        // adapter is redrawn once after the loop, and nothing happens when the list is null or
        // empty.
        if (event == null) return;
        if (recommendUsers != null && recommendUsers.size() != 0) {
            for (FoundRecommendUserEntity recommendUserEntity : recommendUsers) {
                if (recommendUserEntity == null) continue;
                UserInfoEntity userInfoEntity = recommendUserEntity.getUserInfo();
                if (userInfoEntity == null || userInfoEntity.getUId() != event.uId) continue;
                userInfoEntity.setIsFollow(event.isFollow);
            }
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemarkChangeEvent(UserRemarkChangeEvent event) {
        if (userInfo == null) return;

        UserInfoEntity userInfoEntity = event.userInfo;
        if (userInfoEntity == null) return;
        if (userInfoEntity.getUId() != uid) return;

        UserRemarkInfoEntity userRemark = userInfoEntity.getUserRemark();
        if (userRemark == null) return;

        userInfo.setUserRemark(userRemark);
        bindUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event) {
        refreshPropertyText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemConfigUpdateEvent event) {
        refreshPropertyText();
    }

    public void loadUserInfo() {
        // A user object passed in the intent is bound immediately, with no request. Otherwise
        // UserCache loads it; the own profile is also saved to UserInfoSp, and the loaded user is
        // handed to each tab fragment.
        if (userInfo != null) {
            bindUserInfo();
        } else {
            UserCache.loadUserInfo(uid, true, true, new UserCache.UserInfoLoadCallback() {
                @Override
                public void onLoaded(UserInfoEntity user) {
                    userInfo = user;
                    bindUserInfo();
                    if (isSelf()) {
                        UserInfoSp.getInstance().saveUserInfo(user);
                    }

                    if (likeFragment != null) likeFragment.setUserInfo(user);
                    if (ysFragment != null) ysFragment.setUserInfo(user);
                    if (askFragment != null) askFragment.setUserInfo(user);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed load shows the error and leaves userInfo null, so the later null
                    // checks skip binding.
                    showError(e);
                }
            });
        }
    }

    /**
     * Only on the own page: asks TaskApi to refresh assets and SelfDataSync to sync.
     */
    public final void loadSelfProfile2() {
        if (!isSelf()) return;
        TaskApi.refreshAssets();
        SelfDataSync.sync();
    }

    /**
     * Reads from UserInfoSp, not from userInfo. The divider line is hidden only when a signature
     * exists; an empty signature leaves the line's visibility as it was. The sticky layout is then
     * told that its top views changed.
     */
    public final void loadSelfProfile() {
        avatarUrl = UserInfoSp.getInstance().getAvatar();
        nickName = UserInfoSp.getInstance().getNickname();
        loadAvatar();

        signature = UserInfoSp.getInstance().getSignature();
        userSignatureView.setText(signature);
        if (TextUtils.isEmpty(signature)) {
            userSignatureView.setVisibility(View.GONE);
        } else {
            userSignatureView.setVisibility(View.VISIBLE);
            forceLineView.setVisibility(View.GONE);
        }

        idStick.updateTopViews();
    }

    public final void loadAvatar() {
        headImageView.loadCircle(avatarUrl);
    }

    public final void loadStatNum() {
        // The result is kept in statNum so onDisableUserSucceeded can adjust the follow count
        // later. No error handling is overridden here.
        WeiTuApi.getStatNum(uid, new ResponseCallback<StatNumEntity>() {
            @Override
            public void onSuccess(int code, String msg, StatNumEntity result) {
                statNum = result;
                updateStatNumbers(result);

            }
        });
    }

    public StatNumEntity statNum;

    public final void updateStatNumbers(StatNumEntity statNum) {
        if (statNum == null) return;
        // Replaces the running fan count with the server value, which overrides any earlier
        // adjustments from follow events.
        fansNum = statNum.getFansNum();
        updateFansCount(fansNum);
        updateFollowCount(statNum.getFollowNum());
    }

    public final void updateFollowCount(int num) {
        // Negative counts are shown as 0; for example, -1 displays "0". The same clamp is used in
        // updateFansCount.
        if (num < 0) num = 0;
        followNumberView.setText(String.valueOf(num));
    }

    public final void updateFansCount(int num) {
        if (num < 0) num = 0;
        fansNumberView.setText(String.valueOf(num));
    }

    public final void bindUserInfo() {
        if (userInfo == null) return;
        // A disabled user gets the no-permission toast and the page closes before anything is
        // bound.
        if (userInfo.getIsBeDisabled() == 1) {
            ToastUtils.show(AppUtils.getFormattedString(R.string.ys_no_permission_see_toast_txt));
            finish();
            return;
        }

        avatarUrl = userInfo.getAvatar();
        nickName = userInfo.getNickName();
        userInfo.getIsFans();
        isFansDisabled = userInfo.getIsFansDisabled() == 1;
        userInfo.isFollowEach();
        int isFollow = userInfo.getIsFollow();
        // Counts as following only when the flag is exactly 1.
        boolean hasFollow = isFollow == 1;
        UserInfoRelationEntity relationEntity = userInfo.getRelation();
        if (relationEntity != null) {
            relationEntity.getIsChat();
        }
        updateActionButtons(hasFollow);

        userNameView.setText(userInfo.getShowUserName());
        titleConView.setText(userInfo.getShowUserName());

        signature = userInfo.getSignature();
        userSignatureView.setText(signature);
        // Only the empty-signature case changes visibility here: the view is hidden, the divider
        // is recomputed and the sticky layout is updated.
        if (TextUtils.isEmpty(signature)) {
            userSignatureView.setVisibility(View.GONE);
            setForceLineVisibility();
            idStick.updateTopViews();
        }

        boolean isV = userInfo.isV();

        // On the own page, the relation button, labelled as the invite action, shows only for
        // verified users; on other pages its visibility is not changed here.
        if (isSelf()) {
            btnUserRelation.setVisibility(isV ? View.VISIBLE : View.GONE);
        }

        vIconImageView.setVisibility(isV ? View.VISIBLE : View.GONE);

        loadAvatar();

        // The own page swaps the message button for the QR code button; other users' pages do the
        // reverse.
        if (isSelf()) {
            sendMsgBtn.setVisibility(View.GONE);
            userQrcodeBtnView.setVisibility(View.VISIBLE);
        } else {
            sendMsgBtn.setVisibility(View.VISIBLE);
            userQrcodeBtnView.setVisibility(View.GONE);
        }

        String vDesc = userInfo.getvDesc();
        // A non-empty verification description is shown through a format string; an empty one
        // hides the view and clears its text.
        if (!TextUtils.isEmpty(vDesc)) {
            showMwtAuthDaVTextView.setVisibility(View.VISIBLE);
            showMwtAuthDaVTextView.setText(AppUtils.getFormattedString(R.string.mwt_mwt_auth_txt, vDesc));
        } else {
            showMwtAuthDaVTextView.setVisibility(View.GONE);
            showMwtAuthDaVTextView.setText("");
        }
        refreshGoodFields();
    }

    /**
     * A pull reloads every tab fragment and the tab counts; the header's profile data is not
     * fetched again.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshTabs();
            loadMyStats();
        }
    };

    public final void refreshTabs() {
        for (BaseMvpFragment baseFragment : fragmentList) {
            baseFragment.loadData();
        }
    }

    /**
     * Opens the login screen and returns false when no user is logged in; the callers proceed only
     * on true.
     */
    public boolean checkLoginOrRedirect() {
        if (!LoginSp.getInstance().isLogin()) {
            LoginActivity.launchLogin(this);
            return false;
        }
        return true;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Null-guarded because this may be called before the views are bound.
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @OnClick({R.id.back_btn, R.id.follow_number_layout, R.id.fans_number_layout,
            R.id.sendMsgBtn, R.id.menu_btn, R.id.btn_user_relation, R.id.user_qrcode_btn_view,
            R.id.edit_me_image_view, R.id.property_layout})
    public void onViewClicked(View view) {
        // The relation button, the menu and the property area require login; the other targets
        // open directly.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_user_relation:
                if (checkLoginOrRedirect()) {
                    startRelationFlow();
                }
                break;
            case R.id.follow_number_layout:
                FollowersListActivity.startWithUid(getActivity(), uid);
                break;
            case R.id.fans_number_layout:
                FansListActivity.startForUid(getActivity(), uid);
                break;
            case R.id.menu_btn:
                if (checkLoginOrRedirect()) {
                    showShareMenu();
                }
                break;
            case R.id.sendMsgBtn:
                LetterSessionActivity.start(getActivity(), uid);
                break;
            case R.id.user_qrcode_btn_view:
                openQrCode();
                break;
            case R.id.property_layout:
                if (checkLoginOrRedirect()) {
                    openWalletOrAsk();
                }
                break;
            case R.id.edit_me_image_view:
                EditUserInfoActivity.startEditUserInfo(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Label priority on other users' pages is mutual follow, then following, then follow; each
     * branch sets the same background. The own page shows the edit button, uses the invite label
     * and refreshes the property text. The property layout is shown in every case.
     */
    public final void updateActionButtons(boolean hasFollow) {
        boolean isFollowEach = false;
        if (userInfo != null) {
            isFollowEach = userInfo.isFollowEach();
        }
        if (isSelf()) {
            editMeImageView.setVisibility(View.VISIBLE);
            propertyLayout.setBackgroundResource(R.drawable.bg_home_operate_btn);
            btnUserRelation.setText("邀请大V");

            refreshPropertyText();
        } else {
            editMeImageView.setVisibility(View.GONE);
            if (isFollowEach) {
                propertyLayout.setBackgroundResource(R.drawable.bg_home_operate_btn);
                btnUserRelation.setText("相互关注");
            } else if (hasFollow) {
                propertyLayout.setBackgroundResource(R.drawable.bg_home_operate_btn);
                btnUserRelation.setText("已关注");
            } else {
                propertyLayout.setBackgroundResource(R.drawable.bg_home_operate_btn);
                btnUserRelation.setText("关注");
            }
        }
        propertyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On the own page the button opens the invite screen; elsewhere it follows or unfollows the
     * profile owner.
     */
    public final void startRelationFlow() {
        if (isSelf()) {
            InviteUserVActivity.start(getActivity());
        } else {
            toggleFollow(uid);
        }
    }

    /**
     * Bottom action 1 loads report types with type 1. Action 2 unblocks when fans are disabled and
     * otherwise asks to remove the fan. Any other value is ignored.
     */
    public final void showShareMenu() {
        ShareHelper2 shareHelper = new ShareHelper2(this);
        shareHelper.setUserId(uid);
        shareHelper.setFansDisabled(isFansDisabled);
        shareHelper.setBottomClickCallback(new ShareExtendDialog.OnBottomClickCallback() {
            @Override
            public void onBottomClick(int i) {
                switch (i) {
                    case 1:
                        loadReportTypes(1, uid);
                        break;
                    case 2:
                        if (isFansDisabled) {
                            unblockUser(uid);
                        } else {
                            confirmRemoveFan(uid);
                        }
                        break;
                }
            }
        });
        shareHelper.showShareDialog();
    }

    public final void loadReportTypes(final int type, final long uID) {
        // The report dialog opens only after the report types arrive; no error handling is
        // overridden here.
        WeiTuApi.getReportTypes(new ResponseCallback<ReportTypeDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, ReportTypeDataEntity result) {
                showReportDialog(type, result, uID);
            }
        });
    }

    /**
     * Fields come from UserInfoSp on the own page and from userInfo otherwise. A null or empty
     * list hides the layout. All views are removed before the tags are added again, so repeated
     * calls do not duplicate them.
     */
    public final void refreshGoodFields() {
        List<GoodFieldBo> goodFieldBos = null;
        if (isSelf()) {
            goodFieldBos = UserInfoSp.getInstance().getGoodFieldDatas();
        } else {
            if (userInfo != null) {
                goodFieldBos = userInfo.getField();
            }
        }
        if (CollectionUtils.isEmpty(goodFieldBos)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.removeAllViews();
        flowLayout.setVisibility(View.VISIBLE);
        for (GoodFieldBo goodFieldBo : goodFieldBos) {
            TextView tagTextView = createGoodFieldLabel(goodFieldBo);
            flowLayout.addView(tagTextView);
        }
    }

    /**
     * Acts only when the signature is empty. The line is hidden on another user's page while
     * recommendations show, and visible otherwise; for example, another user's page with the
     * recommendations closed gets VISIBLE.
     */
    public final void setForceLineVisibility() {
        if (TextUtils.isEmpty(signature)) {
            int visibility = View.VISIBLE;
            if (!isSelf() && showRecommend) {
                visibility = View.GONE;
            }
            forceLineView.setVisibility(visibility);
        }
    }

    /**
     * Two posted measurements run after layout, and whichever runs second finds both heights
     * positive and computes the threshold. For example, name 60, avatar 273 and top view 900 give
     * (60 + 273) / 900 = 0.37.
     */
    public final void refreshLayoutMeasure() {
        mTopView.post(new Runnable() {
            @Override
            public void run() {
                topViewHeight = mTopView.getHeight();
                if (userNameHeight > 0 && topViewHeight > 0) {
                    float avatarHeight = avatarSize;
                    titleShowThreshold = (userNameHeight + avatarHeight) / topViewHeight;
                }
            }
        });

        userNameView.post(new Runnable() {
            @Override
            public void run() {
                userNameHeight = userNameView.getHeight();
                if (userNameHeight > 0 && topViewHeight > 0) {
                    float avatarHeight = avatarSize;
                    titleShowThreshold = (userNameHeight + avatarHeight) / topViewHeight;
                }
            }
        });
    }

    /**
     * The own page hides the list. Otherwise the request starts with an empty cursor, and every
     * returned entry goes into allRecommendUsers. The layout shows only when more than eight
     * entries arrive, and then only the first eight reach the adapter list. For example, 12
     * results show 8 while all 12 stay available to the footer. Eight or fewer, an empty result or
     * an error hide the list.
     */
    public final void loadRecommendUsers() {
        int currentUID = UserInfoSp.getInstance().getUid();
        if (uid == currentUID) {
            recommendUserLayout.setVisibility(View.GONE);
            return;
        }
        WeiTuApi.getUserRecommendUsers(uid, "", new ResponseCallback<RecommendUserListEntity>() {
            @Override
            public void onSuccess(int code, String msg, RecommendUserListEntity result) {
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    nextCursor = result.getNext();
                    List<FoundRecommendUserEntity> recommendUserEntityList = result.getList();
                    allRecommendUsers.addAll(recommendUserEntityList);
                    int count = recommendUserEntityList.size();
                    if (count > 8) {
                        recommendUserLayout.setVisibility(View.VISIBLE);

                        List<FoundRecommendUserEntity> offList = new ArrayList<>();
                        // Collects entries 8 through count - 1, which removeAll then drops from
                        // the response list before it is added to the adapter.
                        for (int i = 8; i < count; i++) {
                            offList.add(recommendUserEntityList.get(i));
                        }
                        recommendUserEntityList.removeAll(offList);
                        recommendUsers.addAll(recommendUserEntityList);
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        recommendUserEntityList.clear();
                        clearRecommendUsers();
                    }
                } else {
                    clearRecommendUsers();
                }
                // The header height changed, so the title threshold is measured again.
                refreshLayoutMeasure();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                clearRecommendUsers();
            }
        });
    }

    public final void setupRecommendList() {
        // The hidden flag stored by onRecommendClosed is checked first; when it is set, the list
        // is never built and recommendUsers and the adapter stay null.
        if (AppUtils.isRecommendHidden()) {
            showRecommend = false;
            recommendUserLayout.setVisibility(View.GONE);
            return;
        }
        layoutManager = new LinearLayoutManager(PersonalHomepageDetailsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendListView.setLayoutManager(layoutManager);

        recommendUsers = new ArrayList<>();
        allRecommendUsers = new ArrayList<>();
        recommendAdapter = new RecommendUserHorizontalAdapter(PersonalHomepageDetailsActivity.this, recommendUsers);
        recommendListView.setAdapter(recommendAdapter);
        setupRecommendFooter();

        // The close button is disabled as the slide-out starts, so a second tap cannot start
        // another animation.
        closeRecommendFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRecommendFriendView.setEnabled(false);
                animateRecommendOut(recommendUserLayout);
            }
        });

        // Tapping an entry opens that user's page through startWithUser, so the same flag checks
        // apply.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                FoundRecommendUserEntity recommendUserEntity = recommendUsers.get(i);
                if (recommendUserEntity == null) return;
                UserInfoEntity userInfoEntity = recommendUserEntity.getUserInfo();
                if (userInfoEntity == null) return;
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfoEntity);
            }
        });

        loadRecommendUsers();
    }

    // Slides the recommend list out to the right, then hides it
    public final void animateRecommendOut(View view) {
        // Slides from 0 to the view's width over 300 ms and closes the list when the slide ends;
        // if setting up the animator throws, the list closes at once.
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, view.getWidth());
            animator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onRecommendClosed();
                }
            });
            animator.setDuration(300L);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
            onRecommendClosed();
        }
    }

    public final void onRecommendClosed() {
        // Stores the hidden flag, which setupRecommendList checks, so later pages skip
        // recommendations.
        AppUtils.setRecommendHidden(true);
        clearRecommendUsers();
    }

    /**
     * Hides the layout and empties the adapter list but keeps allRecommendUsers. The divider is
     * recomputed because showRecommend is now false.
     */
    public final void clearRecommendUsers() {
        recommendUserLayout.setVisibility(View.GONE);
        showRecommend = false;
        if (recommendUsers != null) recommendUsers.clear();
        if (recommendAdapter != null) recommendAdapter.notifyDataSetChanged();
        setForceLineVisibility();
    }

    public final void setupRecommendFooter() {
        // The footer is inflated without a parent. Tapping it passes uid, nickname, cursor and the
        // full fetched list to RelatedUsersActivity.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.view_footer_show_all_recommend_user_layout, null);
        recommendAdapter.setFooterView(headerView, 0, 0);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelatedUsersActivity.launch(getActivity(), uid, nickName,
                        nextCursor, allRecommendUsers);
            }
        });
    }

    public final void unblockUser(final long targetUid) {
        // Only success is handled; it updates the local flags and notifies other screens.
        UserApi.unblockUser(targetUid, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                onUnblockSucceeded(targetUid);
            }
        });
    }

    public final void followUser(final long targetUid) {
        // Success shows a toast and applies the new state locally; no error handling is overridden
        // here or in unfollowUser.
        UserApi.followUser(targetUid, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity result) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success));

                applyFollowState(1);
            }
        });
    }

    public final void unfollowUser(final long targetUid) {
        UserApi.unfollowUser(targetUid, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity result) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_success));

                applyFollowState(0);
            }
        });
    }

    /**
     * Writes the flag into userInfo and redraws the buttons. It posts a FollowUserEvent with type
     * 6 only when a user is loaded with a positive uid; with userInfo null, disableUID stays -1
     * and nothing is posted. That event comes back to onFollowUserEvent here and moves the fan
     * count.
     */
    public final void applyFollowState(int isFollow) {
        long disableUID = -1;
        boolean hasFollow = isFollow == 1;
        if (userInfo != null) {
            userInfo.setIsFollow(isFollow);
            disableUID = userInfo.getUId();
        }

        updateActionButtons(hasFollow);
        if (disableUID > 0) {
            EventBusHelper.post(new FollowUserEvent(6, isFollow, disableUID));
        }
    }

    public final void disableUserFollow(final long targetUid) {
        // On success, local state is updated first, then LetterManager.resendById is called for
        // the same uid.
        UserApi.removeFan(targetUid, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                onDisableUserSucceeded(targetUid);
                LetterManager.resendById(targetUid);
            }
        });
    }

    /**
     * A confirm dialog with a bold title and a red positive button; confirming starts the fan
     * removal.
     */
    public final void confirmRemoveFan(final long targetUid) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(R.string.ys_remove_fan_title_txt);
        dialog.setTitleTypeface(Typeface.DEFAULT_BOLD);
        dialog.setMessageText(R.string.ys_remove_fan_message_txt);
        dialog.setPositiveText(R.string.ys_remove_fan_btn_txt);
        dialog.setPositiveTextColor(AppUtils.getColor(R.color.colorEE415A));
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                disableUserFollow(targetUid);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Posts FollowDisabledEvent, lowers the stored follow count by one and shows the new value,
     * then marks the user as no longer a fan and as fan-disabled. This flips the share menu's
     * second action to unblock.
     */
    public final void onDisableUserSucceeded(long targetUid) {
        ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_disable));
        EventBusHelper.post(new FollowDisabledEvent(targetUid));

        if (statNum != null) {
            statNum.setFollowNum(statNum.getFollowNum() - 1);
            updateFollowCount(statNum.getFollowNum());
        }

        if (userInfo != null) {
            userInfo.setIsFans(0);
            userInfo.getIsFans();
            userInfo.setIsFansDisabled(1);
            isFansDisabled = userInfo.getIsFansDisabled() == 1;
            userInfo.isFollowEach();
        }
    }

    /**
     * Clears the fan-disabled flag so the share menu's second action offers removal again.
     */
    public final void onUnblockSucceeded(long targetUid) {
        ToastUtils.show(AppUtils.getFormattedString(R.string.remove_black_list_successed_toast_txt));
        EventBusHelper.post(new FollowDisabledCalcelEvent(targetUid));

        if (userInfo != null) {
            userInfo.setIsFansDisabled(0);
            isFansDisabled = userInfo.getIsFansDisabled() == 1;
        }
    }

    /**
     * Inflates the label item layout without a parent and returns its text view, set to the
     * field's name; this text view is what refreshGoodFields adds to the flow layout.
     */
    public final TextView createGoodFieldLabel(GoodFieldBo fieldBo) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.mwt_view_home_page_label_item_layout, null);
        TextView tvTag = view.findViewById(R.id.label_text_view);
        tvTag.setText(fieldBo.getFdnName());
        return tvTag;
    }

    public final void confirmUnfollow(final long targetUid) {
        // Unfollowing happens only after the dialog is confirmed; following in toggleFollow needs
        // no confirmation.
        ConfirmDialogPresenter presenter = new ConfirmDialogPresenter(this);
        presenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                unfollowUser(targetUid);
            }
        });
        presenter.showConfirmDialog();
    }

    public final void toggleFollow(final long targetUid) {
        // A null userInfo counts as not following, so the tap follows.
        boolean isFollow = false;
        if (userInfo != null) {
            int isFollowInt = userInfo.getIsFollow();
            isFollow = isFollowInt == 1;
        }
        if (isFollow) {
            confirmUnfollow(targetUid);
        } else {
            followUser(targetUid);
        }
    }

    public final void openWalletOrAsk() {
        // The own page opens the wallet and reports the event; on other users' pages this opens a
        // question to this user.
        if (isSelf()) {
            WalletActivity.start(getActivity());
            EventReporter.onPersonGoldBond();
        } else {
            AskQuestionActivity.launchForUser(getActivity(), userInfo);
        }
    }

    public final void showReportDialog(int type, ReportTypeDataEntity result, long uId) {
        // Type, report types and uid are set on the dialog before it is shown.
        ReportTypeDialog dialog = new ReportTypeDialog(PersonalHomepageDetailsActivity.this);
        dialog.setType(type);
        dialog.setData(result);
        dialog.setuID(uId);
        dialog.show();
    }

    public final void openQrCode() {
        // The own page opens the user's own card. Another user's card needs the loaded profile for
        // its id number; with no profile the tap is ignored.
        if (isSelf()) {
            UserCardActivity.launch(getActivity());
        } else {
            if (userInfo == null) return;
            UserCardActivity.launchWithIdNum(getActivity(), userInfo.getIdNum());
        }
    }

    // Shows the voucher balance, else the gem balance, on the own page
    public final void refreshPropertyText() {
        // Vouchers take precedence even when gems exist. For example, voucher 0 and gems 0 show
        // the zero text, while voucher 5 and gems 100 show the voucher text.
        if (!isSelf()) return;
        long useVoucher = UserInfoSp.getInstance().getUseVoucher();
        if (useVoucher > 0) {
            String voucherText = NumberFormatter.format(useVoucher);
            propertyPageBtn.setText(AppUtils.getFormattedString(R.string.ys_property_info_x_txt, voucherText));
        } else {
            long gems = AssetBalance.getGems();
            String gemsText = NumberFormatter.format(gems);
            if (gems > 0) {
                propertyPageBtn.setText(AppUtils.getFormattedString(R.string.ys_property_info_x_txt_gems, gemsText));
            } else {
                propertyPageBtn.setText(R.string.ys_property_info_0_txt_1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceGoodFieldEvent(ChoiceGoodFieldEvent event) {
        // Only the own page's tags come from stored fields, so other users' pages ignore this
        // event.
        if (isSelf()) {
            refreshGoodFields();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHomeTabFoundEvent(OpenHomeTabFoundEvent event) {
        finish();
    }

    /**
     * Every own-page branch in this class depends on this comparison with the stored login uid.
     */
    public final boolean isSelf() {
        return uid == UserInfoSp.getInstance().getUid();
    }

    /**
     * Reads the activity's lists when the pager asks, so titles reflect the latest tabTitles.
     * Pages are the fragments already built in initViews; getItem creates none.
     */
    public class HomepagePagerAdapter extends FragmentPagerAdapter {
        public HomepagePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
