/*
 * Shows the media entries liked by one user in a three-column grid, either on the user's own list
 * or on another user's page. The uid and list type come from arguments written by newInstance.
 * onViewCreated reads them, builds the presenter and adapter in initViews, then asks the presenter
 * for data. The presenter answers through setData, which replaces the list, or appendData, which
 * adds to it; each stores the pageToken that decides whether load-more continues. Login, logout
 * and praise events received between onViewCreated and onDestroy change uid or the list.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.mine.MyLikeMediaEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.adapters.mine.MyLikeMediaAdapter;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMvpFragment;
import unnamed.CollectionUtils;
import unnamed.EventBusHelper;
import unnamed.MyLikePresenter;
import unnamed.MyLikeView;

/**
 * 展示到ta主页展示的影视
 */
public class PersonalHomepageLikeFragment extends BaseMvpFragment implements MyLikeView {
    /**
     * Filled in by PersonalHomepageLikeFragment_ViewBinding; initViews dereferences it, so the
     * binding must have run first.
     */
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    public RecyclerView recyclerView;

    public MyLikePresenter presenter;
    public MyLikeMediaAdapter adapter;
    public List<MyLikeMediaEntity> mediaList;

    /**
     * Token for the next page; null or empty means no more pages, and finishLoadMore and the
     * load-more listener turn that into loadMoreEnd.
     */
    public String pageToken;
    /**
     * The empty-state footer currently added to the adapter, or null once the list has items.
     */
    public View emptyView;
    public UserInfoEntity userInfo;

    /**
     * Set from arguments, replaced by the logged-in uid on login when listType is 1, and set to -1
     * on logout.
     */
    public int uid;
    /**
     * 1 selects the own-list empty layout; any other value selects the other-user layout, and only
     * 2 also sets up the ask and tips views.
     */
    public int listType;

    /**
     * These bundle keys must match the ones read in onViewCreated.
     */
    public static PersonalHomepageLikeFragment newInstance(int uid, int type) {
        PersonalHomepageLikeFragment fragment = new PersonalHomepageLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("b_key_uid", uid);
        bundle.putInt("b_key_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_homepage_ys_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBusHelper.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getInt("b_key_uid");
            // A missing type falls back to 1, while a missing uid reads as 0.
            listType = bundle.getInt("b_key_type", 1);
        }

        // initViews creates the presenter and the list, so it must run before loadData, which
        // calls the presenter without a null check.
        initViews();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Guards against a refresh arriving before initViews has created the presenter.
        if (presenter == null) {
            return;
        }
        presenter.refresh();
    }

    public final void finishLoadMore() {
        // TextUtils.isEmpty treats null as empty, so a null token also ends paging.
        if (!TextUtils.isEmpty(pageToken)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }


    @Override
    public void setUserInfo(UserInfoEntity userInfoEntity) {
        this.userInfo = userInfoEntity;
    }

    /**
     * Adds a page to the end of the list; a null or empty page adds nothing but still updates the
     * token, the paging state and the empty footer.
     */
    @Override
    public void appendData(List<MyLikeMediaEntity> mediaList, String pageToken) {
        onRefreshComplete();
        this.pageToken = pageToken;

        if (mediaList != null && mediaList.size() > 0) {
            this.mediaList.addAll(mediaList);
        }
        adapter.notifyDataSetChanged();
        finishLoadMore();
        updateEmptyView();
    }

    public void loadData() {
        presenter.loadMore();
    }

    /**
     * Replaces the whole list, and unlike appendData it also stops the refreshing indicator.
     */
    @Override
    public void setData(List<MyLikeMediaEntity> mediaList, String pageToken) {
        onRefreshComplete();
        this.pageToken = pageToken;
        this.mediaList.clear();
        if (mediaList != null && mediaList.size() > 0) {
            this.mediaList.addAll(mediaList);
        }
        adapter.notifyDataSetChanged();
        setRefreshing(false);
        finishLoadMore();
        updateEmptyView();
    }

    @Override
    public void onLoadFailed() {
        adapter.loadMoreFail();
        // The empty message appears only when nothing is loaded yet, so a failed later page leaves
        // existing items visible.
        if (CollectionUtils.isEmpty(mediaList)) {
            showEmptyWithMessage();
        }
    }

    public void initViews() {
        presenter = new MyLikePresenter();
        presenter.attachView(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        mediaList = new ArrayList<>();
        adapter = new MyLikeMediaAdapter(getActivity(), mediaList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail(position);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests another page only while a pageToken remains; otherwise it tells the
                // adapter there is nothing more.
                if (!TextUtils.isEmpty(pageToken)) {
                    presenter.loadMore();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Both the error view and the empty view retry through reload, which shows loading and
        // asks the presenter again.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    @Override
    public void onRefreshFailed() {
        setRefreshing(false);
        if (CollectionUtils.isEmpty(mediaList)) {
            showEmptyWithMessage();
        }
    }

    public final void updateEmptyView() {
        if (mediaList == null || mediaList.size() == 0) {
            // For example, listType 1 inflates the own-list layout; listType 2 inflates the
            // other-user layout and then configures it below.
            int mLayoutId = listType == 1 ? R.layout.m_status_like_empty_layout : R.layout.m_status_like_empty_ta_layout;
            emptyView = LayoutInflater.from(getContext()).inflate(mLayoutId, null);
            if (listType == 2) {
                TextView askTaTextView = (TextView) emptyView.findViewById(R.id.ask_ta_text_view);
                AnimViewKnife knife = new AnimViewKnife();
                knife.bind(askTaTextView);
                knife.setClickCallback(new AnimViewKnife.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        AskQuestionActivity.launchForUser(getActivity(), userInfo);
                    }
                });

                TextView tipsTextView = (TextView) emptyView.findViewById(R.id.empty_tips_text_view);
                View spaceView = emptyView.findViewById(R.id.top_space_view);
                // When the listed uid belongs to the logged-in user, the tips text is shown
                // instead of the ask button.
                if (isSelf()) {
                    spaceView.setVisibility(View.VISIBLE);
                    askTaTextView.setVisibility(View.GONE);
                    tipsTextView.setVisibility(View.VISIBLE);
                } else {
                    spaceView.setVisibility(View.GONE);
                    askTaTextView.setVisibility(View.VISIBLE);
                    tipsTextView.setVisibility(View.GONE);
                }
            }
            // The empty state is shown as a footer, and a new one is inflated on every call while
            // the list stays empty.
            adapter.setFooterView(emptyView);
        } else {
            // Removes the footer once items exist and clears emptyView, so a later call does not
            // remove it again.
            if (emptyView != null) {
                adapter.removeFooterView(emptyView);
                emptyView = null;
            }
        }
    }

    @Override
    public int getUid2() {
        return uid;
    }

    public final boolean isSelf() {
        return uid == UserInfoSp.getInstance().getUid();
    }

    public final void openDetail(int position) {
        // position comes from the click listener; null entries and entries without mediaInfo are
        // ignored.
        final MyLikeMediaEntity item = mediaList.get(position);
        if (item == null) return;

        YingSiMainMediaEntity mediaEntity = item.mediaInfo;
        if (mediaEntity == null) {
            return;
        }
        YingSiDetailsActivity.launch(getActivity(), mediaEntity.cId, item.mediaKey, mediaEntity.cmId);
    }

    public final void reload() {
        if (presenter == null) {
            return;
        }
        showLoading();
        presenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onViewCreated and the attachView in initViews.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Only the own list follows the newly logged-in user; another user's page keeps its uid
        // and just refreshes.
        if (listType == 1) {
            uid = UserInfoSp.getInstance().getUid();
        }
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Empties the list locally without calling the presenter, so the empty footer is added.
        uid = -1;
        mediaList.clear();
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        if (mediaList == null || mediaList.size() == 0) return;
        // Events of type 1 are ignored; any other type removes the matching entries.
        if (event.type == 1) return;

        // Drop every entry whose media matches the event's cId
        Iterator<MyLikeMediaEntity> iterator = mediaList.iterator();
        // Deletes through the iterator while looping; for example, cIds [5, 7, 5] with event.cId 5
        // leave [7].
        while (iterator.hasNext()) {
            MyLikeMediaEntity uniInfo = iterator.next();
            if (uniInfo != null && uniInfo.mediaInfo != null && uniInfo.mediaInfo.cId == event.cId) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // Adds the empty footer again if the removal emptied the list.
        updateEmptyView();
    }
}
