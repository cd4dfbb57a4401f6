/*
 * Shows a paged contribution ranking for one user: a header with that user's avatar, nickname,
 * total voucher text and contributor count, and a list of ranking items below it.
 * BondRankingPresenter fetches pages and calls back onRefreshSuccess or onLoadMoreSuccess. Both
 * route into bindData, which updates the header, replaces or appends to the items list, then
 * refreshes the load-more and empty states. The nextCursor returned with each page decides whether
 * another page can be requested, and an empty cursor ends paging. initViews must create the
 * adapter before initHeaderView, because the header is attached only when the adapter exists.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftRankItemEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.adapters.mine.BondRankingAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.AppUtils;
import unnamed.BondRankingPresenter;
import unnamed.CollectionUtils;
import unnamed.GiftRankView2;
import unnamed.Logger;
import unnamed.ScreenUtils;
import unnamed.SpanBuilder;

/**
 * 人气贡献榜界面
 */
public class BondRankingListDetailsActivity extends BaseLayoutActivity implements GiftRankView2 {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public CustomRoundedImageView avatarView;
    public LinearLayout bondValueLayout;
    public TextView nickNameView;
    public TextView totalVoucherView;
    public TextView totalPeopleView;

    public LinearLayout totalPeopleLayout;
    public LinearLayout emptyLayout;
    /**
     * Placeholder put in front of the nickname and later swapped for the face-title image inside
     * the span. It must be the same string that is passed to setDrawable.
     */
    public String title = "+TITLE+";

    public BondRankingPresenter presenter;
    public BondRankingAdapter adapter;
    /**
     * Handed to the adapter in initViews. Every change to it is followed by notifyDataSetChanged.
     */
    public List<GiftRankItemEntity> items;
    // 头部布局高度
    public int headerHeight = 0;
    public long userId;//要查看赠送礼物的人气贡献榜人的ID
    /**
     * Cursor for the next page, taken from the last response; null or empty means there are no
     * more pages.
     */
    public String nextCursor;

    /**
     * Pixel size the face-title image is loaded at, read from dimens in onCreate.
     */
    public int faceTitleWidth;
    public int faceTitleHeight;

    /**
     * Passes the uid under "b_key_uid", the same key onCreate reads.
     */
    public static void launch(Context c, long userId) {
        Intent intent = new Intent(c, BondRankingListDetailsActivity.class);
        intent.putExtra("b_key_uid", userId);
        c.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_bond_ranking_list_details_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBlueToolbar();
        // Without the extra, the ranking of the logged-in user from UserInfoSp is shown.
        userId = getIntent().getLongExtra("b_key_uid", UserInfoSp.getInstance().getUid());
        faceTitleWidth = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_width);
        faceTitleHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_height);

        // initViews creates the presenter, so it must run before initData starts the first
        // request.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefreshFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // The error state replaces the list only when nothing is shown yet. A failed
        // pull-to-refresh over existing items just stops the spinner and keeps them.
        if (CollectionUtils.isEmpty(items)) {
            showErrorState();
        }
    }

    @Override
    public void onRefreshSuccess(GiftRankDataEntity giftRankDatas) {
        swipeRefreshLayout.setRefreshing(false);
        bindData(giftRankDatas, true);
    }

    @Override
    public void onLoadMoreFailed() {
        adapter.loadMoreFail();
        // Same rule after a failed page load: items already loaded stay visible while the adapter
        // shows its load-more failure.
        if (CollectionUtils.isEmpty(items)) {
            showErrorState();
        }
    }

    @Override
    public void onLoadMoreSuccess(GiftRankDataEntity giftRankDatas) {
        bindData(giftRankDatas, false);
    }

    @Override
    public long getRankUserId() {
        return userId;
    }

    public final void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
        presenter = new BondRankingPresenter();
        presenter.attachView(BondRankingListDetailsActivity.this);
        items = new ArrayList<>();
        adapter = new BondRankingAdapter(getContext2(), items);
        recyclerView.setAdapter(adapter);

        // The listener checks the cursor again, so reaching the bottom without a cursor closes
        // paging instead of sending a request.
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
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        initHeaderView();

        // Both the empty and the error state retry through loadData, which shows the loading state
        // and refreshes from the first page.
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public final void initHeaderView() {
        View headerView = LayoutInflater.from(getContext2()).inflate(R.layout.header_view_bond_ranking_list_details_layout, null);
        avatarView = (CustomRoundedImageView) headerView.findViewById(R.id.user_info_avatar_image_view);
        bondValueLayout = (LinearLayout) headerView.findViewById(R.id.bond_value_layout); // 头布局总高度
        nickNameView = (TextView) headerView.findViewById(R.id.user_info_nick_name_view);
        totalVoucherView = (TextView) headerView.findViewById(R.id.total_voucher_text_view);
        totalPeopleView = (TextView) headerView.findViewById(R.id.total_give_bond_people_number_view);
        totalPeopleLayout = (LinearLayout) headerView.findViewById(R.id.total_give_bond_people_number_layout);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.bond_value_empty_layout);

        // The height is read in a posted runnable because it is 0 before layout.
        // adjustEmptyLayoutHeight measures again if this runnable has not run yet.
        bondValueLayout.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = bondValueLayout.getHeight();
            }
        });

        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
    }

    public final void loadData() {
        showLoadingState();
        presenter.refresh();
    }

    public final void bindData(GiftRankDataEntity dataEntity, boolean isRefresh) {
        // Content is shown even when the response is null, and in that case the header and list
        // stay as they were.
        showContent();
        if (dataEntity == null) {
            return;
        }
        String nextCursor = dataEntity.getNext(); //次页id
        UserInfoEntity userInfo = dataEntity.getUserInfo();
        long totalCount = dataEntity.getNum(); // 总人数
        List<GiftRankItemEntity> mDatas = dataEntity.getList(); // 列表项数据

        String nickName = "";
        String avatar = "";
        String faceTitle = "";
        if (userInfo != null) {
            nickName = userInfo.getNickName();
            avatar = userInfo.getAvatar();
            faceTitle = userInfo.getFaceTitleUrl();// 设置面霸称号
        }

        // The header is filled only for a user with a positive uid; otherwise its views keep their
        // current text.
        boolean isSetData = userInfo != null && userInfo.getUId() > 0;
        Logger.log("isSetData = " + isSetData);
        bindHeaderInfo(isSetData, dataEntity.getTotalVoucherText(),
                nickName, avatar, totalCount, faceTitle);

        // A refresh replaces the list starting from page one, while a load-more appends to it.
        if (isRefresh) {
            replaceItems(mDatas, nextCursor);
        } else {
            appendItems(mDatas, nextCursor);
        }
    }

    public final void bindHeaderInfo(boolean isSetData, String textVoucher, String nickName, String avatar, long totalSize, String faceTitle) {
        // These views come from initHeaderView, so nothing is bound before the header exists.
        if (avatarView == null || nickNameView == null || totalVoucherView == null || totalPeopleView == null) {
            return;
        }
        if (!isSetData) {
            return;
        }
        // 头像
        avatarView.loadCircle(avatar);
        nickNameView.setText(nickName);
        totalVoucherView.setText(textVoucher);
        // Formats the contributor count into a string resource, for example 12 fills the
        // resource's placeholder with 12.
        totalPeopleView.setText(AppUtils.getString(R.string.ys_total_give_bond_people_number_txt, totalSize));
        if (!TextUtils.isEmpty(faceTitle)) {
            // 面霸就昵称进行封装
            final String oldName = title + " " + nickName;
            final SpanBuilder spanBuilder = new SpanBuilder(oldName);

            DrawableTypeRequest<String> senxing =
                    Glide.with(getActivity()).load(faceTitle);
            // Loaded at the size defined in dimens, so the inline image fits the title slot.
            senxing.override(faceTitleWidth, faceTitleHeight);
            senxing.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable drawable,
                              GlideAnimation<? super GlideDrawable> byGlide) {
                    spanBuilder.setDrawable(title, drawable);
                    nickNameView.setText(spanBuilder.getBuilder());
                }
            });
        }
    }

    /**
     * Null or empty pages add nothing but still update the cursor. An empty last page with no
     * cursor therefore ends paging.
     */
    public final void appendItems(List<GiftRankItemEntity> items, String nextCursor) {
        this.nextCursor = nextCursor;
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyView();
    }

    /**
     * Clearing first means a refresh that returns no items empties the list and shows the empty
     * header state.
     */
    public final void replaceItems(List<GiftRankItemEntity> items, String nextCursor) {
        this.nextCursor = nextCursor;
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        updateLoadMoreState();
        updateEmptyView();
    }

    /**
     * 更新加载更多状态
     */
    public final void updateLoadMoreState() {
        // loadMoreEnd stops further paging, while loadMoreComplete lets the next page load.
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public final void initData() {
        loadData();
    }

    public final void updateEmptyView() {
        if (totalPeopleLayout == null || emptyLayout == null) {
            return;
        }
        // With no ranking items, the people count is hidden and the empty layout is stretched to
        // fill the rest of the screen.
        boolean showEmpty = items == null || items.size() <= 0;
        if (showEmpty) {
            totalPeopleLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            adjustEmptyLayoutHeight();
        } else {
            totalPeopleLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void adjustEmptyLayoutHeight() {
        // Falls back to measuring now if the posted measurement has not run. If layout has not
        // happened yet, the value is still 0.
        if (headerHeight == 0) {
            headerHeight = bondValueLayout.getHeight();
        }
        int screenHeight = ScreenUtils.getScreenHeight();// 总高度
        int tabHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.tab_layout_height); // tab栏高度
        int statusBarHeight = getStatusBarHeight();
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
        // The remaining height: for example a 1920 px screen, a 144 px tab bar, a 72 px status bar
        // and a 400 px header leave 1304 px for the empty layout.
        mLayoutParams.height = screenHeight - tabHeight - statusBarHeight - headerHeight;
        emptyLayout.setLayoutParams(mLayoutParams);
    }

    /*
     * 获取状态栏高度
     */
    public final int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the platform's status_bar_height dimen id from com.android.internal.R$dimen by
            // reflection, then converts it to pixels. Any failure is printed and 0 is returned,
            // which makes the empty layout taller by the status bar height.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
            return result;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }
}
