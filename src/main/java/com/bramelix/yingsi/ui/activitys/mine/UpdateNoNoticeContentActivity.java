/*
 * Shows a paged, pull-to-refresh list of YingSi main entries and keeps it in step with actions
 * raised elsewhere in the app. onCreate registers for EventBus, builds the views and presenter in
 * initViews, then asks the presenter for a page. The presenter answers through appendData,
 * replaceData or the error callbacks, which store nextPageToken, update the shared dataList that
 * the adapter renders, and switch between content, empty and error states. Subscribed handlers for
 * gifts, votes, praise, follows, profile edits, comments and packs patch matching entries in
 * dataList by cId or user id and then redraw.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainCommentEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.events.ys.VoteEvent;
import com.bramelix.yingsi.core.events.ys.YingSiPackEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.bramelix.yingsi.ui.widget.CustomLinearLayoutManager;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.IntentBigDataHelper;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.ScreenUtils;
import unnamed.TouchDispatchHelper;
import unnamed.VideoPlayerManager;
import unnamed.YingSiListPresenter;
import unnamed.YingSiView;

/**
 * Serves as both the presenter's view and the comment input's search callback, so the presenter
 * and InputCommentView both call back into this activity.
 */
public class UpdateNoNoticeContentActivity extends BaseLayoutActivity implements YingSiView, InputCommentView.SearchCallback {

    @BindView(R.id.keyboard_layout)
    public KeyboardLayout keyboardLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.input_comment_view)
    public InputCommentView inputCommentView;

    public YingSiListPresenter presenter;


    /**
     * Page code compared with each event's page: the gift, praise and vote handlers ignore events
     * whose page equals this value, and it is also handed to the adapter through setFollowCount.
     */
    public int pageType = PraiseEvent.PAGE_6;

    /**
     * True between onResume and onPause; onYingSiPackEvent uses it to choose between a partial and
     * a full adapter refresh.
     */
    public boolean isResumed2 = false;

    public YingSiMultiAdapter adapter;
    /**
     * Backing list shared with the adapter: the adapter is built over this same instance, so
     * handlers change it in place and then call notifyDataChanged instead of passing a new list.
     */
    public List<BaseMultiItemEntity> dataList;
    /**
     * Token for the next page; null or empty means there are no more pages, which makes
     * finishLoadMore and the load-more listener end loading.
     */
    public String nextPageToken;
    public TouchDispatchHelper touchHelper;
    public String sessionId;

    /**
     * Static accessors used by the anonymous listeners in initViews to reach this activity's
     * state.
     */
    public static String getPageToken(UpdateNoNoticeContentActivity activity) {
        return activity.nextPageToken;
    }

    public static YingSiListPresenter getPresenter(UpdateNoNoticeContentActivity activity) {
        return activity.presenter;
    }

    public static YingSiMultiAdapter getAdapter(UpdateNoNoticeContentActivity activity) {
        return activity.adapter;
    }

    public CustomLinearLayoutManager layoutManager;

    @Override
    public void onCancel() {
        // Returns early when the view field is null, as it is after the binding's unbind.
        if (inputCommentView == null) {
            return;
        }
        inputCommentView.hideCommentKeyboard();
    }

    @Override
    public void onFinish() {
        if (inputCommentView == null) {
            return;
        }
        // Opens the input panel at half the screen height, e.g. 960 for a screen 1920 pixels high.
        inputCommentView.show(ScreenUtils.getScreenHeight() / 2);

    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_update_no_notice_content_layout;
    }


    /**
     * Adds the event's giftVoucher to participant cjrId in every entry with the event's cId,
     * skipping events raised by this same page; entries without that participant are left as they
     * are, and the list is redrawn even if nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        if (event.page == pageType) {
            return;
        }
        for (BaseMultiItemEntity item : dataList) {

            YingSiMainEntity entity = toMainEntity(item);
            if (entity != null) {
                if (event.cId == entity.cId) {
                    YingSiMainParticipationEntity participationEntity = entity.getYingSiMainParticipationEntity(event.cjrId);
                    if (participationEntity == null) {
                        continue;
                    }

                    participationEntity.giftVoucher += event.giftVoucher;
                }
            }
        }

        notifyDataChanged();
    }

    public static void invokeReloadData(UpdateNoNoticeContentActivity activity) {
        activity.reloadData();
    }

    /**
     * Shows the loading state and asks the presenter to start again from the first page.
     */
    public final void reloadData() {
        showLoadingState();
        presenter.refresh();
    }

    /**
     * Ends the adapter's load-more cycle: with no next token it marks the end so no further loads
     * fire, otherwise it marks this load complete so the next scroll to the bottom can request
     * again.
     */
    public final void finishLoadMore() {

        if (TextUtils.isEmpty(nextPageToken)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }


    /**
     * Used once from onCreate to show the loading state and ask the presenter for a page.
     */
    public void loadData() {
        showLoadingState();
        presenter.loadNextPage();
    }

    /**
     * Must run after the view fields are bound and after sessionId is set, since sessionId goes to
     * the adapter; it creates the presenter and dataList that every later callback and event
     * handler relies on.
     */
    public void initViews() {

        // Kept in a field so onYingSiPackEvent can read the visible position range.
        layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        presenter = new YingSiListPresenter();
        presenter.attachView(this);
        inputCommentView.setHasTab(false);
        dataList = new ArrayList<>();
        // The adapter receives this list instance, so later edits to dataList are what it shows.
        adapter = new YingSiMultiAdapter(getActivity(), dataList, recyclerView);

        adapter.setLikeCount(9);
        adapter.release();
        adapter.setCommentListener(this);
        /**  设置场景code **/
        adapter.setShareCount(8);
        adapter.setFollowCount(pageType);
        adapter.setHint(sessionId);

        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // With a token the next page is fetched; without one the load-more footer is
                // stopped instead of sending a request.
                if (!TextUtils.isEmpty(getPageToken(UpdateNoNoticeContentActivity.this))) {
                    getPresenter(UpdateNoNoticeContentActivity.this).loadNextPage();
                } else {
                    getAdapter(UpdateNoNoticeContentActivity.this).loadMoreEnd();
                }

            }
        }, recyclerView);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter(UpdateNoNoticeContentActivity.this).refresh();
            }
        });

        // On release the keyword goes to the adapter both as the search field and as the reply
        // hint, and then the adapter's showEmpty is called.
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String searchKeyword) {
                if (getAdapter(UpdateNoNoticeContentActivity.this) != null) {
                    getAdapter(UpdateNoNoticeContentActivity.this).setSearchKeyword(searchKeyword);/** 设置查询字段 **/
                    getAdapter(UpdateNoNoticeContentActivity.this).setReplyHint(searchKeyword);/** 设置键盘Hint内容 **/
                    getAdapter(UpdateNoNoticeContentActivity.this).showEmpty();
                }
            }
        });


        // Keeps the adapter's search field in step with every text edit.
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable searchKeyword) {
                if (getAdapter(UpdateNoNoticeContentActivity.this) != null) {
                    getAdapter(UpdateNoNoticeContentActivity.this).setSearchKeyword(searchKeyword.toString());/** 设置查询字段 **/
                }

            }
        });


        // Forwards keyboard visibility to the adapter and hides the input panel once the keyboard
        // closes.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {

            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.debug("M - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);

                if (getAdapter(UpdateNoNoticeContentActivity.this) != null) {
                    getAdapter(UpdateNoNoticeContentActivity.this).setLoadingVisible(isActive);
                }
                /** 当键盘被隐藏的时候 **/
                if (!isActive) {
                    inputCommentView.hide();
                }
            }
        });


        // Both the error view and the empty view retry with a full reload.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeReloadData(UpdateNoNoticeContentActivity.this);
            }
        });


        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeReloadData(UpdateNoNoticeContentActivity.this);
            }
        });

    }

    /**
     * Chooses the empty view when the list is null or has no items, otherwise the content.
     */
    public final void updateEmptyState() {

        if (dataList == null || dataList.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public final void notifyDataChanged() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns obj cast to YingSiMainEntity, or null for any other item type and for null; the
     * event handlers use this to skip non-entry items in the mixed list.
     */
    @Nullable
    public final YingSiMainEntity toMainEntity(Object obj) {
        if (obj instanceof YingSiMainEntity) {
            return (YingSiMainEntity) obj;
        }
        return null;
    }

    @Override
    public void appendData(List<YingSiMainEntity> data, String nextPageToken) {
        // The token is stored even when the page is null or empty; e.g. an empty page with an
        // empty token ends loading and, if the list is still empty, shows the empty view.
        this.nextPageToken = nextPageToken;

        if (data != null && data.size() > 0) {
            dataList.addAll(data);
        }

        notifyDataChanged();
        finishLoadMore();
        updateEmptyState();
    }

    @Override
    public void replaceData(List<YingSiMainEntity> data, String nextPageToken) {

        // Replaces the whole list with a refreshed page, stops the pull-to-refresh spinner, then
        // applies the same token and empty-state rules as appendData.
        this.nextPageToken = nextPageToken;
        dataList.clear();
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
        }

        notifyDataChanged();
        swipeRefreshLayout.setRefreshing(false);
        finishLoadMore();
        updateEmptyState();
    }

    @Override
    public void showLoadMoreError() {
        // With nothing shown yet the whole page switches to the error state; otherwise only the
        // load-more footer reports failure and the existing items stay.
        if ((dataList == null || dataList.size() == 0)) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onSelect(String nick) {
        if (inputCommentView == null) {
            return;
        }
        inputCommentView.setNcikNameText(nick);
    }

    @Override
    public void showRefreshError() {
        // Existing items are kept on a failed refresh; only the spinner stops.
        if ((dataList == null || dataList.size() == 0)) {
            showErrorState();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSearch(String content) {

        if (inputCommentView == null) {
            return;
        }
        inputCommentView.setCommentContent(content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gives touchHelper the first look at every touch; when it returns true the event is
        // consumed and not passed to the views. touchHelper is created in onCreate.
        boolean finish = touchHelper.handleTouchEvent(ev, recyclerView);
        if (finish) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    // region  发表评论的回调事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeleteYsCommentEvent(final AddDeleteYsCommentEvent event) {

        // Type 0 removes the first comment matching both cmId and cmtId and lowers numComment by
        // changeCount; any other type puts a new comment from the current user at the top, adds
        // one to numComment and appends the current user to userList. This handler does not check
        // event.page.
        for (BaseMultiItemEntity item : dataList) {

            YingSiMainEntity entity = toMainEntity(item);
            if (entity != null) {
                if (event.cId == entity.cId) {
                    List<YingSiMainCommentEntity> list = entity.commentList;
                    // Creating and storing the list gives the insert path somewhere to add.
                    if (list == null) {
                        list = new ArrayList<>();
                        entity.commentList = list;
                    }
                    if (event.type == 0) {
                        for (Iterator<YingSiMainCommentEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                            YingSiMainCommentEntity commentEntity = iterator.next();
                            if (commentEntity != null && commentEntity.cmId == event.cmId && commentEntity.cmtId == event.cmtId) {
                                iterator.remove();
                                break;
                            }
                        }
                        // changeCount is subtracted even when no matching comment was found; the
                        // clamp below keeps the count at zero or above, e.g. 1 - 3 ends as 0.
                        entity.numComment -= event.changeCount;
                    } else {
                        YingSiMainCommentEntity commentEntity = new YingSiMainCommentEntity();
                        commentEntity.cmtId = event.cmtId;
                        commentEntity.cmId = event.cmId;
                        // New comments are attributed to the user held in UserInfoSp.
                        commentEntity.uIdComment = UserInfoSp.getInstance().getUid();
                        commentEntity.content = event.content;
                        commentEntity.firstTime = event.firstTime;
                        list.add(0, commentEntity);
                        entity.numComment += 1;
                        List<UserInfoEntity> users = entity.userList;
                        if (users == null) {
                            users = new ArrayList<>();
                        }
                        users.add(UserInfoSp.getInstance().getUserInfo());
                        entity.userList = users;
                    }

                    if (entity.numComment < 0) {
                        entity.numComment = 0;
                    }
                }
            }
        }

        notifyDataChanged();

    }
    // endregion


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sessionId has to be set before initViews hands it to the adapter.
        sessionId = IntentBigDataHelper.generatePageIdent();

        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBusHelper.register(this);
        touchHelper = new TouchDispatchHelper(this);
        initViews();
        // Runs after initViews because it needs the presenter created there.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (adapter != null) {
            adapter.showInput();
        }

        if (presenter != null) {
            // Detaches the presenter, pairing attachView in initViews.
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Events whose page is 9 are ignored; all others update follow state for uId across every
        // entry through setUserFollowData.
        if (event.page == 9) {
            return;
        }

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        for (BaseMultiItemEntity item : dataList) {

            YingSiMainEntity entity = toMainEntity(item);
            if (entity == null) {
                continue;
            }

            entity.setUserFollowData(event.uId, event.isFollow);

        }

        notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        // Copies the new nickname and avatar onto every UserInfoEntity with the event's uId in all
        // entries; entries without a userList are skipped.
        for (BaseMultiItemEntity item : dataList) {

            YingSiMainEntity entity = toMainEntity(item);
            if (entity == null || entity.userList == null) {
                continue;
            }

            for (UserInfoEntity userInfoEntity : entity.userList) {
                if (event.uId == userInfoEntity.getUId()) {
                    userInfoEntity.setNickName(event.nickName);
                    userInfoEntity.setAvatar(event.avatar);
                }
            }
        }

        notifyDataChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed2 = false;
        if (adapter != null) {
            adapter.showInput();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        if (event.page == pageType) {
            return;
        }

        for (BaseMultiItemEntity item : dataList) {
            event.checkUpdateLikeNum(toMainEntity(item));
        }
        notifyDataChanged();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Dismisses a loading dialog still showing when the activity comes back to the foreground.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;
        if (adapter != null) {
            // Stops any video playing through the shared VideoPlayerManager before calling
            // adapter.release.
            VideoPlayerManager.getInstance().stop();
            adapter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent event) {
        if (event.page == pageType) {
            return;
        }

        for (BaseMultiItemEntity item : dataList) {

            YingSiMainEntity entity = toMainEntity(item);
            if (entity != null) {
                if (event.cId == entity.cId) {
                    YingSiMainParticipationEntity participationEntity = entity.getYingSiMainParticipationEntity(event.cjrId);
                    if (participationEntity == null) {
                        continue;
                    }

                    participationEntity.numVote++;
                    participationEntity.myVoteNum++;
                }
            }
        }

        notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {
        /* 更新红包数据 */
        for (Object obj : dataList) {
            YingSiMainEntity entity = toMainEntity(obj);
            if (entity == null) {
                continue;
            }
            if (event.cId == entity.cId) {
                entity.pack = event.pack;
            }
        }

        // Layout positions of the visible rows, used both for view holders and as dataList
        // indexes; e.g. with rows 3 to 5 visible it reads dataList.get(3) through get(5).
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        for (int i = firstIndex; i <= lastIndex; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);

            if (holder != null && holder instanceof BaseViewHolder) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

                LinearLayout userReadLayout = baseViewHolder.getView(R.id.read_pocket_root_layout);
                TextView userReadPocketView = baseViewHolder.getView(R.id.user_read_pocket_view);

                // Rows without the pack text view are skipped.
                if (userReadPocketView == null) {
                    Logger.error("userReadPocketView: " + i + " view is null");
                    continue;
                }


                // An empty list ends the handler before the adapter refresh below.
                if (CollectionUtils.isEmpty(dataList)) {
                    Logger.error("mList" + i + " view is null");
                    return;
                }
                BaseMultiItemEntity multiItemEntity = dataList.get(i);
                if (multiItemEntity instanceof YingSiMainEntity) {
                    YingSiMainEntity ysEntity = (YingSiMainEntity) multiItemEntity;
                    /** 如果是红包 **/
                    if (ysEntity.isShowPack()) {
                        userReadLayout.setVisibility(View.VISIBLE);
                        userReadPocketView.setText(ysEntity.getPackText());
                    } else {
                        userReadLayout.setVisibility(View.GONE);
                    }

                }


            }
        }

        if (adapter == null) {
            return;
        }
        // While resumed only rows outside the visible range go through the adapter, because the
        // visible rows were just updated by hand; when not resumed the whole list is redrawn.
        if (isResumed2) {
            adapter.notifyItemsBefore(firstIndex);
            adapter.notifyItemsAfter(lastIndex);
        } else {
            notifyDataChanged();
        }

    }

}
