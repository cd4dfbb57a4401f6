/*
 * Shows one user's list of YingSiMainEntity items in a RecyclerView, and keeps that list in step
 * with app-wide EventBus events. pageType (1, 2 or 3) decides the page codes, the empty layout and
 * which events change the list. onViewCreated reads the arguments and works out the page codes.
 * initViews then builds the presenter and an adapter that shares entityList. loadFirstPage asks
 * the presenter for data, and the presenter answers through refreshData or appendData, which fill
 * entityList, store nextCursor and update the load-more and empty footer state. Each subscriber
 * runs on the main thread, edits the matching entities in entityList in place and then notifies
 * the adapter. Registration happens in onViewCreated and unregistration in onDestroy.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiCollectStatusEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainCommentEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.question.UseGemsWatchAnswerPayEvent;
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
import com.bramelix.yingsi.core.events.ys.YsContentPositionReadEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.bramelix.yingsi.ui.widget.CustomLinearLayoutManager;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.StoryMediaHelper;
import unnamed.IntentBigDataHelper;
import unnamed.ViewPagerUtils;
import unnamed.CollectionUtils;
import unnamed.BaseMvpFragment;
import unnamed.YingSiMainView2;
import unnamed.Logger;
import unnamed.VideoPlayerManager;
import unnamed.MainListPresenter2;
import unnamed.YingSiMainDelegate;

/**
 * Acts as the YingSiMainView2 view for the presenter attached in initViews, so refreshData,
 * appendData, onLoadError and onRefreshComplete below are that interface's callbacks.
 */
public class PersonalHomepageYsFragment extends BaseMvpFragment implements YingSiMainView2, YingSiMainDelegate.OnItemChangeListener {
    @BindView(R.id.fragment_root)
    public KeyboardLayout keyboardLayout;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    public RecyclerView recyclerView;

    public MainListPresenter2 presenter;

    /**
     * Cursor for the next page; null or empty means there is no further page, which both the
     * load-more listener and updateLoadMoreState check.
     */
    public String nextCursor;
    public YingSiMultiAdapter adapter;
    /**
     * The same list instance is handed to the adapter constructor, so in-place edits followed by
     * notifyAdapter reach the screen; it stays null until initViews runs.
     */
    public List<BaseMultiItemEntity> entityList;
    /**
     * Indices into entityList of entities whose isShowAddTipsView() is true, rebuilt from scratch
     * by updateAddTipsPositions.
     */
    public List<Integer> addTipsPositions = new ArrayList<>();
    public UserInfoEntity userInfo;
    public View footerView;
    /**
     * Nearest parent ViewPager of the fragment view, read by isCurrentTabVisible to tell whether
     * this page's tab is the current one.
     */
    public ViewPager viewPager;
    public CustomLinearLayoutManager layoutManager;
    /**
     * A new page identifier is generated each time the view is created and passed to the adapter
     * through setHint.
     */
    public String trackingId;

    public long userId;
    /**
     * 4 when pageType is 1, otherwise 5; YsContentPositionReadEvent compares its page against this
     * value.
     */
    public int entryPage;
    public int sourcePage;
    /**
     * Praise, gift and vote events that carry this same page code are ignored by their handlers.
     */
    public int eventPage;

    /**
     * Read from the "b_key_type" argument with a default of 1; values 1, 2 and 3 each get their
     * own page codes and empty layout.
     */
    public int pageType;

    /**
     * Stores the user id and page type under the keys that onViewCreated reads back.
     */
    public static PersonalHomepageYsFragment newInstance(long userId, int pageType) {
        PersonalHomepageYsFragment fragment = new PersonalHomepageYsFragment();
        Bundle args = new Bundle();
        args.putLong("b_key_uid", userId);
        args.putInt("b_key_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null for any list item that is not a YingSiMainEntity, so every handler below skips
     * or tolerates those items.
     */
    public final YingSiMainEntity toMainEntity(Object obj) {
        if (obj instanceof YingSiMainEntity) {
            return (YingSiMainEntity) obj;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_homepage_ys_layout;
    }

    @Override
    public int getAdapterItemCount() {
        if (adapter != null) {
            return adapter.getMainItemCount();
        }
        return 0;
    }

    @Override
    public SparseArray<View> getHeaderViews() {
        if (adapter != null) {
            return adapter.getHeaderViews();
        }
        return null;
    }

    @Override
    public void resetAdapter() {
        if (adapter != null) {
            adapter.showEmpty();
        }
    }

    @Override
    public long getUserId() {
        return userId;
    }

    /**
     * Keeps the profile that the "ask" button in the pageType 2 empty footer passes to
     * AskQuestionActivity.
     */
    @Override
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order here matters: the tracking id and page codes must be set before initViews
        // hands them to the adapter, and initViews must create the presenter before loadFirstPage
        // uses it.
        super.onViewCreated(view, savedInstanceState);
        trackingId = IntentBigDataHelper.generatePageIdent();

        EventBusHelper.register(this);

        viewPager = ViewPagerUtils.findParentViewPager(view);

        // With no arguments, userId stays 0, pageType stays 0 and all three page codes stay 0,
        // because entryPage is also only set inside this block.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("b_key_uid");
            pageType = bundle.getInt("b_key_type", 1);

            // For example, pageType 2 gives entryPage 5, sourcePage 4 and eventPage PAGE_5, while
            // pageType 3 gives 5, 5 and PAGE_4; any other value gets entryPage 5 and leaves the
            // other two at 0.
            entryPage = pageType == 1 ? 4 : 5;
            switch (pageType) {
                case 1: {
                    sourcePage = 3;
                    eventPage = PraiseEvent.PAGE_3;
                }
                break;

                case 2: {
                    sourcePage = 4;
                    eventPage = PraiseEvent.PAGE_5;
                }
                break;

                case 3: {
                    sourcePage = 5;
                    eventPage = PraiseEvent.PAGE_4;
                }
                break;

                default:
                    break;
            }
        }


        initViews();
        loadFirstPage();
    }

    @Override
    public void loadData() {
        if (presenter == null)
            return;
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
        if (adapter != null) {
            adapter.refreshMainItem();
        }
    }

    ///=========================================================
    ///======================初始化视图==========================
    ///=========================================================

    public void initViews() {
        // The presenter must be attached before loadFirstPage or any subscriber calls into it.
        presenter = new MainListPresenter2();
        presenter.attachView(this);

        layoutManager = new CustomLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        entityList = new ArrayList<>();
        // entityList is created just above, so the adapter and this fragment share one list.
        adapter = new YingSiMultiAdapter(getActivity(), entityList, recyclerView);
        // Passes the three page codes worked out in onViewCreated to the adapter through these
        // setters.
        adapter.setCommentCount(entryPage);
        adapter.setShareCount(sourcePage);
        adapter.setFollowCount(eventPage);
        adapter.setCommentListener(getCommentListener());
        adapter.setScrollListener(this);
        adapter.setHint(trackingId);
        if (pageType == 1) {
            adapter.setRefreshing(false);
        }
        // When the fragment is already visible to the user at setup time, the adapter is released
        // here, just as setUserVisibleHint(true) would do later.
        if (getUserVisibleHint()) {
            adapter.release();
        }

        recyclerView.setAdapter(adapter);
        // When the cursor is empty, load more is ended at once and no request is sent; otherwise
        // the presenter fetches the next page, which arrives through appendData.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(nextCursor)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Passes the keyboard's open state to the adapter, and calls onKeyboardHidden only when
        // the keyboard closes.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.debug("H - isActive = "+isActive+", keyboardHeight = "+keyboardHeight);
                if (adapter != null) {
                    adapter.setLoadingVisible(isActive);
                }
                if (!isActive) {
                    onKeyboardHidden();
                }
            }
        });

        // The error and empty views both reload through refreshPage, which shows the loading view
        // and calls presenter.loadMore.
        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPage();
            }
        });

        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshPage();
            }
        });
    }

    /**
     * Any pageType other than 2 or 3 falls back to the same layout as pageType 1.
     */
    public final int getEmptyLayoutId() {
        switch (pageType) {
            case 1:
                return R.layout.m_status_empty_layout;

            case 2:
                return R.layout.m_status_empty_ta_layout;

            case 3:
                return R.layout.m_collect_empty_layout;
        }
        return R.layout.m_status_empty_layout;
    }

    @Override
    public void onItemChanged() {
        checkEmptyState();
    }

    @Override
    public int getType() {
        return pageType;
    }

    public final void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.log("setUserVisibleHint "+isVisibleToUser);

        if (adapter != null) {
            if (isVisibleToUser) {
                VideoPlayerManager.getInstance().stop();
                adapter.release();
                adapter.hideInput();
            } else {
                adapter.showInput();
            }
        }
    }

    /**
     * Compares with the uid stored in UserInfoSp; after a logout, userId is -1.
     */
    public final boolean isSelfHomepage() {
        return userId == UserInfoSp.getInstance().getUid();
    }

    /**
     * An empty list inflates a fresh footer from getEmptyLayoutId every time. A non-empty list
     * removes any footer added earlier. The add-tips positions are recomputed in both cases, but
     * not when there is no context yet, because the method returns early then.
     */
    public final void updateEmptyView() {
        Context context = getContext();
        if (context == null)
            return;

        if (entityList == null || entityList.size() == 0) {
            int layoutId = getEmptyLayoutId();
            footerView = LayoutInflater.from(context).inflate(layoutId, null);
            adapter.setFooterView(footerView);

            // On pageType 2 the footer changes with the viewer: on one's own homepage the top
            // space and tips text are shown and the ask button is hidden, and on another user's
            // page it is the other way round.
            if (pageType == 2) {
                TextView askTaTextView = footerView.findViewById(R.id.ask_ta_text_view);
                AnimViewKnife animViewKnife = new AnimViewKnife();
                animViewKnife.bindDefault(askTaTextView);
                // The click opens AskQuestionActivity with the profile last given to setUserInfo,
                // which may still be null if that has not happened.
                animViewKnife.setClickCallback(new AnimViewKnife.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        AskQuestionActivity.launchForUser(getActivity(), userInfo);
                    }
                });
                TextView emptyTipsTextView = footerView.findViewById(R.id.empty_tips_text_view);

                View topSpaceView = footerView.findViewById(R.id.top_space_view);
                if (isSelfHomepage()) {
                    topSpaceView.setVisibility(View.VISIBLE);
                    askTaTextView.setVisibility(View.GONE);

                    emptyTipsTextView.setVisibility(View.VISIBLE);
                }
                else {
                    topSpaceView.setVisibility(View.GONE);
                    askTaTextView.setVisibility(View.VISIBLE);

                    emptyTipsTextView.setVisibility(View.GONE);
                }
            }

        } else if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }

        updateAddTipsPositions();
    }

    /**
     * Shows the loading view and then asks for data with presenter.loadMore, the same steps as
     * loadFirstPage.
     */
    public final void refreshPage() {
        showLoadingView();
        presenter.loadMore();
    }

    /**
     * For example, items [A with tips, B, C with tips] give positions [0, 2], and on pageType 1
     * this turns the posted add-tips on; pageType 2 only records the positions.
     */
    public final void updateAddTipsPositions() {
        addTipsPositions.clear();
        for (int i = 0; i < entityList.size(); i++) {
            YingSiMainEntity entity = toMainEntity(entityList.get(i));
            if (entity != null && entity.isShowAddTipsView()) {
                addTipsPositions.add(i);
            }
        }

        if (pageType == 1) {
            setPostedAddTipsVisible(addTipsPositions.size() > 0);
        }

        if (pageType == 3) {
            setCollectAddTipsVisible(addTipsPositions.size() > 0);
        }
    }

    /**
     * A non-empty list is left alone; an empty one triggers a fresh presenter.refresh.
     */
    public final void checkEmptyState() {
        //当动态列表为空时，刷新列表数据
        if (entityList.size() == 0) {
            presenter.refresh();
        }
    }

    ///=========================================================
    ///======================事件区域==========================
    ///=========================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        // Every item is passed to checkUpdateLikeNum, including the null that toMainEntity returns
        // for items of other kinds, and then the whole list is redrawn.
        if (event.page == this.eventPage) {
            return;
        }

        for (BaseMultiItemEntity entity : entityList) {
            event.checkUpdateLikeNum(toMainEntity(entity));
        }

        notifyAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiveGiftEvent(GiveGiftEvent event) {
        if (event.page == this.eventPage) {
            return;
        }

        for (BaseMultiItemEntity entity : entityList) {
            YingSiMainEntity entity2 = toMainEntity(entity);
            if (entity2 == null) {
                continue;
            }

            if (event.cId == entity2.cId) {
                YingSiMainParticipationEntity participationEntity = entity2.getYingSiMainParticipationEntity(event.cjrId);
                if (participationEntity == null) {
                    continue;
                }

                participationEntity.giftVoucher += event.giftVoucher;
            }
        }

        notifyAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEvent event) {
        if (event.page == this.eventPage) {
            return;
        }

        for (BaseMultiItemEntity entity : entityList) {
            YingSiMainEntity entity2 = toMainEntity(entity);
            if (entity2 == null) {
                continue;
            }

            if (event.cId != entity2.cId) {
                continue;
            }

            YingSiMainParticipationEntity participationEntity = entity2.getYingSiMainParticipationEntity(event.cjrId);
            if (participationEntity == null)
                continue;
            participationEntity.numVote = participationEntity.numVote + 1;
            participationEntity.myVoteNum = participationEntity.myVoteNum + 1;
        }


        notifyAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectYsEvent(CollectYsEvent event) {
        // On pageType 3 the list itself changes: a collect inserts event.entity at the top, and an
        // uncollect removes every entity with that cId through the iterator, which is safe while
        // looping. Other page types only change the collect flag, to 1 or 0, and do not redraw the
        // list.
        if (this.pageType == 3) {
            if (event.isCollect) {
                entityList.add(0, event.entity);
            } else {
                Iterator<BaseMultiItemEntity> it = entityList.iterator();
                while (it.hasNext()) {
                    YingSiMainEntity entity = toMainEntity(it.next());
                    if (entity == null)
                        continue;
                    if (event.cId == entity.cId) {
                        it.remove();
                    }
                }
            }

            notifyAdapter();
            updateEmptyView();
        }

        else {
            for (Object tmp : entityList) {
                YingSiMainEntity entity = toMainEntity(tmp);
                if (entity == null)
                    continue;

                if (event.cId == entity.cId) {
                    if (entity.status == null) {
                        entity.status = new YingSiCollectStatusEntity();
                    }
                    entity.status.isCollect = event.isCollect ? 1 : 0;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseGemsWatchAnswerPayEvent(UseGemsWatchAnswerPayEvent event) {
        if (event.replaceData(entityList)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
        long cId = event.cId;
        long cjrId = event.cjrId;
        if (cId < 0 || cjrId < 0)
            return;

        if (entityList == null || entityList.size() == 0)
            return;

        // The entities to remove are gathered first and removed afterwards, because removing them
        // from entityList inside the for-each loop would throw ConcurrentModificationException.
        List<YingSiMainEntity> tmpEntityList = new ArrayList<>();
        for (BaseMultiItemEntity obj : entityList) {

            YingSiMainEntity entity = toMainEntity(obj);
            if (entity == null)
                continue;

            if (!event.onDeleteMediaData(entity)) {
                continue;
            }

            tmpEntityList.add(entity);
        }

        // The media count is reset to zero whenever the event gets past the checks above, whether
        // or not anything is removed.
        updateMediaCount(0);

        //删除数据
        if (tmpEntityList.size() > 0) {
            entityList.removeAll(tmpEntityList);
            // The post count is lowered by the number removed; for example, two removed entities
            // give changeYsCount(-2).
            changeYsCount(-tmpEntityList.size());
        }

        // Entities with that cId that are still in the list get their story media list rebuilt and
        // their selected index found again from the remaining participation and media.
        for (Object obj : entityList) {
            YingSiMainEntity entity = toMainEntity(obj);
            if (entity == null)
                continue;

            if (cId == entity.cId) {
                entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
            }
        }

        notifyAdapter();
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeleteYsCommentEvent(AddDeleteYsCommentEvent event) {
        for (BaseMultiItemEntity obj : entityList) {
            YingSiMainEntity entity = toMainEntity(obj);
            if (entity == null)
                continue;

            if (event.cId != entity.cId) {
                continue;
            }

            List<YingSiMainCommentEntity> commentList = entity.commentList;
            if (commentList == null) {
                commentList = new ArrayList<>();
                entity.commentList = commentList;
            }

            if (event.type == 0) {//删除评论
                for (Iterator<YingSiMainCommentEntity> itr = commentList.iterator(); itr.hasNext(); ) {
                    YingSiMainCommentEntity commentEntity = itr.next();
                    if (commentEntity != null) {
                        if (commentEntity.cmId == event.cmId && commentEntity.cmtId == event.cmtId) {
                            itr.remove();
                            break;
                        }
                    }

                }
                entity.numComment = entity.numComment - event.changeCount;
            } else {//添加评论
                YingSiMainCommentEntity commentEntity = new YingSiMainCommentEntity();
                commentEntity.cmtId = event.cmtId;
                commentEntity.cmId = event.cmId;
                commentEntity.uIdComment = UserInfoSp.getInstance().getUid();
                commentEntity.content = event.content;
                commentEntity.firstTime = event.firstTime;

                commentList.add(0, commentEntity);
                entity.numComment = entity.numComment + 1;

                //添加评论的用户
                List<UserInfoEntity> tmpUserList = entity.userList;
                if (tmpUserList == null) {
                    tmpUserList = new ArrayList<>();
                }
                UserInfoEntity userInfoEntity = UserInfoSp.getInstance().getUserInfo();
                tmpUserList.add(userInfoEntity);
                entity.userList = tmpUserList;

            }
            // For example, numComment 1 with changeCount 3 would give -2, which is stored as 0.
            if (entity.numComment < 0) {
                entity.numComment = 0;
            }
        }

        notifyAdapter();
        // If the list is empty at this point, it is reloaded.
        checkEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYsContentPositionReadEvent(YsContentPositionReadEvent event) {
        // An event carrying this page's own entryPage only refreshes the empty footer; no entity
        // is changed.
        if (event.page == this.entryPage) {
            updateEmptyView();
            return;
        }

        if (entityList == null || entityList.size() == 0)
            return;

        for (BaseMultiItemEntity obj : entityList) {
            YingSiMainEntity entity = toMainEntity(obj);
            if (entity == null)
                continue;

            if (event.cId == entity.cId) {
                entity.setNum(0);
            }
        }

        notifyAdapter();
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {

        for (Object tmp : entityList) {
            YingSiMainEntity entity = toMainEntity(tmp);
            if (entity == null)
                continue;

            if (event.cId == entity.cId) {
                entity.pack = event.pack;
            }
        }

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (holder == null)
                continue;

            if (holder instanceof BaseViewHolder) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

                LinearLayout parentLayout = baseViewHolder.getView(R.id.read_pocket_root_layout);
                TextView userReadPocketView = baseViewHolder.getView(R.id.user_read_pocket_view);

                if (userReadPocketView == null) {
                    Logger.error("userReadPocketView: "+i+" view is null");
                    continue;
                }

                //恢复透明度
                userReadPocketView.setAlpha(1.0f);

                if (CollectionUtils.isEmpty(entityList)) {
                    Logger.error("mList"+i+" view is null");
                    return;
                }

                //只修改可见区域的数据
                BaseMultiItemEntity baseMultiItemEntity = entityList.get(i);
                if (baseMultiItemEntity instanceof YingSiMainEntity) {
                    YingSiMainEntity mainEntity = (YingSiMainEntity) baseMultiItemEntity;

                    if (mainEntity.isShowPack()) {
                        parentLayout.setVisibility(View.VISIBLE);

                        CharSequence showText = mainEntity.getPackText();
                        userReadPocketView.setText(showText);

                        if (mainEntity.getPackStatus() == 3) {
                            userReadPocketView.setAlpha(0.7f);
                        }
                    } else {
                        parentLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (adapter == null) {
            return;
        }

        // When the page is visible, only the items before the first and after the last visible
        // position are notified, so the rows just patched by hand are not rebound.
        if (getUserVisibleHint()) {
            adapter.notifyItemsBefore(firstVisiblePosition);
            adapter.notifyItemsAfter(lastVisiblePosition);
        }
        else {
            notifyAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
        //如果不是自己的页面，不添加
        if (pageType != 1) {
            return;
        }

        //刷新
        presenter.refresh();
        // Raises the post count by one whether or not the event carries an entity; the media count
        // is updated only when it does.
        changeYsCount(1);

        YingSiMainEntity entity = event.entity;
        if (entity == null)
            return;
        updateMediaCount(entity.getMediaListSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Only pageType 1 switches to the logged-in uid; other page types keep the user they were
        // opened for and just reload.
        if (pageType == 1) {
            userId = UserInfoSp.getInstance().getUid();
        }
        presenter.refresh();
        Logger.debug("LoginSuccessEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        userId = -1;
        entityList.clear();
        notifyAdapter();

        updateEmptyView();
        Logger.debug("mList.size = "+entityList.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        if (entityList == null || entityList.size() == 0)
            return;

        for (BaseMultiItemEntity entity : entityList) {
            YingSiMainEntity entity1 = toMainEntity(entity);
            if (entity1 == null)
                continue;
            entity1.setUserFollowData(event.uId, event.isFollow);
        }
        notifyAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNoNoticeEvent(UpdateNoNoticeEvent event) {
        for (Object tmp : entityList) {
            YingSiMainEntity entity = toMainEntity(tmp);
            if (entity == null)
                continue;

            if (event.cId == entity.cId) {
                if (entity.status == null) {
                    entity.status = new YingSiCollectStatusEntity();
                }

                entity.status.isUpdateNoNotice = event.isUpdateNoNotice;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        for (BaseMultiItemEntity entity : entityList) {
            YingSiMainEntity entity2 = toMainEntity(entity);
            if (entity2 == null)
                continue;

            if (entity2.userList == null) {
                continue;
            }

            for (UserInfoEntity userInfoEntity : entity2.userList) {
                if (event.uId == userInfoEntity.getUId()) {
                    userInfoEntity.setNickName(event.nickName);
                    userInfoEntity.setAvatar(event.avatar);
                }
            }

        }

        notifyAdapter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("onHiddenChanged: "+hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause: "+getUserVisibleHint()+": "+isHidden()+": "+VideoPlayerManager.getInstance().isPlaying());
        adapter.showInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any video and releases the adapter only when this fragment is both the visible
        // page and the pager's current tab.
        Logger.log("onResume: "+getUserVisibleHint()+": "+isHidden()+": "+pageType+": "+isCurrentTabVisible());
        if (getUserVisibleHint() && isCurrentTabVisible()) {
            VideoPlayerManager.getInstance().stop();
            adapter.release();
        }
    }

    public final boolean isCurrentTabVisible() {
        // Pager item 0 counts as current for pageType 1 or 2, and item 1 for pageType 3. For
        // example, item 1 with pageType 2 gives false, and item 2 gives false for every page type.
        if (viewPager.getCurrentItem() == 0) {
            return pageType == 1 || pageType == 2;
        }
        else {
            return pageType == 3 && viewPager.getCurrentItem() == 1;
        }
    }

    @Override
    public void onLoadError() {
        if (entityList.size() > 0) {
            adapter.loadMoreFail();
        } else {
            showErrorView();
        }
    }

    public final void updateLoadMoreState() {
        // A non-empty cursor leaves load more open for another page, and an empty one marks the
        // end of the list.
        if (!TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }


    ///=========================================================
    ///==========================网络区域=======================
    ///=========================================================

    @Override
    public void refreshData(List<YingSiMainEntity> list, String nextCursor) {
        // Replaces the list contents in place with clear and addAll, so the adapter keeps the same
        // list instance. A null or empty page leaves the list empty and shows the empty footer.
        onLoadError2();
        this.nextCursor = nextCursor;
        entityList.clear();
        if (list != null && list.size() > 0) {
            entityList.addAll(list);
        }
        notifyAdapter();
        setRefreshing(false);

        updateLoadMoreState();
        updateEmptyView();
    }

    @Override
    public void appendData(List<YingSiMainEntity> list, String nextCursor) {
        onLoadError2();
        this.nextCursor = nextCursor;
        if (list != null && list.size() > 0) {
            entityList.addAll(list);
        }
        notifyAdapter();
        updateLoadMoreState();
        updateEmptyView();
    }

    @Override
    public void onRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public void onUpdateMessage(String message) {
        if (adapter != null) {
            adapter.setSearchKeyword(message);
        }
    }

    @Override
    public void onRemoveMessage(String message) {
        if (adapter != null) {
            adapter.setReplyHint(message);
        }
    }

    ///=========================================================
    ///===========================接口区域======================
    ///=========================================================

    public void loadFirstPage() {
        // The first page is requested through presenter.loadMore and not through refresh; the
        // result comes back through the presenter's callbacks.
        showLoadingView();
        presenter.loadMore();
    }
}
