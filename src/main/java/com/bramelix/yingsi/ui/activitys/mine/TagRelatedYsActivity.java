/*
 * Shows the posts tied to one tag label as a paged list, built on a presenter that reports back
 * through the list callbacks. onCreate reads the launch extras, registers for events, wires views
 * in initViews, then starts the first load. onListLoaded appends a page, while onListAppended
 * replaces the whole list. Event Bus handlers patch matching items of itemList in place and then
 * redraw the adapter. An exit shared-element callback uses the bundle saved in onActivityReenter
 * to map the returning view.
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

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.IntentBigDataHelper;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.ScreenUtils;
import unnamed.TagRelatedYsPresenter;
import unnamed.TouchDispatchHelper;
import unnamed.VideoPlayerManager;
import unnamed.YingSiListCallback;

/**
 * 话题相关的优思列表.
 */
public class TagRelatedYsActivity extends BaseLayoutActivity implements YingSiListCallback, InputCommentView.SearchCallback {

    /**
     * Reports keyboard open and close to the listener set in initViews. That listener hides
     * inputCommentView once the keyboard closes.
     */
    @BindView(R.id.keyboard_layout)
    public KeyboardLayout keyboardLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.input_comment_view)
    public InputCommentView inputCommentView;

    /**
     * Paging cursor taken from the latest presenter callback. When it is null or empty,
     * updateLoadMoreState ends load-more and the load-more listener stops asking the presenter for
     * pages.
     */
    public String nextCursor;

    public YingSiMultiAdapter adapter;
    /**
     * Created in initViews and passed to the adapter constructor. Every handler that changes it
     * calls notifyAdapterChanged afterwards so the rows match the list.
     */
    public List<BaseMultiItemEntity> itemList;
    public CustomLinearLayoutManager layoutManager;

    public TagRelatedYsPresenter presenter;
    /**
     * Page tag for this screen. The gift, praise and vote handlers return early when an event
     * carries this same value. It is also passed to adapter.setFollowCount.
     */
    public int eventPage = PraiseEvent.PAGE_8;

    /**
     * Set in onCreate before initViews runs, because initViews passes it to adapter.setHint.
     */
    public String requestId;
    /**
     * The raw "b_key_curr" launch extra, handed back unchanged by getTitle3.
     */
    public String currentNext;

    public String title;

    public int listType; // 列表类型
    public long tagLabelId; // 标签 Id
    /**
     * cId of the post to scroll to after the first load. A value of 0 or less means the first
     * item.
     */
    public long targetId; // 目标 cId

    public TouchDispatchHelper touchHelper;

    /**
     * Makes scrollToTarget act only once, so later pages do not jump the list back to the target.
     */
    public boolean initialScrollDone = false;

    // 说明: 用于标识当前界面是否在前台
    public boolean resumed = false;

    /**
     * Holds the extras saved in onActivityReenter. The exit shared-element callback reads it once
     * and then sets it back to null.
     */
    public Bundle reenterBundle;

    /**
     * Users who are not logged in are sent to login and this screen is not opened. The four extra
     * keys written here are the ones onCreate reads.
     */
    public static void start(Context context, int listType, long tagLabelId, String next, long targetId) {
        if (!LoginHelper.isLoggedInNow()) {
            LoginActivity.launchLogin(context);
            return;
        }

        Intent intent = new Intent(context, TagRelatedYsActivity.class);
        intent.putExtra("b_key_type", listType);
        intent.putExtra("b_key_tlId", tagLabelId);
        intent.putExtra("b_key_curr", next);
        intent.putExtra("b_key_cid", targetId);
        context.startActivity(intent);
    }

    // 保证默认的键盘面板显示
    @Override
    public void onFinish() {
        if (inputCommentView == null) return;

        // Opens the comment input with a panel half the screen height tall.
        inputCommentView.show(ScreenUtils.getScreenHeight() / 2);
    }

    @Override
    public void onCancel() {
        if (inputCommentView == null) return;

        inputCommentView.hideCommentKeyboard();
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_update_no_notice_content_layout;
    }

    @Override
    public int getType() {
        return listType;
    }

    /**
     * Returns tagLabelId, not a time, through the callback interface.
     */
    @Override
    public long getTimestamp() {
        return tagLabelId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        if (event.page == eventPage) return;

        for (BaseMultiItemEntity object : itemList) {
            YingSiMainEntity item = castToMainEntity(object);

            if (item == null) continue;

            if (event.cId != item.cId) continue;

            YingSiMainParticipationEntity participant = item.getYingSiMainParticipationEntity(event.cjrId);

            if (participant == null) continue;

            participant.giftVoucher += event.giftVoucher;
        }
        notifyAdapterChanged();
    }

    /**
     * 刷新数据.
     */
    public final void refreshData() {
        showLoadingState();
        presenter.refresh();
    }

    /**
     * 从列表中找到指定 cId 的优思所在的 index.
     *
     * @return 未指定或未找到时返回 0, 显示列表的第一个优思
     */
    public final int findTargetPosition() {
        // Worked cases: targetId 0 gives 0; a match at index 3 gives 3; no match falls back to 0.
        // Entries that are not main entities are skipped, but they still count toward the index.
        if (targetId <= 0) return 0;

        int position = 0;

        for (int i = 0, size = itemList.size(); i < size; i++) {
            YingSiMainEntity item = castToMainEntity(itemList.get(i));
            if (item == null) continue;

            if (targetId != item.cId) continue;
            position = i;
            break;
        }
        return position;
    }

    public final int findAdapterPosition() {
        // Its result is used as the key into findAdapterViews in the shared-element callback.
        return adapter != null ? adapter.getMainItemCount() : 0;
    }

    public final SparseArray<View> findAdapterViews() {
        return adapter != null ? adapter.getHeaderViews() : null;
    }

    public final void updateLoadMoreState() {
        // 更新数据状态
        if (TextUtils.isEmpty(nextCursor)) {
            // An empty cursor marks the list as finished. Any other value re-enables load-more for
            // the next page.
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void loadData() {
        // The first load goes through loadMore while nextCursor is still null, not through
        // refresh.
        showLoadingState();
        presenter.loadMore();
    }

    public void initViews() {
        // 设置布局管理器
        layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        presenter = new TagRelatedYsPresenter();
        // The presenter must be attached here before onCreate calls loadData, which uses it right
        // away.
        presenter.attach(this);

        inputCommentView.setHasTab(false);

        itemList = new ArrayList<>();
        adapter = new YingSiMultiAdapter(getActivity(), itemList, recyclerView);
        adapter.setLikeCount(18);
        adapter.release();
        adapter.setCommentListener(this);
        adapter.setShareCount(9);
        adapter.setFollowCount(eventPage);
        adapter.setHint(requestId);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Checks the cursor again, so a scroll to the end with no cursor only closes the
                // footer.
                if (!TextUtils.isEmpty(nextCursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // 设置下拉刷新逻辑
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh skips showLoadingState. The spinner is stopped by
                // onListAppended, or by onComplete when the list has items.
                presenter.refresh();
            }
        });

        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String comment) {
                // Sends the typed text to the adapter as both the keyword and the reply hint, then
                // calls showEmpty on it.
                if (adapter != null) {
                    adapter.setSearchKeyword(comment);
                    adapter.setReplyHint(comment);
                    adapter.showEmpty();
                }
            }
        });

        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter == null) return;
                adapter.setSearchKeyword(s.toString());
            }
        });

        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {

            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.debug("M - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);

                // The adapter's loading view follows the keyboard state. The input view is hidden
                // only on close.
                if (adapter != null) adapter.setLoadingVisible(isActive);

                if (isActive) return;

                inputCommentView.hide();
            }
        });

        // 设置错误点击事件, 重新加载
        setErrorClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        // 设置空点击时间, 重新加载
        setEmptyClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    public final void updateEmptyState() {
        // A null or empty list shows the empty view; otherwise the content is shown.
        if (itemList == null || itemList.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public final YingSiMainEntity castToMainEntity(Object object) {
        // Returns null for anything that is not a YingSiMainEntity, including null, so the loops
        // below skip header or other row types.
        if (object instanceof YingSiMainEntity) {
            return (YingSiMainEntity) object;
        }
        return null;
    }

    @Override
    public void onListLoaded(List<YingSiMainEntity> list, String next) {
        // Appends the page without clearing the list. The cursor is stored before
        // updateLoadMoreState reads it, and the one-time scroll comes last so the target index
        // exists.
        nextCursor = next;

        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }

        notifyAdapterChanged();

        // 更新数据状态
        updateLoadMoreState();

        // 更新空状态
        updateEmptyState();

        // 切换到指定的数据
        scrollToTarget();
    }

    public final void scrollToTarget() {
        if (initialScrollDone) return;

        initialScrollDone = true;

        int position = findTargetPosition();
        // findTargetPosition returns either an index inside the list or 0.
        if (position > itemList.size()) return;

        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onListAppended(List<YingSiMainEntity> list, String next) {
        // Replaces the contents instead of appending. For example, 20 items followed by a callback
        // with 10 leaves 10 items. It also stops the pull-to-refresh spinner.
        nextCursor = next;

        // 先清空数据, 再更新数
        itemList.clear();

        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }

        notifyAdapterChanged();

        swipeRefreshLayout.setRefreshing(false);

        // 更新数据状态
        updateLoadMoreState();

        // 更新空状态
        updateEmptyState();
    }

    public final void notifyAdapterChanged() {
        if (adapter == null) return;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh2() {
        // On failure with nothing shown, the full error view appears. With items already shown,
        // only the load-more footer is set to failed.
        if (itemList == null || itemList.size() == 0) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onSelect(String atUser) {
        if (inputCommentView == null) return;

        inputCommentView.setNcikNameText(atUser);
    }

    @Override
    public void onComplete() {
        // 第一次加载即是错误状态
        if (itemList == null || itemList.size() == 0) {
            showErrorState();
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getTitle3() {
        return currentNext;
    }

    @Override
    public void onSearch(String keyword) {
        if (inputCommentView == null) return;

        inputCommentView.setCommentContent(keyword);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // touchHelper gets the event first. If it consumes the event, the normal activity dispatch
        // is skipped.
        return touchHelper.handleTouch(event, recyclerView) || super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);

        // Copies the returned extras so the exit shared-element callback can read "view_index"
        // later.
        reenterBundle = new Bundle(data.getExtras());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeleteYsCommentEvent(AddDeleteYsCommentEvent event) {
        // Type 0 removes the first comment that matches both cmId and cmtId, then subtracts
        // event.changeCount. Any other type puts a new comment by the current user at the front,
        // adds 1, and appends the current user's info to userList. For example, a count of 2 with
        // changeCount 5 gives -3, which is then clamped to 0.
        for (BaseMultiItemEntity object : itemList) {
            YingSiMainEntity item = castToMainEntity(object);

            if (item == null) continue;

            if (event.cId != item.cId) continue;

            List<YingSiMainCommentEntity> items = item.commentList;

            if (items == null) {
                // Creates the list here so the add path has somewhere to insert.
                item.commentList = items = new ArrayList<>();
            }

            if (event.type == 0) {
                Iterator<YingSiMainCommentEntity> iterator = items.iterator();

                while (iterator.hasNext()) {
                    YingSiMainCommentEntity comment = iterator.next();

                    if (comment == null) continue;

                    if (comment.cmId != event.cmId) continue;

                    if (comment.cmtId != event.cmtId) continue;

                    iterator.remove();
                    break;
                }

                item.numComment -= event.changeCount;
            } else {
                YingSiMainCommentEntity comment = new YingSiMainCommentEntity();
                comment.cmtId = event.cmtId;
                comment.cmId = event.cmId;
                comment.uIdComment = UserInfoSp.getInstance().getUid();
                comment.content = event.content;
                comment.firstTime = event.firstTime;
                items.add(0, comment);

                item.numComment += 1;

                List<UserInfoEntity> users = item.userList;

                if (users == null) users = new ArrayList<>();

                users.add(UserInfoSp.getInstance().getUserInfo());
                item.userList = users;
            }

            if (item.numComment < 0) item.numComment = 0;
        }
        notifyAdapterChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. requestId must exist before initViews, the extras must be read
        // before the title is chosen, and initViews must run before loadData.
        super.onCreate(savedInstanceState);

        requestId = IntentBigDataHelper.generatePageIdent();

        // 注册事件
        EventBusHelper.register(this);

        // 初始化变量
        Intent intent = getIntent();
        // A missing type defaults to 1, which picks the "new" title string. Any other value picks
        // the popularity title.
        listType = intent.getIntExtra("b_key_type", 1);
        tagLabelId = intent.getLongExtra("b_key_tlId", 0);
        currentNext = intent.getStringExtra("b_key_curr");
        targetId = intent.getLongExtra("b_key_cid", 0);

        Logger.info("mCId = " + targetId);
        Logger.info("mCurrNext = " + currentNext);

        // 标题
        title = listType == 1 ? AppUtils.getFormattedString(R.string.ys_tag_related_new_title_txt) : AppUtils.getFormattedString(R.string.ys_tag_related_popularity_title_txt);

        setTitle(title);

        touchHelper = new TouchDispatchHelper(this);

        // 共享元素
        this.setExitSharedElementCallback(new SharedElementCallback() {

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Without a reenter bundle, the default element mapping is left unchanged.
                if (reenterBundle == null) return;

                // item's index
                int index = reenterBundle.getInt("view_index", 0);

                // The default mapping is cleared so that only "anim_view" is mapped, to the grid
                // cell at the saved index inside the header view keyed by findAdapterPosition.
                sharedElements.clear();
                names.clear();

                SparseArray<View> views = findAdapterViews();

                Logger.info("mViews = " + views);

                // special element position
                int adapterPosition = findAdapterPosition();

                if (views != null && views.size() > 0) {
                    View container = views.get(adapterPosition);
                    StoryGridGroupView group = container.findViewById(R.id.story_grid_group_item_view);

                    // get target view on the certain index.
                    if (group != null) {
                        View target = group.getViewByPosition(index);

                        Logger.info("targetView = " + target);

                        sharedElements.put("anim_view", target);
                    }
                }
                // Cleared so that later transitions fall back to the default mapping.
                reenterBundle = null;
            }
        });
        initViews();

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Event Bus handlers from touching views after destroy, then releases the
        // adapter's item and detaches the presenter.
        EventBusHelper.unregister(this);

        if (adapter != null) adapter.refreshMainItem();

        if (presenter != null) presenter.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Events with page 18 are ignored. Every other event updates the follow state for
        // event.uId on all main items.
        if (event.page == 18) return;

        if (itemList == null || itemList.size() == 0) return;

        for (BaseMultiItemEntity object : itemList) {
            YingSiMainEntity item = castToMainEntity(object);

            if (item == null) continue;

            item.setUserFollowData(event.uId, event.isFollow);
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        // 修改列表中用户的信息
        for (BaseMultiItemEntity object : itemList) {
            YingSiMainEntity item = castToMainEntity(object);

            if (item == null) continue;

            List<UserInfoEntity> users = item.userList;

            if (users == null) continue;

            for (UserInfoEntity info : users) {
                if (event.uId == info.getUId()) {
                    info.setNickName(event.nickName);
                    info.setAvatar(event.avatar);
                }
            }
        }
        notifyAdapterChanged();
    }

    @Override
    public void onPause() {
        // Clears resumed so that onYingSiPackEvent falls back to a full redraw while the screen is
        // in the background.
        super.onPause();

        if (inputCommentView != null) {
            inputCommentView.hideCommentKeyboard();
        }

        resumed = false;

        if (adapter != null) adapter.showInput();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        // Each entry's cast result goes to checkUpdateLikeNum, and that result is null for rows
        // that are not main entities.
        if (event.page == eventPage) return;

        // 批量更新点赞数
        for (BaseMultiItemEntity object : itemList) {
            event.checkUpdateLikeNum(castToMainEntity(object));
        }

        notifyAdapterChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // With no adapter, resumed is still set but the video player is left running.
        if (adapter == null) return;
        VideoPlayerManager.getInstance().stop();
        adapter.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent event) {
        // Adds one to both the participant's total votes and the current user's vote count on
        // every matching item.
        if (event.page == eventPage) return;

        for (BaseMultiItemEntity object : itemList) {
            YingSiMainEntity item = castToMainEntity(object);

            if (item == null) continue;

            if (event.cId != item.cId) continue;

            YingSiMainParticipationEntity participant = item.getYingSiMainParticipationEntity(event.cjrId);

            if (participant == null) continue;

            participant.numVote += 1;
            participant.myVoteNum += 1;
        }
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {
        int first, last;

        for (BaseMultiItemEntity object : itemList) {
            YingSiMainEntity item = castToMainEntity(object);

            if (item == null) continue;

            if (event.cId != item.cId) continue;

            item.pack = event.pack;
        }

        // 更新指定可见状态红包的文案
        first = layoutManager.findFirstVisibleItemPosition();
        last = layoutManager.findLastVisibleItemPosition();

        RecyclerView.ViewHolder holder;

        for (int i = first; i <= last; i++) {
            holder = recyclerView.findViewHolderForLayoutPosition(i);

            if (holder == null) continue;

            if (!(holder instanceof BaseViewHolder)) continue;

            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            LinearLayout readPocketRootLayout = baseViewHolder.getView(R.id.read_pocket_root_layout);

            TextView textView = baseViewHolder.getView(R.id.user_read_pocket_view);

            if (textView == null) {

                Logger.info("userReadPocketView: " + i + " view is null");

            } else {
                // Alpha is reset because holders are reused. Only pack status 3 dims the text to
                // 0.7.
                textView.setAlpha(1.0f);

                if (!CollectionUtils.isEmpty(itemList)) {
                    BaseMultiItemEntity entity = itemList.get(i);
                    if (entity instanceof YingSiMainEntity) {

                        YingSiMainEntity mainEntity = (YingSiMainEntity) entity;
                        if (mainEntity.isShowPack()) {

                            readPocketRootLayout.setVisibility(View.VISIBLE);
                            textView.setText(mainEntity.getPackText());
                            if (mainEntity.getPackStatus() == 3) {
                                textView.setAlpha(0.7f);
                            }

                        } else {
                            readPocketRootLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Logger.info("mList" + i + " view is null");
                    // When the list is empty, this return also skips the adapter redraw below.
                    return;
                }
            }
        }

        if (adapter == null) return;

        if (resumed) {
            adapter.notifyItemsBefore(first);
            adapter.notifyItemsAfter(last);
        } else {
            notifyAdapterChanged();
        }
    }
}
