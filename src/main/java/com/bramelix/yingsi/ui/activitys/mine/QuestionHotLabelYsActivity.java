/*
 * Shows a topic's hot list of YingSi posts in a refreshable, paged RecyclerView and keeps those
 * posts in sync with app-wide EventBus events. HotLabelPresenter fetches data and calls back into
 * showUsers, which appends a page, or appendUsers, which replaces the list after a refresh. Each
 * callback stores the next-page cursor that decides whether more can load. The single entityList
 * is shared with YingSiMultiAdapter, so the event handlers edit its entries in place and then
 * notify the adapter. A comment input bar, a keyboard listener and a shared-element exit callback
 * handle replying and the return from a detail screen.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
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
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.bramelix.yingsi.ui.widget.CustomLinearLayoutManager;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.bramelix.yingsi.ui.widget.storyview.StoryGridGroupView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.HotLabelPresenter;
import unnamed.IntentBigDataHelper;
import unnamed.LoginHelper;
import unnamed.Logger;
import unnamed.TouchDispatchHelper;
import unnamed.VideoPlayerManager;
import unnamed.YingSiMainListView;
import unnamed.ScreenUtils;

/**
 * 话题热门页面
 */
public class QuestionHotLabelYsActivity extends BaseLayoutActivity implements YingSiMainListView,
                                                                              InputCommentView.SearchCallback {

    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    @BindView(R.id.recycler_view)
    RecyclerView   recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.input_comment_view)
    InputCommentView inputCommentView;

    private long topicId;   //话题ID
    private String labelText;   //话题名称

    /**
     * Passed into adapter setup and compared with incoming event pages, so vote, praise and gift
     * events tagged with this same page are skipped.
     */
    private int pageId = PraiseEvent.PAGE_15;
    private String sessionId;   //会话
    private YingSiMultiAdapter        adapter;
    /**
     * Same list instance the adapter was built with; showUsers and appendUsers mutate it rather
     * than replacing it, so the adapter keeps seeing current data.
     */
    private List<BaseMultiItemEntity> entityList;
    private CustomLinearLayoutManager layoutManager;

    private HotLabelPresenter presenter;
    /**
     * Cursor from the last successful load; null or empty means there is no further page, which
     * ends load-more.
     */
    private String            nextPageCursor;

    /**
     * Extras handed back by the returning activity in onActivityReenter; the exit shared-element
     * callback reads them once and then clears them.
     */
    private Bundle sharedBundle;
    private TouchDispatchHelper touchHelper;

    /**
     * Opens the page only when logged in; otherwise it routes to login and returns without
     * starting this activity. The extra keys must match those read in onCreate.
     */
    public static void start(Context context, String labelText, long topicId) {
        if (!LoginHelper.isLoggedInNow()) {
            LoginActivity.start(context);
            return;
        }

        Intent intent = new Intent(context, QuestionHotLabelYsActivity.class);
        intent.putExtra("b_key_label_text", labelText);
        intent.putExtra("b_key_tlId", topicId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_update_no_notice_content_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Generated before initViews because the adapter receives it through setHint.
        this.sessionId = IntentBigDataHelper.generatePageIdent();
        // Registered here and unregistered in onDestroy; the @Subscribe handlers below run on the
        // main thread.
        EventBusHelper.register(this);
        Intent intent = getIntent();
        this.labelText = intent.getStringExtra("b_key_label_text");
        // A missing extra yields topic id 0, which getOffset then reports.
        this.topicId = intent.getLongExtra("b_key_tlId", 0);

        setTitle(labelText);

        touchHelper = new TouchDispatchHelper(this);

        setExitSharedElementCallback(new SharedElementCallback() {

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // With no return data from a reentering activity, the framework's default mapping
                // is kept.
                if (sharedBundle == null) {
                    return;
                }

                int viewPosition = sharedBundle.getInt("view_index", 0);
                // Default names are cleared so only the single "anim_view" mapping below is used.
                sharedElements.clear();
                names.clear();
                SparseArray<View> views = getAdapterViews();
                Logger.print("mViews = " + views);
                // The header view is looked up using the adapter's main item count as its key.
                int curPos = getAdapterItemCount();

                if (views != null && views.size() > 0) {
                    View root = views.get(curPos);
                    StoryGridGroupView view = (StoryGridGroupView) root.findViewById(R.id.story_grid_group_item_view);

                    if (view != null) {
                        // viewPosition comes from the "view_index" extra, defaulting to 0, and
                        // selects which grid cell animates back.
                        View targetView = view.getViewByPosition(viewPosition);
                        Logger.print("targetView = " + targetView);
                        sharedElements.put("anim_view", targetView);
                    }
                }
                // Cleared so a later transition without reenter data falls back to the default
                // mapping.
                sharedBundle = null;
            }
        });

        // initViews must run first, because it creates the presenter that loadFirstPage calls.
        initViews();
        loadFirstPage();
    }

    private void loadFirstPage() {
        showLoadingState();
        this.presenter.loadData();
    }

    private void initViews() {
        // Kept in a field because onYingSiPackEvent asks it for the visible range.
        this.layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        this.presenter = new HotLabelPresenter();
        this.presenter.attachView(this);

        inputCommentView.setHasTab(false);
        this.entityList = new ArrayList<>();
        // The adapter shares entityList by reference; later changes only show after a notify call.
        this.adapter = new YingSiMultiAdapter(getActivity(), entityList, recyclerView);
        this.adapter.setLikeCount(18);
        this.adapter.release();
        this.adapter.setCommentListener(this);
        this.adapter.setShareCount(9);
        this.adapter.setFollowCount(pageId);
        adapter.setHint(sessionId);
        recyclerView.setAdapter(adapter);

        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A non-empty cursor means another page exists, and presenter.loadData() is the
                // same call loadFirstPage uses; otherwise the footer is switched to its end state.
                if (!TextUtils.isEmpty(nextPageCursor)) {
                    //获取更多
                    presenter.loadData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // 刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes straight to presenter.refresh(); appendUsers stops the
                // spinner on success.
                presenter.refresh();
            }
        });

        // 回复
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {

            @Override
            public void onRelease(String text) {
                // The released text is given to the adapter as both its search keyword and its
                // reply hint before showEmpty is called.
                if (adapter != null) {
                    adapter.setSearchKeyword(text);
                    adapter.setReplyHint(text);
                    adapter.showEmpty();
                }
            }
        });

        // 回复输入框改变
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (adapter != null) {
                    // Each edit pushes the current text to the adapter's search keyword.
                    adapter.setSearchKeyword(editable.toString());
                }
            }
        });

        // 监听是否打开键盘
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.log("M - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);

                if (adapter != null) {
                    // The adapter's loading visibility follows the keyboard state, and closing the
                    // keyboard also hides the input bar.
                    adapter.setLoadingVisible(isActive);
                }

                if (!isActive) {
                    inputCommentView.hide();
                }
            }
        });


        // The error and empty placeholders both retry through refreshData, which shows the loading
        // state first.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Unlike swipe refresh, this shows the full loading state, since it runs from the error or
     * empty screens.
     */
    private void refreshData() {
        showLoadingState();
        this.presenter.refresh();
    }

    /**
     * Null guard covers calls made before initViews creates the adapter.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 when no adapter exists; the shared-element callback uses this value as a key into
     * the header views.
     */
    private int getAdapterItemCount() {
        return adapter != null ? adapter.getMainItemCount() : 0;
    }

    private SparseArray<View> getAdapterViews() {
        return adapter != null ? adapter.getHeaderViews() : null;
    }

    /**
     * The view interface's offset is the topic id taken from the intent.
     */
    @Override
    public long getOffset() {
        return topicId;
    }

    /**
     * Footer state follows the cursor: empty ends load-more, otherwise the footer is reset so
     * another page can be requested.
     */
    private void updateLoadMoreState() {
        if (TextUtils.isEmpty(nextPageCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showUsers(List<YingSiMainEntity> dataList, String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
        if (dataList != null && dataList.size() > 0) {
            entityList.addAll(dataList);
        }
        notifyAdapterChanged();
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void appendUsers(List<YingSiMainEntity> dataList, String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
        entityList.clear();
        if (dataList != null && dataList.size() > 0) {
            entityList.addAll(dataList);
        }
        notifyAdapterChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateEmptyState();
    }

    @Override
    public void showLoadFailed() {
        if (entityList != null && entityList.size() != 0) {
            adapter.loadMoreFail();
        } else {
            showErrorState();
        }
    }

    @Override
    public void showRefreshFailed() {
        if (entityList != null && entityList.size() != 0) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            showErrorState();
        }
    }

    private void updateEmptyState() {
        // Switches between the base layout's empty and content states by list size.
        if (entityList == null || entityList.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /**
     * Items of other types give null, which most callers treat as a signal to skip the entry.
     */
    private YingSiMainEntity toMainEntity(Object entity) {
        if (entity instanceof YingSiMainEntity) {
            return (YingSiMainEntity) entity;
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touchHelper sees each event first; when it returns true, the normal dispatch is skipped.
        return touchHelper.dispatchTouchEvent(ev, recyclerView) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // Copies the returned extras so the exit callback can read "view_index" when shared
        // elements are mapped.
        sharedBundle = new Bundle(data.getExtras());
    }

    // UserInfoSp Change
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        // Each entry's userList is scanned, and every user whose id matches gets the new nick name
        // and avatar.
        for (BaseMultiItemEntity itemEntity : entityList) {
            YingSiMainEntity sourceEntity = toMainEntity(itemEntity);
            if (sourceEntity == null || sourceEntity.userList == null) {
                continue;
            }

            for (UserInfoEntity user : sourceEntity.userList) {
                if (event.uId == user.getUId()) {
                    user.setNickName(event.nickName);
                    user.setAvatar(event.avatar);
                }
            }
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        if (event.page == 21) {
            return;
        }

        // Each main entry applies the follow change through setUserFollowData; the adapter is
        // notified only when the list had entries.
        if (entityList != null && entityList.size() != 0) {
            for (BaseMultiItemEntity dataEntity : entityList) {
                YingSiMainEntity entity = toMainEntity(dataEntity);
                if (entity == null) continue;
                entity.setUserFollowData(event.uId, event.isFollow);
            }
            notifyAdapterChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent event) {
        // Events raised with this page's pageId are ignored, so only votes from other pages are
        // counted here.
        if (event.page == pageId) {
            return;
        }

        for (BaseMultiItemEntity dataEntity : entityList) {
            YingSiMainEntity entity = toMainEntity(dataEntity);
            if (entity == null || event.cId != entity.cId) continue;

            // Only the participant whose id matches cjrId changes: one vote raises both its total
            // and this user's own vote count by 1.
            YingSiMainParticipationEntity participationEntity = entity.getYingSiMainParticipationEntity(event.cjrId);
            if (participationEntity == null) continue;

            participationEntity.numVote++;
            participationEntity.myVoteNum++;
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        if (event.page == pageId) {
            return;
        }

        // entity is null for items of other types and is passed on as is; checkUpdateLikeNum
        // decides what each entry needs.
        for (BaseMultiItemEntity dataEntity : entityList) {
            YingSiMainEntity entity = toMainEntity(dataEntity);
            event.checkUpdateLikeNum(entity);
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeleteYsCommentEvent(AddDeleteYsCommentEvent event) {
        for (BaseMultiItemEntity dataEntity : entityList) {
            YingSiMainEntity entity = toMainEntity(dataEntity);
            // Only entries with the event's cId change; a missing comment list is created first so
            // both branches have a list to edit.
            if (entity != null && event.cId == entity.cId) {
                List<YingSiMainCommentEntity> commentEntityList = entity.commentList;
                if (commentEntityList == null) {
                    commentEntityList = new ArrayList<>();
                    entity.commentList = commentEntityList;
                }

                // Type 0 removes the first comment matching both cmId and cmtId, then subtracts
                // changeCount from the count, which can be more than one.
                if (event.type == 0) {
                    Iterator<YingSiMainCommentEntity> iterator = commentEntityList.iterator();
                    while (iterator.hasNext()) {
                        YingSiMainCommentEntity commentEntity = iterator.next();
                        if (commentEntity != null && commentEntity.cmId == event.cmId && commentEntity.cmtId == event.cmtId) {
                            iterator.remove();
                            break;
                        }
                    }
                    entity.numComment -= event.changeCount;
                } else {
                    // Any other type puts a new comment built from the event at the top of the
                    // list, authored by the current user, and adds one to the count.
                    YingSiMainCommentEntity commentEntity = new YingSiMainCommentEntity();
                    commentEntity.cmtId = event.cmtId;
                    commentEntity.cmId = event.cmId;
                    commentEntity.uIdComment = UserInfoSp.getInstance().getUid();
                    commentEntity.content = event.content;
                    commentEntity.firstTime = event.firstTime;
                    commentEntityList.add(0, commentEntity);

                    entity.numComment++;
                    List<UserInfoEntity> userList = entity.userList;
                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    // The current user's info is appended to userList, and a new list is stored
                    // when the entry had none.
                    userList.add(UserInfoSp.getInstance().getUserInfo());
                    entity.userList = userList;
                }
                // The clamp keeps the count from going negative, e.g. 2 comments minus changeCount
                // 3 gives -1, stored as 0.
                if (entity.numComment < 0) {
                    entity.numComment = 0;
                }
            }
        }
        notifyAdapterChanged();
    }

    // 红包状态更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {
        // The first pass updates the data model; the second pass below patches the visible rows
        // directly.
        for (Object entity : entityList) {
            YingSiMainEntity mainEntity = toMainEntity(entity);
            if (mainEntity != null && event.cId == mainEntity.cId) {
                mainEntity.pack = event.pack;
            }
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                LinearLayout readPocketLayout = (LinearLayout) holder.getView(R.id.read_pocket_root_layout);
                TextView userReadPocketText = (TextView) holder.getView(R.id.user_read_pocket_view);

                if (userReadPocketText == null) {
                    Logger.print("userReadPocketView: " + i + " view is null");
                } else {
                    // Alpha is reset first because recycled holders may still carry the dimmed 0.7
                    // from another entry.
                    userReadPocketText.setAlpha(1.0f);

                    if (CollectionUtils.isEmpty(entityList)) {
                        Logger.print("mList" + i + " view is null");
                        return;
                    }

                    // Layout position i is used directly as an index into entityList.
                    BaseMultiItemEntity dataEntity = entityList.get(i);
                    if (dataEntity instanceof YingSiMainEntity) {
                        YingSiMainEntity entity = (YingSiMainEntity) dataEntity;
                        // Entries whose isShowPack() is true show the pack row with getPackText();
                        // pack status 3 is drawn at 0.7 alpha, all others at full alpha.
                        if (entity.isShowPack()) {
                            readPocketLayout.setVisibility(View.VISIBLE);
                            userReadPocketText.setText(entity.getPackText());

                            if (entity.getPackStatus() == 3) {
                                userReadPocketText.setAlpha(0.7f);
                            }
                        } else {
                            readPocketLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        if (adapter == null) {
            return;
        }

        // While resumed, the adapter is notified through notifyItemsBefore and notifyItemsAfter
        // with the visible bounds instead of a full notify; while paused, the whole data set is
        // notified.
        if (resumed) {
            adapter.notifyItemsBefore(firstVisibleItem);
            adapter.notifyItemsAfter(lastVisibleItem);
        } else {
            notifyAdapterChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        // Gifts raised on this page are skipped; for the others, the matching participant's
        // giftVoucher grows by the event amount, e.g. 5 plus 3 gives 8.
        if (event.page == pageId) {
            return;
        }

        for (BaseMultiItemEntity dataEntity : entityList) {
            YingSiMainEntity entity = toMainEntity(dataEntity);
            if (entity == null || event.cId != entity.cId) continue;

            YingSiMainParticipationEntity participationEntity = entity.getYingSiMainParticipationEntity(event.cjrId);
            if (participationEntity == null) continue;

            participationEntity.giftVoucher += event.giftVoucher;
        }
        notifyAdapterChanged();
    }

    /**
     * True between onResume and onPause; onYingSiPackEvent uses it to choose how to notify the
     * adapter.
     */
    private boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (adapter != null) {
            // On resume the shared video player is stopped and adapter.release() is called, as
            // initViews also does once during setup.
            VideoPlayerManager.getInstance().stop();
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The comment keyboard is hidden on leaving, and resumed is cleared so pack events fall
        // back to a full notify.
        if (inputCommentView != null) {
            inputCommentView.hideCommentKeyboard();
        }
        resumed = false;
        if (adapter != null) {
            adapter.showInput();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here so the handlers stop receiving events once the activity is destroyed.
        EventBusHelper.unregister(this);

        if (adapter != null) {
            adapter.refreshMainItem();
        }

        if(presenter != null) {
            // The presenter attached in initViews is detached at the end of the lifecycle.
            presenter.detachView();
        }
    }

    @Override
    public void onSearch(String text) {
        // These null guards apply because unbinding the views sets inputCommentView to null.
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.setCommentContent(text);
    }

    @Override
    public void onSelect(String text) {
        if (inputCommentView == null) {
            return;
        }

        inputCommentView.setNcikNameText(text);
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

        // The input opens at half the screen height, e.g. a 1920 px screen gives 960.
        inputCommentView.show(ScreenUtils.getScreenHeight() / 2);
    }
}
