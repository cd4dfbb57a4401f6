/*
 * Shows a feed of posts related to one item id and media key, both taken from the launch intent,
 * through a presenter and a multi-type RecyclerView adapter, with pull-to-refresh and cursor
 * paging. The presenter reads the id and key through getCId and getMediaKey, then calls appendData
 * or replaceData. Those callbacks fill entityList, the same list instance the adapter renders, and
 * then update the load-more and empty states. From onCreate until onDestroy the activity is
 * registered on the event bus. Each subscriber edits matching entries in entityList in place so
 * the feed reflects follows, likes, comments, gifts, votes, collects, deleted media and pack
 * changes made elsewhere.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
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
import com.bramelix.yingsi.core.bo.home.YingSiCollectStatusEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainCommentEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.core.events.ys.CollectYsEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.events.ys.UpdateNoNoticeEvent;
import com.bramelix.yingsi.core.events.ys.VoteEvent;
import com.bramelix.yingsi.core.events.ys.YingSiPackEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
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
import unnamed.FoundRelatedPresenter;
import unnamed.FoundRelatedView;
import unnamed.IntentBigDataHelper;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.ScreenUtils;
import unnamed.StoryMediaHelper;
import unnamed.TouchDispatchHelper;
import unnamed.VideoPlayerManager;

/**
 * Acts as the presenter's FoundRelatedView, which supplies ids and receives pages, and as the
 * comment input's SearchCallback.
 */
public class FoundRelatedYsActivity extends BaseLayoutActivity implements FoundRelatedView, InputCommentView.SearchCallback {

    @BindView(R.id.keyboard_layout)
    public KeyboardLayout keyboardLayout;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.input_comment_view)
    public InputCommentView inputCommentView;

    /**
     * Created and attached in initViews and detached in onDestroy, so loadData must not run before
     * initViews.
     */
    public FoundRelatedPresenter presenter;
    /**
     * Paging token from the latest response. When it is null or empty there are no more pages, and
     * both the load-more listener and updateLoadMoreState end paging.
     */
    public String cursor;
    /**
     * The same instance is handed to the adapter in initViews, so edits here become visible only
     * after notifyAdapterChanged. replaceData clears the list rather than replacing it so the
     * adapter's reference stays valid.
     */
    public List<BaseMultiItemEntity> entityList;
    public YingSiMultiAdapter adapter;
    /**
     * Passed to adapter.setLikeCount. FollowUserEvents whose page equals this value are ignored.
     */
    public int pageType = 17;
    /**
     * PraiseEvent, GiveGiftEvent and VoteEvent carrying this page are ignored. The same value is
     * passed to adapter.setFollowCount.
     */
    public int eventPage = PraiseEvent.PAGE_7;
    /**
     * Generated once in onCreate, before initViews hands it to adapter.setHint.
     */
    public String requestId;
    /**
     * Read from the intent in parseIntent. It is -1 when the extra is absent.
     */
    public long cId;
    public String mediaKey;

    public CustomLinearLayoutManager layoutManager;

    /**
     * Gets the first chance at every touch in dispatchTouchEvent, so it must exist before any
     * touch arrives.
     */
    public TouchDispatchHelper touchHelper;

    /**
     * A caller who is not logged in is sent to the login screen and this activity is not started.
     * Otherwise both values travel as intent extras.
     */
    public static void start(Context context, long cId, String mediaKey) {
        if (!LoginHelper.isLoggedInNow()) {
            LoginActivity.launchLogin(context);
            return;
        }

        Intent intent = new Intent(context, FoundRelatedYsActivity.class);
        // These extra keys must match the ones parseIntent reads back.
        intent.putExtra("b_key_cid", cId);
        intent.putExtra("b_key_media_key", mediaKey);
        context.startActivity(intent);
    }

    @Override
    public void onSelect(String s) {
        // Each SearchCallback method does nothing while inputCommentView is null.
        if (inputCommentView == null) {
            return;
        }
        inputCommentView.setNcikNameText(s);
    }

    @Override
    public void onSearch(String s) {
        if (inputCommentView == null) {
            return;
        }
        inputCommentView.setCommentContent(s);
    }

    @Override
    public void onCancel() {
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
        // Opens the input at half the screen height, for example 960 px on a 1920 px screen.
        inputCommentView.show(ScreenUtils.getScreenHeight() / 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Events raised with this screen's pageType are skipped. Any other follow event updates
        // the follow state of every main entity for event.uId.
        if (event.page == pageType) {
            return;
        }
        if (entityList == null || entityList.size() == 0) {
            return;
        }
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            // Items of other multi-item types convert to null and are skipped.
            YingSiMainEntity mainEntity = toMainEntity(baseMultiItemEntity);
            if (mainEntity == null) {
                continue;
            }
            mainEntity.setUserFollowData(event.uId, event.isFollow);
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        // Events tagged with this screen's eventPage are ignored.
        if (event.page == eventPage) {
            return;
        }
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            // Every item is handed to event.checkUpdateLikeNum, and non-main items arrive as null.
            event.checkUpdateLikeNum(toMainEntity(baseMultiItemEntity));
        }
        notifyAdapterChanged();

    }

    /**
     * 添加/删除影寺评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeleteYsCommentEvent(AddDeleteYsCommentEvent event) {
        // Only main entities whose cId matches the event are touched. Type 0 deletes a comment;
        // any other type adds one.
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity mainEntity = toMainEntity(baseMultiItemEntity);
            if (mainEntity == null || event.cId != mainEntity.cId) {
                continue;
            }

            List<YingSiMainCommentEntity> commentList = mainEntity.commentList;
            // The list is created on demand and stored back so the add branch always has a list to
            // insert into.
            if (commentList == null) {
                commentList = new ArrayList<>();
                mainEntity.commentList = commentList;
            }
            if (event.type == 0) { // 删除评论
                Iterator<YingSiMainCommentEntity> iterator = commentList.iterator();
                while (iterator.hasNext()) {
                    YingSiMainCommentEntity comment = iterator.next();
                    // A comment is removed only when both cmId and cmtId match.
                    if (comment == null || comment.cmId != event.cmId
                            || comment.cmtId != event.cmtId) {
                        continue;
                    }
                    iterator.remove();
                    // Only the first match is removed.
                    break;
                }

                // changeCount is subtracted even when no matching comment was found in the local
                // list.
                mainEntity.numComment -= event.changeCount;
            } else { // 添加评论
                YingSiMainCommentEntity commentEntity = new YingSiMainCommentEntity();
                commentEntity.cmtId = event.cmtId;
                commentEntity.cmId = event.cmId;
                commentEntity.uIdComment = UserInfoSp.getInstance().getUid();
                commentEntity.content = event.content;
                commentEntity.firstTime = event.firstTime;

                // Index 0 puts the new comment first. Its author is the current user from
                // UserInfoSp.
                commentList.add(0, commentEntity);
                mainEntity.numComment++;

                // 更新userList
                List<UserInfoEntity> userList = mainEntity.userList;
                if (userList == null) {
                    userList = new ArrayList<>();
                }
                // The current user's info is appended on every added comment without checking for
                // an existing entry, so two comments add two entries.
                userList.add(UserInfoSp.getInstance().getUserInfo());
                mainEntity.userList = userList;
            }

            // Keeps the count from going negative. For example, numComment 3 with a deletion of
            // changeCount 5 gives -2, which is set to 0.
            if (mainEntity.numComment < 0) {
                mainEntity.numComment = 0;
            }
        }

        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
        final long cId = event.cId;
        long cjrId = event.cjrId;
        // Negative ids or an empty list leave everything unchanged.
        if (cId < 0 || cjrId < 0 || entityList == null || entityList.size() == 0) {
            return;
        }
        // 删除mediaList
        List<YingSiMainEntity> mainEntityRemoveList = new ArrayList<>();
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity mainEntity = toMainEntity(baseMultiItemEntity);
            if (mainEntity == null) {
                continue;
            }

            // event.onDeleteMediaData updates the entity's media data and returns true when the
            // entity should leave the feed.
            if (event.onDeleteMediaData(mainEntity)) {
                mainEntityRemoveList.add(mainEntity);
            }
        }

        if (mainEntityRemoveList.size() > 0) {
            entityList.removeAll(mainEntityRemoveList);
        }

        // 更新mediaStoryList
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity mainEntity = toMainEntity(baseMultiItemEntity);
            if (mainEntity == null || cId != mainEntity.cId) {
                continue;
            }

            mainEntity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(
                    mainEntity.participationList,
                    mainEntity.mediaList,
                    mainEntity.isStoryType());

            mainEntity.index = StoryMediaHelper.findSelectedIndex(mainEntity.mediaStoryList);
        }

        notifyAdapterChanged();
        // The removal may have emptied the feed, so the empty view is re-evaluated.
        updateEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNoNoticeEvent(UpdateNoNoticeEvent event) {
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity mainEntity = toMainEntity(baseMultiItemEntity);
            if (mainEntity == null || event.cId != mainEntity.cId) {
                continue;
            }

            // status is created on demand before being written. This handler changes only the
            // model and does not notify the adapter.
            if (mainEntity.status == null) {
                mainEntity.status = new YingSiCollectStatusEntity();
            }
            mainEntity.status.isUpdateNoNotice = event.isUpdateNoNotice;
        }
    }

    /**
     * 影寺收藏事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectYsEvent(CollectYsEvent event) {
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity mainEntity = toMainEntity(baseMultiItemEntity);
            if (mainEntity == null || event.cId != mainEntity.cId) {
                continue;
            }

            if (mainEntity.status == null) {
                mainEntity.status = new YingSiCollectStatusEntity();
            }
            // The boolean is stored as 1 or 0. As with the no-notice handler, the adapter is not
            // notified here.
            mainEntity.status.isCollect = event.isCollect ? 1 : 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        // Events tagged with this screen's eventPage are ignored.
        if (event.page == eventPage) {
            return;
        }

        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            final YingSiMainEntity item = toMainEntity(baseMultiItemEntity);
            if (item == null || event.cId != item.cId) {
                continue;
            }

            // The participation entry is looked up by event.cjrId. Entities without one are
            // skipped.
            final YingSiMainParticipationEntity participationEntity = item.getYingSiMainParticipationEntity(event.cjrId);
            if (participationEntity == null) {
                continue;
            }

            // The voucher amount accumulates, for example 10 plus an event value of 5 gives 15.
            participationEntity.giftVoucher += event.giftVoucher;
        }

        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent event) {
        if (event.page == eventPage) {
            return;
        }

        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            final YingSiMainEntity item = toMainEntity(baseMultiItemEntity);
            if (item == null || event.cId != item.cId) {
                continue;
            }

            final YingSiMainParticipationEntity participationEntity = item.getYingSiMainParticipationEntity(event.cjrId);
            if (participationEntity == null) {
                continue;
            }

            // One event raises both the total vote count and the current user's own vote count by
            // one.
            participationEntity.numVote++;
            participationEntity.myVoteNum++;
        }

        notifyAdapterChanged();
    }

    /**
     * 修改个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity mainEntity = toMainEntity(baseMultiItemEntity);
            if (mainEntity == null || mainEntity.userList == null) {
                continue;
            }

            List<UserInfoEntity> userInfoEntityList = mainEntity.userList;
            // Every userList entry whose uId matches gets the new nickname and avatar, including
            // repeated entries for the same user.
            for (UserInfoEntity userInfo : userInfoEntityList) {
                if (event.uId == userInfo.getUId()) {
                    userInfo.setNickName(event.nickName);
                    userInfo.setAvatar(event.avatar);
                }
            }
        }

        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {
        // The new pack value is stored on the matching entities first. The visible rows are then
        // patched directly.
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity item = toMainEntity(baseMultiItemEntity);
            if (item == null || event.cId != item.cId) {
                continue;
            }
            item.pack = event.pack;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // Layout position i is used directly as the index into entityList.
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null || !(viewHolder instanceof BaseViewHolder)) {
                continue;
            }
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            LinearLayout readPocketRootLayout = baseViewHolder.getView(R.id.read_pocket_root_layout);
            TextView userReadPocketView = baseViewHolder.getView(R.id.user_read_pocket_view);
            if (userReadPocketView == null) {
                Logger.error("userReadPocketView: " + i + " view is null");
                continue;
            }
            // Alpha is reset before the status check because a recycled view may still carry the
            // dimmed 0.7.
            userReadPocketView.setAlpha(1.0f);
            if (CollectionUtils.isEmpty(entityList)) {
                Logger.error("mList" + i + " view is null");
                return;
            }

            BaseMultiItemEntity entity = entityList.get(i);
            if (entity instanceof YingSiMainEntity) {
                YingSiMainEntity entity1 = (YingSiMainEntity) entity;
                if (entity1.isShowPack()) {
                    readPocketRootLayout.setVisibility(View.VISIBLE);
                    userReadPocketView.setText(entity1.getPackText());
                    // Pack status 3 leaves the text dimmed to 0.7.
                    if (entity1.getPackStatus() == 3) {
                        userReadPocketView.setAlpha(0.7f);
                    }
                } else {
                    readPocketRootLayout.setVisibility(View.GONE);
                }
            }
        }
        if (adapter == null) {
            return;
        }
        // While resumed, the visible rows were already patched by hand, so only positions before
        // first and after last are sent to the adapter. When not resumed, a full refresh is done
        // instead.
        if (resumed) {
            adapter.notifyItemsBefore(first);
            adapter.notifyItemsAfter(last);
        } else {
            notifyAdapterChanged();
        }
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_found_related_ys_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestId must exist before initViews passes it to the adapter, and parseIntent must run
        // before loadData because the presenter reads cId and mediaKey through the view.
        // Registering before loading keeps events from being missed while the first page loads.
        requestId = IntentBigDataHelper.generatePageIdent();
        EventBusHelper.register(this);
        parseIntent(getIntent());
        touchHelper = new TouchDispatchHelper(this);
        initViews();
        loadData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If the helper consumes the event, normal dispatch is skipped.
        return touchHelper.dispatchTouch(event, mRecyclerView) || super.dispatchTouchEvent(event);
    }

    /**
     * Shows the loading state and requests the first page. The result comes back through the
     * FoundRelatedView callbacks.
     */
    public void loadData() {
        showLoadingState();
        presenter.loadData();
    }

    public void initViews() {
        presenter = new FoundRelatedPresenter();
        presenter.attachView(this);

        inputCommentView.setHasTab(false);

        layoutManager = new CustomLinearLayoutManager(getContext2());
        mRecyclerView.setLayoutManager(layoutManager);
        // The list is created here and shared with the adapter. Every event handler later iterates
        // it, so those handlers rely on initViews having run.
        entityList = new ArrayList<>();
        adapter = new YingSiMultiAdapter(getActivity(), entityList, mRecyclerView);
        adapter.setLikeCount(pageType);
        adapter.setShareCount(7);
        adapter.setFollowCount(eventPage);
        adapter.setCommentListener(this);
        adapter.release();
        adapter.setHint(requestId);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter is asked for more only while a cursor exists. Otherwise the
                // adapter shows the end of the list.
                if (!TextUtils.isEmpty(cursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String content) {
                // Released text becomes the adapter's search keyword and reply hint before
                // adapter.showEmpty is called.
                if (adapter != null) {
                    adapter.setSearchKeyword(content);
                    adapter.setReplyHint(content);
                    adapter.showEmpty();
                }
            }
        });

        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    // Each text edit updates the adapter's search keyword as the user types.
                    adapter.setSearchKeyword(s.toString());
                }
            }
        });

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.info("M - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);
                // The keyboard state is passed to the adapter. When the keyboard closes, the input
                // view is also hidden.
                if (adapter != null) {
                    adapter.setLoadingVisible(isActive);
                }
                if (!isActive) {
                    inputCommentView.hide();
                }
            }
        });

        // The error view and the empty view both retry with a full refresh.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    public final void refreshData() {
        showLoadingState();
        presenter.refresh();
    }

    @Override
    public long getCId() {
        return cId;
    }

    @Override
    public String getMediaKey() {
        return mediaKey;
    }

    @Override
    public void appendData(List<BaseMultiItemEntity> list, String cursor) {
        // The cursor is overwritten even when the page is empty, and a null or empty list appends
        // nothing.
        this.cursor = cursor;
        if (list != null && list.size() > 0) {
            entityList.addAll(list);
        }

        notifyAdapterChanged();
        // The load-more state is set after the adapter is notified, followed by the
        // empty-or-content decision.
        updateLoadMoreState();
        updateEmptyState();
    }

    public final void updateEmptyState() {
        if (entityList == null || entityList.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public final void updateLoadMoreState() {
        // An empty cursor ends paging. Otherwise the adapter is told this page finished so it can
        // request the next.
        if (TextUtils.isEmpty(cursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void replaceData(List<BaseMultiItemEntity> list, String cursor) {
        this.cursor = cursor;
        // Clearing keeps the list reference the adapter holds. The refresh spinner is stopped
        // afterwards.
        entityList.clear();
        if (list != null && list.size() > 0) {
            entityList.addAll(list);
        }
        notifyAdapterChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void showRefreshError() {
        // The full error page appears only when there is nothing to show. Otherwise the content
        // stays and only the spinner stops.
        if (entityList == null || entityList.size() == 0) {
            showErrorState();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadMoreError() {
        // With items already shown, the failure is reported through the adapter's load-more footer
        // instead of the error page.
        if (entityList == null || entityList.size() == 0) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputCommentView != null) {
            inputCommentView.hideCommentKeyboard();
        }
        // Clearing resumed makes onYingSiPackEvent fall back to a full adapter refresh.
        resumed = false;
        if (adapter != null) {
            adapter.showInput();
        }
    }

    /**
     * True between onResume and onPause. onYingSiPackEvent reads it to choose its refresh path.
     */
    public boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (adapter != null) {
            // The shared video player is stopped and the adapter is released on each return to
            // this screen.
            VideoPlayerManager.getInstance().stop();
            adapter.release();
        }
    }

    public final void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing extra leaves cId at -1 and mediaKey null.
        cId = intent.getLongExtra("b_key_cid", -1);
        mediaKey = intent.getStringExtra("b_key_media_key");
    }

    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling handlers on a destroyed activity. The presenter
        // is then detached.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }

        if (adapter != null) {
            adapter.refreshMainItem();
        }
    }

    /**
     * Returns null for anything that is not a YingSiMainEntity, including null, which the event
     * handlers use to skip other item types.
     */
    public final YingSiMainEntity toMainEntity(Object object) {
        if (object instanceof YingSiMainEntity) {
            return (YingSiMainEntity) object;
        } else {
            return null;
        }
    }

    /**
     * These static helpers return or act on the given activity's presenter, cursor and adapter, or
     * trigger its refreshData.
     */
    public static FoundRelatedPresenter getPresenter(FoundRelatedYsActivity activity) {
        return activity.presenter;
    }

    public static String getCursor(FoundRelatedYsActivity activity) {
        return activity.cursor;
    }

    public static YingSiMultiAdapter getAdapter(FoundRelatedYsActivity activity) {
        return activity.adapter;
    }

    public static void refresh(FoundRelatedYsActivity activity) {
        activity.refreshData();
    }
}
