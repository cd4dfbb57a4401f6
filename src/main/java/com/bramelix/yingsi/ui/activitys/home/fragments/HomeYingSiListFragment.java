/*
 * Shows one feed list of YingSiMainEntity posts, with recommended-user cards mixed in, for one of
 * two tab types: 1 (recommend) or 2 (follow). onViewCreated reads the type, finds the enclosing
 * ViewPager and registers for EventBus, in that order, before initViews builds the presenter,
 * entityList and adapter and loadInitialData starts the first request. The presenter's page
 * results come back through onDataRefreshed and onMoreDataLoaded, which drop duplicates into
 * entityList and then update the adapter, the load-more footer and the empty or content view.
 * EventBus handlers patch entries in place by cId when other screens like, vote, comment, follow
 * or delete. Events carrying this page's own page id are ignored.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.common.dialog.NewGuideImageDialog;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiCollectStatusEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainCommentEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.newguide.HidePraiseGuideEvent;
import com.bramelix.yingsi.core.events.newguide.ShowPraiseGuideEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.question.UseGemsWatchAnswerPayEvent;
import com.bramelix.yingsi.core.events.user.CloseRecommendGroupEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.core.events.ys.CollectYsEvent;
import com.bramelix.yingsi.core.events.ys.FollowRecommendUserEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.events.ys.UpdateNoNoticeEvent;
import com.bramelix.yingsi.core.events.ys.VoteEvent;
import com.bramelix.yingsi.core.events.ys.YingSiPackEvent;
import com.bramelix.yingsi.core.events.ys.YsContentPositionReadEvent;
import com.bramelix.yingsi.core.sp.NewGuideSp;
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
import unnamed.HomeTabPage;
import unnamed.IntentBigDataHelper;
import unnamed.Logger;
import unnamed.NewGuideHelper;
import unnamed.ResultCallback2;
import unnamed.ScreenUtils;
import unnamed.StoryMediaHelper;
import unnamed.VibrateUtils;
import unnamed.VideoPlayerManager;
import unnamed.WeiTuApi;
import unnamed.YingSiMainDelegate;
import unnamed.YingSiMainListPresenter;
import unnamed.YingSiMainListView;

public class HomeYingSiListFragment extends HomeTabPage implements YingSiMainListView
        , InputCommentView.SearchCallback
        , YingSiMainDelegate.OnItemChangeListener {
    /**
     * Bundle key for the tab type. onViewCreated reads it with a default of 1.
     */
    private static final String ARG_TYPE = "b_key_type";

    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.input_comment_view)
    InputCommentView inputCommentView;

    /**
     * Used to jump back to the top and to find the visible range when pocket views are patched.
     */
    private CustomLinearLayoutManager layoutManager;

    /**
     * This list is handed to the adapter's constructor. Every change to it here is followed by
     * notifyAdapterChanged. It holds YingSiMainEntity posts and RecommendUserItemDataEntity cards.
     */
    private List<BaseMultiItemEntity> entityList;
    private YingSiMultiAdapter adapter;
    private YingSiMainListPresenter listPresenter;

    /**
     * Cursor for the next recommend-group request. It starts as "", is reset by onDataRefreshed
     * and is replaced by each received group's getNext().
     */
    private String recommendNext = "";
    /**
     * Page ident created in onViewCreated and passed to the adapter through setHint.
     */
    private String requestId;
    /**
     * Index where the last recommend card was appended. A new card is requested only when at least
     * 10 more rows follow it. Example: offset 0 and 10 rows gives a request; the card lands at
     * index 10, the offset becomes 10 and the size 11, so the next request needs a size of 20.
     */
    private int recommendInsertOffset = 0;
    /**
     * Stays true while a getRecommendGroups call is in flight, so that only one runs at a time.
     */
    private boolean recommendLoading = false;

    /**
     * Paging cursor from the presenter. Null or empty means there are no more pages.
     */
    private String pageCursor;

    /**
     * Set in onViewCreated to 1 for type 1 and 2 otherwise. Follow events carrying this value are
     * skipped.
     */
    private int followPageId;
    /**
     * Same values as followPageId. Read events carrying this value are skipped.
     */
    private int readPageId;
    /**
     * PraiseEvent.PAGE_1 or PAGE_2 by type. Praise, vote and gift events carrying it are skipped.
     */
    private int praisePageId;

    /**
     * Stays 0 when the fragment has no arguments. In that case isCurrentPage is false and neither
     * the type 1 nor the type 2 branches run.
     */
    private int fragmentType;

    /**
     * Last position that scrollToNextUnRead scrolled to.
     */
    private int unReadAddPosition;

    /**
     * Indexes in entityList of posts whose isShowAddTipsView() is true. It is filled only for type
     * 2.
     */
    private List<Integer> unReadAddPositions = new ArrayList<>();

    /**
     * Next slot of unReadAddPositions to use. It is reset to 0 whenever the positions are rebuilt.
     */
    private int unReadAddIndex;

    /**
     * Nearest ancestor ViewPager. isCurrentPage compares its current item with the tab type.
     */
    private ViewPager viewPager;

    public HomeYingSiListFragment() {

    }

    /**
     * The type goes into the arguments rather than a field, so a Fragment recreated by the
     * framework reads it again in onViewCreated.
     */
    public static HomeYingSiListFragment newInstance(int type) {
        HomeYingSiListFragment fragment = new HomeYingSiListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancel() {
        // The bound view can be null outside the view's lifetime, so the callback does nothing
        // then.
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

        // Opens the input at half the screen height minus one pixel. For example, a 1920-pixel
        // screen gives 959.
        inputCommentView.show(ScreenUtils.getScreenHeight() / 2 - 1);
    }

    /**
     * 赠送礼物
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        // Gifts posted from this tab's own page id are ignored here.
        if (event.page == praisePageId) return;
        // Every post with the event's cId gets the voucher amount added to its participant cjrId.
        // Posts without that participant are skipped.
        for (BaseMultiItemEntity multiItemEntity1 : entityList) {
            YingSiMainEntity entity = toYingSiEntity(multiItemEntity1);
            if (entity != null && event.cId == entity.cId) {
                YingSiMainParticipationEntity p = entity.getYingSiMainParticipationEntity(event.cjrId);
                if (p == null) {
                    continue;
                }
                p.giftVoucher += event.giftVoucher;
            }
        }

        notifyAdapterChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_yingsi_list_layout;
    }

    public void onRetryClick() {
        showErrorView();
    }

    @Override
    public int getPageType() {
        return adapter != null ? adapter.getMainItemCount() : 0;
    }

    @Override
    public SparseArray<View> getCachedViews() {
        return adapter != null ? adapter.getHeaderViews() : null;
    }

    /**
     * Shows the loading view and then refreshes. The error and empty views call this when clicked.
     */
    private void reloadData() {
        showLoadingView();
        listPresenter.refresh();
    }

    /**
     * Rebuilds the unread list from scratch and resets the index. It works only for type 2.
     * Example: tips on rows 0 and 3 give [0, 3] and a red point on host tab 1. No tips give an
     * empty list and hide the point.
     */
    private void updateUnReadAddPositions() {
        if (fragmentType != 2) {
            return;
        }

        unReadAddPositions.clear();

        for (int i = 0; i < entityList.size(); i++) {
            YingSiMainEntity entity = toYingSiEntity(entityList.get(i));
            if (entity != null && entity.isShowAddTipsView()) {
                unReadAddPositions.add(i);
            }
        }

        unReadAddIndex = 0;

        if (fragmentType == 2) {
            setHomeTabVisible(unReadAddPositions.size() > 0);
        }
    }

    /**
     * An empty cursor closes the load-more footer for good. Otherwise the footer is released so a
     * later scroll can ask for the next page.
     */
    private void updateLoadMoreState() {
        if (TextUtils.isEmpty(pageCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Walks up the parent chain recursively until a ViewPager is met.
     */
    private ViewPager findViewPager(View v) {
        ViewParent viewParent = v.getParent();
        if (viewParent instanceof ViewPager) {
            return (ViewPager) viewParent;
        } else {
            return findViewPager((View) viewParent);
        }
    }

    @Nullable
    private YingSiMainEntity toYingSiEntity(Object entity) {
        return entity instanceof YingSiMainEntity ? (YingSiMainEntity) entity : null;
    }

    @Override
    public void onRecommendAction(int action) {
        // Only action 1 is forwarded as a FollowRecommendUserEvent. Other actions do nothing.
        if (action == 1) {
            EventBusHelper.post(new FollowRecommendUserEvent());
        }
    }

    /**
     * Runs after a new post is put at index 0. If that post is a log, it removes the first other
     * log row with the same cId. The identity check keeps the new post itself, and the break
     * limits removal to one row.
     */
    private void removeOlderLogEntity(YingSiMainEntity prevEntity) {
        if (prevEntity == null) {
            return;
        }

        if (!prevEntity.isLog()) {
            return;
        }

        long cId = prevEntity.cId;

        Iterator<BaseMultiItemEntity> iterator = entityList.iterator();
        while (iterator.hasNext()) {
            BaseMultiItemEntity item = iterator.next();
            YingSiMainEntity item2 = toYingSiEntity(item);

            if (item2 != null && item2 != prevEntity && item2.cId == cId && item2.isLog()) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void onMoreDataLoaded(List<YingSiMainEntity> list, String cursor) {
        // The cursor is stored even when the page is empty, so an empty page with an empty cursor
        // still ends paging below.
        pageCursor = cursor;

        List<YingSiMainEntity> entityList2 = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (YingSiMainEntity entity : list) {
                // Skips posts already in the list and repeats within this page. Both checks use
                // YingSiMainEntity's equals.
                if (this.entityList.contains(entity)) {
                    Logger.log("toResult 重复数据：" + entity.cId);
                    continue;
                }

                // 避免数据重复
                if (entityList2.contains(entity)) {
                    continue;
                }

                entityList2.add(entity);
            }

            this.entityList.addAll(entityList2);
            // A new recommend card is considered only when posts were actually added.
            loadRecommendUsers();
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        refreshEmptyState();
    }

    private void setHomeTabVisible(boolean visible) {
        if (hostFragment == null) {
            return;
        }

        if (visible) {
            hostFragment.showTabRedPoint(1);
        } else {
            hostFragment.hideTabRedPoint(1);
        }
    }

    /**
     * First load: the loading view stays until a refresh or load callback replaces it.
     */
    public void loadInitialData() {
        showLoadingView();
        listPresenter.loadIfIdle();
    }

    @Override
    public void onDataRefreshed(List<YingSiMainEntity> list, String cursor) {
        // A refresh restarts recommend counting from the top of the new list with a fresh cursor.
        recommendInsertOffset = 0;
        recommendNext = "";

        pageCursor = cursor;
        // The old rows are cleared first, so only repeats inside the new page need filtering.
        this.entityList.clear();

        List<YingSiMainEntity> entityList2 = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (YingSiMainEntity entity : list) {
                if (entityList2.contains(entity)) {
                    continue;
                }

                entityList2.add(entity);
            }

            this.entityList.addAll(entityList2);

            loadRecommendUsers();
        }

        notifyAdapterChanged();
        // Stops the spinner whether the refresh came from a pull or from onHostHidden.
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        refreshEmptyState();
    }

    @Override
    public void onLoadMoreFailed() {
        // With nothing on screen the full error view is shown. Otherwise only the footer shows the
        // failure and the loaded rows stay.
        if (entityList == null || entityList.size() == 0) {
            showErrorView();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Ignores a null group or one with no users. Item type 2 marks the row as a card. The offset
     * is taken before the add, so it equals the card's index. Example: with 12 rows the card goes
     * to index 12 and the offset becomes 12.
     */
    private void appendRecommendGroup(RecommendUserGroupEntity groupEntity) {
        if (groupEntity != null) {
            if (!CollectionUtils.isEmpty(groupEntity.getList())) {
                recommendNext = groupEntity.getNext();

                RecommendUserItemDataEntity userItemDataEntity = new RecommendUserItemDataEntity();
                userItemDataEntity.setItemType(2);
                userItemDataEntity.setUserGroup(groupEntity);

                recommendInsertOffset = CollectionUtils.size(entityList);

                // 后面加入
                entityList.add(userItemDataEntity);

                notifyAdapterChanged();
                updateLoadMoreState();
                refreshEmptyState();
            }
        }
    }

    @Override
    public void onSelect(String nickName) {
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.setNcikNameText(nickName);
    }

    /**
     * Creates the presenter, the list and the adapter. It must run before any presenter callback,
     * because entityList is null until here. The page ids and requestId passed to the adapter must
     * already be set by onViewCreated.
     */
    public void initViews() {
        listPresenter = new YingSiMainListPresenter();
        listPresenter.attachView(this);

        layoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        entityList = new ArrayList<>();

        adapter = new YingSiMultiAdapter(getActivity(), entityList, mRecyclerView);

        adapter.setLikeCount(followPageId);
        adapter.setCommentCount(readPageId);
        adapter.setShareCount(followPageId);
        adapter.setFollowCount(praisePageId);
        adapter.setHint(requestId);
        adapter.setCommentListener(this);
        adapter.setScrollListener(this);

        // The visibility hint may have arrived while the adapter was null, so the adapter is told
        // about visibility here if this page is already the shown tab.
        if (getUserVisibleHint() && isCurrentPage()) {
            Logger.log("type: " + fragmentType + "; initView");
            adapter.onPageVisible();
        }

        mRecyclerView.setAdapter(adapter);

        // With a cursor the presenter loads the next page. Without one the footer is closed.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(pageCursor)) {
                    listPresenter.loadIfIdle();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        // Passes true once scrolling settles to idle, and false while the list is being dragged or
        // is settling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                notifyHostVisibility(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        // A pull calls clearMediaCache and then refreshes. The result arrives in onDataRefreshed
        // or onRefreshFailed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearMediaCache();
                listPresenter.refresh();
            }
        });

        // The released text goes to the adapter as both search keyword and reply hint.
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String content) {
                if (adapter != null) {
                    adapter.setSearchKeyword(content);
                    adapter.setReplyHint(content);
                    adapter.showEmpty();
                }
            }
        });

        // Keeps the adapter's keyword in step with every edit.
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.setSearchKeyword(s.toString());
                }
            }
        });

        // When the keyboard closes, the comment input is hidden too.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.print("M - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);

                if (adapter != null) {
                    adapter.setLoadingVisible(isActive);
                }

                if (!isActive) {
                    inputCommentView.hide();
                }
            }
        });

        // Both the error view and the empty view retry through reloadData.
        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        inputCommentView.showInputCommentLineView(false);
    }

    @Override
    public void onRefreshFailed() {
        // Same rule as onLoadMoreFailed: the error view only when nothing is loaded, otherwise
        // just stop the spinner.
        if (entityList == null || entityList.size() == 0) {
            showErrorView();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSearch(String search) {
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.setCommentContent(search);
    }

    @Override
    public void onHostShown(boolean isReChoose) {
        // Only re-selecting the tab that is already shown jumps to the next unread post.
        if (!isReChoose) {
            return;
        }
        scrollToNextUnRead();
    }

    @Override
    public void onHostHidden(boolean hidden) {
        if (!hidden) {
            return;
        }
        // Skips when a refresh is already running, so two refreshes never overlap.
        if (swipeRefreshLayout == null || swipeRefreshLayout.isRefreshing()) {
            return;
        }

        // Jumps to the top before refreshing, so the spinner and the new first rows are in view.
        if (entityList != null && entityList.size() > 0 && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }

        swipeRefreshLayout.setRefreshing(true);
        listPresenter.refresh();
    }

    /**
     * Type 2 is shown at pager item 0 and type 1 at item 1. Any other type is never current.
     */
    private boolean isCurrentPage() {
        if (fragmentType == 2
                && viewPager.getCurrentItem() == 0) {
            return true;
        }

        if (fragmentType == 1
                && viewPager.getCurrentItem() == 1) {
            return true;
        }

        return false;
    }

    /**
     * Called after every list change. Besides choosing the empty or content view, for type 2 it
     * loads follow status and rebuilds the unread positions.
     */
    private void refreshEmptyState() {
        if (entityList == null || entityList.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
        }

        if (fragmentType == 2) {
            listPresenter.loadFollowStatus();
        }

        updateUnReadAddPositions();
    }

    @Override
    public int getType() {
        return fragmentType;
    }


    private boolean isRecommendType() {
        return fragmentType == 1;
    }

    @Override
    public void onItemChanged() {
        reloadIfEmpty();
    }

    /**
     * Refreshes from the server when an item change has left the list empty.
     */
    private void reloadIfEmpty() {
        if (entityList.size() == 0) {
            listPresenter.refresh();
        }
    }

    /**
     * Runs only for type 1 and only when no request is pending. The flag is cleared in both
     * callbacks, so a failed call does not block later ones.
     */
    private void loadRecommendUsers() {
        if (recommendLoading || !isRecommendType()) {
            return;
        }

        if (CollectionUtils.size(entityList) - recommendInsertOffset >= 10) {
            recommendLoading = true;

            WeiTuApi.getRecommendGroups(recommendNext, new ResultCallback2<RecommendUserGroupEntity>() {
                @Override
                public void onSuccess(int resultCode, String msg, RecommendUserGroupEntity groupEntity) {
                    recommendLoading = false;
                    appendRecommendGroup(groupEntity);
                }

                @Override
                public void onError(Throwable throwable) {
                    recommendLoading = false;
                }
            });
        }
    }

    /**
     * Cycles through the unread rows. Example: with positions [2, 7] it scrolls to 2, then 7, then
     * wraps to 2.
     */
    private void scrollToNextUnRead() {
        if (fragmentType != 2) {
            return;
        }
        if (unReadAddPositions.size() < 1) {
            return;
        }

        // The index has run past the end of the list, so it starts over at 0.
        if (unReadAddIndex + 1 > unReadAddPositions.size()) {
            unReadAddIndex = 0;
        }

        Logger.debug("mHasUnReadAddPosition = " + unReadAddIndex);

        unReadAddPosition = unReadAddPositions.get(unReadAddIndex);
        Logger.debug("mUnReadAddRealPosition = " + unReadAddPosition);

        mRecyclerView.smoothScrollToPosition(unReadAddPosition);
        ++unReadAddIndex;
    }

    /**
     * 此时操作评论列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeleteYsCommentEvent(AddDeleteYsCommentEvent event) {
        // Type 0 removes the first comment matching both cmId and cmtId and subtracts changeCount.
        // Any other type puts a new comment by the current user at the top, adds 1 and appends the
        // user's info to userList.
        for (BaseMultiItemEntity itemEntity : entityList) {
            YingSiMainEntity mainEntity = toYingSiEntity(itemEntity);
            if (mainEntity == null || event.cId != mainEntity.cId) {
                continue;
            }

            List<YingSiMainCommentEntity> list = mainEntity.commentList;
            // A missing comment list is created and stored, so the add branch always has a list.
            if (list == null) {
                list = new ArrayList<>();
                mainEntity.commentList = list;
            }

            if (event.type == 0) {
                Iterator<YingSiMainCommentEntity> it = list.iterator();
                while (it.hasNext()) {
                    YingSiMainCommentEntity entity = it.next();
                    if (entity != null && entity.cmId == event.cmId && entity.cmtId == event.cmtId) {
                        it.remove();
                        break;
                    }
                }

                mainEntity.numComment -= event.changeCount;
            } else {
                YingSiMainCommentEntity item = new YingSiMainCommentEntity();

                item.cmtId = event.cmtId;
                item.cmId = event.cmId;
                item.uIdComment = UserInfoSp.getInstance().getUid();
                item.content = event.content;
                item.firstTime = event.firstTime;

                list.add(0, item);

                mainEntity.numComment += 1;

                List<UserInfoEntity> userInfoEntityList = mainEntity.userList;
                if (userInfoEntityList == null) {
                    userInfoEntityList = new ArrayList<>();
                }

                userInfoEntityList.add(UserInfoSp.getInstance().getUserInfo());
                mainEntity.userList = userInfoEntityList;
            }

            // Keeps the count from going negative. Example: 2 minus a changeCount of 3 gives -1,
            // which becomes 0.
            if (mainEntity.numComment < 0) {
                mainEntity.numComment = 0;
            }
        }

        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectYsEvent(CollectYsEvent event) {
        // Sets isCollect to 1 or 0 on each post with this cId, creating the status object if it is
        // missing.
        for (Object itemEntity : entityList) {
            YingSiMainEntity mainEntity = toYingSiEntity(itemEntity);
            if (mainEntity == null || event.cId != mainEntity.cId) {
                continue;
            }


            if (mainEntity.status == null) {
                mainEntity.status = new YingSiCollectStatusEntity();
            }

            mainEntity.status.isCollect = event.isCollect ? 1 : 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and detaches, so no event or presenter callback reaches this fragment after
        // destroy.
        EventBusHelper.unregister(this);

        if (listPresenter != null) {
            listPresenter.detachView();
        }
        if (adapter != null) {
            adapter.showInput();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseRecommendGroupEvent event) {
        if (!CollectionUtils.isEmpty(entityList)) {
            // Does nothing if the card has no group or the list is empty.
            RecommendUserGroupEntity groupEntity = event.userGroup.getUserGroup();
            if (groupEntity == null) {
                return;
            }

            // The server is told with the group's getCurr(). The card is removed locally without
            // waiting for the reply.
            WeiTuApi.closeRecommendGroup(groupEntity.getCurr(), new ResultCallback2<Object>() {
                @Override
                public void onSuccess(int resultCode, String msg, Object obj) {
                    Logger.log("close success");
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.log("close fail: %s", throwable.getMessage());
                }
            });

            // The views are updated only when the card was actually in this list.
            boolean success = entityList.remove(event.userGroup);
            if (success) {
                notifyAdapterChanged();
                updateLoadMoreState();
                refreshEmptyState();
            }
        }
    }

    /**
     * 关注用户
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Follows from this tab's own page are skipped. Every post then gets the user's new follow
        // state.
        if (event.page == followPageId) return;
        if (entityList == null || entityList.size() == 0) return;

        for (BaseMultiItemEntity multiItemEntity1 : entityList) {
            YingSiMainEntity entity = toYingSiEntity(multiItemEntity1);
            if (entity == null) {
                continue;
            }

            entity.setUserFollowData(event.uId, event.isFollow);
        }

        notifyAdapterChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log(" onHiddenChanged type: " + fragmentType + "; hidden: " + hidden);
    }

    /**
     * 处理登录消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Type 1 only redraws. Type 2 reloads, because its content depends on the logged-in user.
        if (fragmentType == 1) { // 推荐
            notifyAdapterChanged();
        } else if (fragmentType == 2) { // 关注
            if (listPresenter != null) {
                listPresenter.refresh();
            }
        }
    }

    /**
     * 退出登录事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Type 1 keeps its posts but drops like and relation data. Type 2 empties the list and
        // shows the empty view.
        if (fragmentType == 1) { // 推荐
            clearUserRelations();
        } else if (fragmentType == 2) { // 关注
            entityList.clear();
            notifyAdapterChanged();
            showEmptyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
        long cId = event.cId;
        long cjrId = event.cjrId;

        // A negative id makes the event do nothing.
        if (cId < 0 || cjrId < 0) {
            return;
        }

        if (entityList == null || entityList.size() == 0) {
            return;
        }

        // Matching rows are collected first and removed afterwards, because removing from
        // entityList during the for-each loop would throw ConcurrentModificationException.
        List<YingSiMainEntity> deleteList = new ArrayList<>();

        for (BaseMultiItemEntity multiItemEntity1 : entityList) {
            YingSiMainEntity entity = toYingSiEntity(multiItemEntity1);
            if (entity == null) {
                continue;
            }

            if (event.onDeleteMediaData(entity)) {
                deleteList.add(entity);
            }
        }

        if (deleteList.size() > 0) {
            entityList.removeAll(deleteList);
        }

        // The surviving posts with this cId rebuild their story media list and selected index from
        // the remaining data.
        for (BaseMultiItemEntity baseMultiItemEntity : entityList) {
            YingSiMainEntity entity = toYingSiEntity(baseMultiItemEntity);
            if (entity != null && cId == entity.cId) {
                entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
            }
        }

        notifyAdapterChanged();
        refreshEmptyState();
    }

    /**
     * 用户信息修改
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        // Every user entry with the event's uId, in every post, gets the new nickname and avatar.
        for (BaseMultiItemEntity itemEntity : entityList) {
            YingSiMainEntity mainEntity = toYingSiEntity(itemEntity);
            if (mainEntity == null) {
                continue;
            }

            List<UserInfoEntity> userInfoEntityList = mainEntity.userList;
            if (userInfoEntityList == null) {
                continue;
            }

            for (UserInfoEntity entity : userInfoEntityList) {
                if (event.uId == entity.getUId()) {
                    entity.setNickName(event.nickName);
                    entity.setAvatar(event.avatar);
                }
            }
        }

        notifyAdapterChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause: " + getUserVisibleHint());

        if (adapter != null) {
            adapter.showInput();
        }
    }

    /**
     * 此时操作点赞列表
     *
     * @param praiseEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent praiseEvent) {
        // Praises from this tab's own page are skipped. checkUpdateLikeNum gets null for rows that
        // are not posts.
        if (praiseEvent.page == praisePageId) return;
        for (BaseMultiItemEntity multiItemEntity : entityList) {
            praiseEvent.checkUpdateLikeNum(toYingSiEntity(multiItemEntity));
        }
        notifyAdapterChanged();
    }

    /**
     * The new-user guide ("赚更多") leads to the hot page, where the praise guide shows once; a
     * like (each one posts HidePraiseGuideEvent) then brings the comment guide, once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPraiseGuideEvent(ShowPraiseGuideEvent event) {
        // Only type 1 reacts. The flag is saved before the dialog opens, so the praise guide
        // appears once.
        if (fragmentType != 1 || NewGuideSp.getInstance().isAlreadyShowPraiseTips()) {
            return;
        }
        NewGuideSp.getInstance().setAlreadyShowPraiseTips(true);
        new NewGuideImageDialog(getActivity(), true).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHidePraiseGuideEvent(HidePraiseGuideEvent event) {
        // On type 1, every HidePraiseGuideEvent calls NewGuideHelper.showCommentGuide.
        if (fragmentType == 1) {
            NewGuideHelper.showCommentGuide();
        }
    }

    /**
     * 添加
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
        // Only the follow tab (type 2) takes a newly published post. It goes to the top, an older
        // log row with the same cId is dropped, and the list jumps to the top.
        if (fragmentType != 2) {
            return;
        }

        YingSiMainEntity entity = event.entity;
        if (entity == null) {
            return;
        }

        entityList.add(0, entity);

        removeOlderLogEntity(entity);

        notifyAdapterChanged();
        refreshEmptyState();

        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume: " + getUserVisibleHint() + "; mType: " + fragmentType + "; " + VideoPlayerManager.getInstance().getState() + "; is current page: " + isCurrentPage());

        // Video playback resumes only when this page is both the visible hint and the pager's
        // current tab.
        if (adapter != null && getUserVisibleHint() && isCurrentPage()) {
            VideoPlayerManager.getInstance().resume();
            Logger.log("type: " + fragmentType + "; onResume");
            adapter.onPageVisible();
        }
    }

    /**
     * 免打扰事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNoNoticeEvent(UpdateNoNoticeEvent event) {
        // Copies isUpdateNoNotice to each post with this cId, creating the status object if it is
        // missing.
        for (Object itemEntity : entityList) {
            YingSiMainEntity mainEntity = toYingSiEntity(itemEntity);
            if (mainEntity == null || event.cId != mainEntity.cId) {
                continue;
            }


            if (mainEntity.status == null) {
                mainEntity.status = new YingSiCollectStatusEntity();
            }

            mainEntity.status.isUpdateNoNotice = event.isUpdateNoNotice;
        }
    }

    /**
     * 钻石观看追问
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseGemsWatchAnswerPayEvent(UseGemsWatchAnswerPayEvent event) {
        // Redraws only when the event reports that it replaced data in the list.
        if (event.replaceData(entityList)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before initViews, which passes it to the adapter.
        requestId = IntentBigDataHelper.generatePageIdent();

        // Must be found before initViews, because isCurrentPage reads viewPager there.
        viewPager = findViewPager(view);
        Logger.log("viewPager: " + viewPager);

        // Registered before the first load, so events during loading are received.
        EventBusHelper.register(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives type 1.
            fragmentType = arguments.getInt(ARG_TYPE, 1);

            followPageId = fragmentType == 1 ? 1 : 2;
            readPageId = fragmentType == 1 ? 1 : 2;
            praisePageId = fragmentType == 1
                    ? PraiseEvent.PAGE_1 : PraiseEvent.PAGE_2;
        }

        Logger.log("onViewCreated: type=" + fragmentType);

        initViews();
        loadInitialData();
    }

    /**
     * 投票处理
     *
     * @param investEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent investEvent) {
        // Votes from this tab's own page are skipped. Each matching participant gains one vote in
        // both numVote and myVoteNum.
        if (investEvent.page == praisePageId) return;

        for (BaseMultiItemEntity multiItemEntity1 : entityList) {
            YingSiMainEntity entity = toYingSiEntity(multiItemEntity1);
            if (entity == null) {
                continue;
            }

            if (investEvent.cId == entity.cId) {
                YingSiMainParticipationEntity p = entity.getYingSiMainParticipationEntity(investEvent.cjrId);
                if (p == null) {
                    continue;
                }
                int num = p.numVote;
                p.numVote = num + 1;

                p.myVoteNum += 1;
            }
        }

        notifyAdapterChanged();
    }

    /**
     * 日志口袋事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {
        // Stores the new pack on each post with this cId, then patches the pocket views of
        // on-screen rows directly.
        for (Object itemEntity : entityList) {
            YingSiMainEntity mainEntity = toYingSiEntity(itemEntity);
            if (mainEntity == null || event.cId != mainEntity.cId) {
                continue;
            }

            mainEntity.pack = event.pack;
        }

        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

        // Loops over layout positions. Each one is also used as an index into entityList.
        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            RecyclerView.ViewHolder baseViewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
            if (baseViewHolder != null && baseViewHolder instanceof BaseViewHolder) {
                LinearLayout rootView = ((BaseViewHolder) baseViewHolder).getView(R.id.read_pocket_root_layout);
                TextView userReadPocketView = ((BaseViewHolder) baseViewHolder).getView(R.id.user_read_pocket_view);

                if (userReadPocketView == null) {
                    Logger.debug("userReadPocketView: " + i + " view is null");
                    continue;
                }

                // Resets the alpha first, because views are reused. Status 3 then dims the text to
                // 0.7.
                userReadPocketView.setAlpha(1f);

                // An empty list ends the method here, so the adapter notifications below are
                // skipped.
                if (CollectionUtils.isEmpty(entityList)) {
                    Logger.debug("mList" + i + " view is null");
                    return;
                }

                BaseMultiItemEntity entity = entityList.get(i);
                if (entity instanceof YingSiMainEntity) {
                    YingSiMainEntity dataBean = (YingSiMainEntity) entity;
                    if (dataBean.isShowPack()) {
                        rootView.setVisibility(View.VISIBLE);
                        userReadPocketView.setText(dataBean.getPackText());
                        if (dataBean.getPackStatus() == 3) {
                            userReadPocketView.setAlpha(0.7F);
                        }
                    } else {
                        rootView.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (adapter == null) {
            return;
        }

        // While the page is shown, only rows outside the visible range are notified, so the rows
        // just patched are not rebound. Otherwise the whole list is redrawn.
        if (getUserVisibleHint() && isCurrentPage()) {
            adapter.notifyItemsBefore(firstVisiblePos);
            adapter.notifyItemsAfter(lastVisiblePos);
        } else {
            notifyAdapterChanged();
        }
    }

    /**
     * 结果标记已读，隐藏角标
     *
     * @param readEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYsContentPositionReadEvent(YsContentPositionReadEvent readEvent) {
        // Unread positions are rebuilt first, even for events from this tab's own page.
        updateUnReadAddPositions();

        // For events from other pages, posts with this cId get their count set to 0 and the list
        // is redrawn.
        if (readEvent.page == readPageId) return;
        if (entityList == null || entityList.size() == 0) return;

        for (BaseMultiItemEntity entity : entityList) {
            YingSiMainEntity itemEntity = toYingSiEntity(entity);
            if (itemEntity == null) {
                continue;
            }

            if (readEvent.cId == itemEntity.cId) {
                itemEntity.setNum(0);
            }
        }

        notifyAdapterChanged();
    }

    /**
     * The adapter is null until initViews, so events that arrive earlier only change data.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing without rows or an adapter. Otherwise every post loses its like and
     * user-relation data.
     */
    private void clearUserRelations() {
        if (entityList == null || entityList.size() == 0 || adapter == null) {
            return;
        }

        for (BaseMultiItemEntity multiItemEntity1 : entityList) {
            YingSiMainEntity entity = toYingSiEntity(multiItemEntity1);
            if (entity == null) {
                continue;
            }

            entity.clearAllLikeData();
            entity.clearUserRelationData();
        }

        notifyAdapterChanged();
    }

    /**
     * Only triggers a short vibration tick before a pull refresh.
     */
    private void clearMediaCache() {
        VibrateUtils.vibrateTick();
    }

    /**
     * The framework can call this before the view exists, hence the null check. Becoming visible
     * calls onPageVisible, and becoming hidden calls showInput.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (adapter != null) {
            Logger.log("setUserVisibleHint type: " + fragmentType + "; isVisibleToUser: " + isVisibleToUser);
            if (isVisibleToUser) {
                Logger.log("type: " + fragmentType + "; setUserVisibleHint");
                adapter.onPageVisible();
            } else {
                adapter.showInput();
            }
        }
    }
}
