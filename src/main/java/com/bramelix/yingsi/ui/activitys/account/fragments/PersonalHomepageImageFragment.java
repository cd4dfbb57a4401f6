/*
 * Shows a user's homepage posts as a three-column image grid that pages through a cursor.
 * onViewCreated reads the uid and type, registers on the event bus, and calls initViews to build
 * the presenter and adapter. It then requests the next page. The presenter calls appendItems to
 * add a page or setItems to replace the list, and the returned cursor decides whether more can
 * load. Publish events trigger a refresh, and delete events drop matching items locally. Login and
 * logout events reset userId and then refresh or clear the list.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.adapters.mine.YingSiAllImageAdapter;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMvpFragment;
import unnamed.EventBusHelper;
import unnamed.GridSpacingDecoration2;
import unnamed.GridSpacingDecoration2.ItemSpacing;
import unnamed.ImageListView;
import unnamed.MainListPresenter;

public class PersonalHomepageImageFragment extends BaseMvpFragment implements ImageListView {
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    public RecyclerView recyclerView;

    /**
     * Read with getLong, so the argument must be stored as a long; a missing key leaves it at 0.
     * Logout sets it to -1.
     */
    public long userId;
    public int type;

    public YingSiAllImageAdapter adapter;
    public List<YingSiMainEntity> dataList;

    /**
     * An empty or null cursor means there are no more pages.
     */
    public String cursor;
    public MainListPresenter presenter;

    public View footerView;
    public UserInfoEntity userInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_personal_homepage_ys_layout;
    }

    @Override
    public void loadData() {
        // Does nothing until initViews has created the presenter.
        if (presenter == null) {
            return;
        }

        presenter.refresh();
    }

    public final void updateLoadMoreState() {
        if (!TextUtils.isEmpty(cursor)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void appendItems(List<YingSiMainEntity> items, String cursor) {
        // Adds a page to the existing items. An empty page still updates the cursor and empty
        // footer.
        this.cursor = cursor;
        if (items != null && items.size() > 0) {
            dataList.addAll(items);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyView();
    }

    public void loadFirstPage() {
        // The first page is fetched through loadNextPage.
        presenter.loadNextPage();
    }

    @Override
    public void setItems(List<YingSiMainEntity> items, String cursor) {
        // Replaces the current items and stops the pull-to-refresh indicator.
        this.cursor = cursor;
        dataList.clear();
        if (items != null && items.size() > 0) {
            dataList.addAll(items);
        }
        adapter.notifyDataSetChanged();
        setRefreshing(false);
        updateLoadMoreState();
        updateEmptyView();
    }

    @Override
    public void onLoadFail() {
        // Only the load-more row shows the failure; no error page is shown and existing items
        // stay.
        adapter.loadMoreFail();
    }

    public void initViews() {
        presenter = new MainListPresenter();
        presenter.setView(this);

        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int divider = getResources().getDimensionPixelSize(R.dimen.personal_home_page_image_divider);

        SparseArray<ItemSpacing> sparseArray = new SparseArray<>();
        ItemSpacing itemSpacing = new ItemSpacing(divider, divider, false, false);

        sparseArray.put(0, itemSpacing);
        recyclerView.addItemDecoration(new GridSpacingDecoration2(sparseArray));

        // The adapter shares this list, so editing it and calling notifyDataSetChanged is how the
        // grid is updated.
        dataList = new ArrayList<>();
        adapter = new YingSiAllImageAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                YingSiMainEntity ysData = dataList.get(position);
                // A null entry does nothing when tapped.
                if (null == ysData) {
                    return;
                }

                // Stays -1 when the post has no media list, an empty one, or a null first entry;
                // otherwise it takes the cmId of the first media item.
                long cmId = -1;
                List<YingSiMainMediaEntity> mediaList = ysData.mediaList;
                if (mediaList != null && mediaList.size() != 0) {
                    YingSiMainMediaEntity media = mediaList.get(0);
                    if (media != null) {
                        cmId = media.cmId;
                    }
                }
                YingSiDetailsActivity.launch(getContext(), ysData.cId, ysData.mediaKey, cmId, ysData.getTlId());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested only while a cursor exists; otherwise the adapter is
                // marked as finished.
                if (!TextUtils.isEmpty(cursor)) {
                    presenter.loadNextPage();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    @Override
    public void onRefreshComplete() {
        // Only stops the refresh indicator; the items themselves arrive through setItems.
        setRefreshing(false);
    }

    // Shows an empty-state footer while there are no items, removes it otherwise.
    public final void updateEmptyView() {
        if (dataList == null || dataList.size() == 0) {
            // Type 1 uses the plain empty layout, and any other value uses the variant layout.
            int resId = type == 1 ? R.layout.m_status_empty_layout : R.layout.m_status_empty_ta_layout;
            footerView = LayoutInflater.from(getContext()).inflate(resId, null);
            // Only type 2 wires the ask button. On the viewer's own page that button is hidden and
            // the tips and spacer are shown instead.
            if (type == 2) {
                TextView askTaTextView = footerView.findViewById(R.id.ask_ta_text_view);
                AnimViewKnife animViewKnife = new AnimViewKnife();
                animViewKnife.bindDefault(askTaTextView);
                animViewKnife.setClickCallback(new AnimViewKnife.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        AskQuestionActivity.launchForUser(getActivity(), userInfo);
                    }
                });

                TextView topSpaceView = footerView.findViewById(R.id.empty_tips_text_view);
                View topView = footerView.findViewById(R.id.top_space_view);
                if (isSelfPage()) {
                    topView.setVisibility(View.VISIBLE);
                    askTaTextView.setVisibility(View.GONE);
                    topSpaceView.setVisibility(View.VISIBLE);
                } else {
                    topView.setVisibility(View.GONE);
                    askTaTextView.setVisibility(View.VISIBLE);
                    topSpaceView.setVisibility(View.GONE);
                }
            }
            // Each empty-state call inflates and sets a fresh footer.
            adapter.setFooterView(footerView);
        } else if (footerView != null) {
            adapter.removeFooterView(footerView);
            footerView = null;
        }
    }

    @Override
    public long getUserId() {
        return userId;
    }

    public final boolean isSelfPage() {
        // Compares the long userId with the stored uid, so -1 after logout matches only a stored
        // uid of -1.
        return userId == UserInfoSp.getInstance().getUid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the register call in onViewCreated so a destroyed fragment stops receiving
        // events.
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        if (type == 1) {
            // A type 1 page adopts the newly logged-in uid before refreshing.
            userId = UserInfoSp.getInstance().getUid();
        }
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Clears the grid locally and shows the empty footer, without contacting the presenter.
        userId = -1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
        // A newly published post is picked up by reloading the list from the start.
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
        long cId = event.cId;
        long cjrId = event.cjrId;
        // Runs only when both ids are zero or greater and the list has items. For example, cId 5
        // and cjrId 0 proceeds, but cId -1 skips it entirely.
        if (cId >= 0 && cjrId >= 0 && dataList != null && dataList.size() != 0) {
            // Matches are collected first and removed afterwards, because removing from dataList
            // inside the for-each loop would throw ConcurrentModificationException.
            List<YingSiMainEntity> willRemoveList = new ArrayList<>();
            for (YingSiMainEntity ysData : dataList) {
                if (ysData != null && event.onDeleteMediaData(ysData)) {
                    willRemoveList.add(ysData);
                }
            }

            if (willRemoveList.size() > 0) {
                dataList.removeAll(willRemoveList);
            }
            // The grid is redrawn even if nothing matched, and the empty footer appears if the
            // last item was removed.
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the first request so events arriving during loading are handled.
        EventBusHelper.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("b_key_uid");
            type = bundle.getInt("b_key_type", 1);
        }
        initViews();

        // Must come after initViews, which creates the presenter used here.
        loadFirstPage();
    }
}
