/*
 * Shows a gift-giving ranking. A header holds the user's avatar, nickname, voucher total and giver
 * count, and a paged RecyclerView lists the ranking entries below it. onCreate reads three ids
 * from the intent, which GiftRankPresenter reads back through the getters. It then builds the list
 * and requests the first page. The presenter calls back with onRankLoaded to append a page,
 * onRankRefreshed after a pull-to-refresh to replace the list, or onLoadFailed. nextCursor is
 * shared state: empty or null means there are no more pages, and it decides whether load-more asks
 * the presenter or ends.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bramelix.yingsi.ui.adapters.mine.GiveGiftItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.AppUtils;
import unnamed.GiftRankPresenter;
import unnamed.GiftRankView;
import unnamed.Logger;
import unnamed.SpanBuilder;

/**
 * 送礼详情
 */
public class GiveGiftDetailsActivity extends BaseLayoutActivity implements GiftRankView {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public CustomRoundedImageView avatarView;
    public TextView nickNameView;
    public TextView totalVoucherView;
    public TextView givePeopleNumberView;

    /**
     * Holds the server's cursor for the next page. It is set on every successful bind, including
     * pages with no items.
     */
    public String nextCursor;
    public long cid;
    public long cjrId;
    public GiftRankPresenter presenter;
    public GiveGiftItemAdapter adapter;
    public List<GiftRankItemEntity> rankItems;
    public long cmid;
    public int imageWidth;
    public int imageHeight;
    /**
     * Placeholder text placed before the nickname. Once the title image loads, it is replaced by
     * the drawable through SpanBuilder.
     */
    public String titlePrefix = "+TITLE+";

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_bond_ranking_list_details_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra yields 0 for each id. The presenter receives that value unchanged
        // through the getters.
        cid = intent.getLongExtra("b_key_cid", 0);
        cjrId = intent.getLongExtra("b_key_cjrId", 0);
        cmid = intent.getLongExtra("b_key_cmid", 0);

        Resources resources = AppUtils.getResources2();
        // Target pixel size for the title image, which Glide overrides to when loading.
        imageWidth = resources.getDimensionPixelSize(R.dimen.ys_face_title_size_width);
        imageHeight = resources.getDimensionPixelSize(R.dimen.ys_face_title_size_height);
        
        // initList must run first, because it creates the presenter that loadData uses.
        initList();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // The presenter is null only if onCreate did not reach initList.
            presenter.detachView();
        }
    }

    public final void loadData() {
        // The first page is requested while nextCursor is still null. Its result arrives through
        // onRankLoaded and is appended.
        presenter.loadNextPage();
    }

    public final void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));

        presenter = new GiftRankPresenter();
        presenter.attachView(this);

        rankItems = new ArrayList<>();
        adapter = new GiveGiftItemAdapter(getContext2(), rankItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for another page only while a cursor remains. Otherwise the
                // footer is switched to its end state.
                if (!TextUtils.isEmpty(nextCursor)) {
                    presenter.loadNextPage();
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

        // Must run after the adapter is created, because addHeaderView skips setHeaderView when
        // the adapter is null.
        addHeaderView();
    }

    public final void addHeaderView() {
        View headerView = LayoutInflater.from(getContext2())
                .inflate(R.layout.header_view_bond_ranking_list_details_layout, null);

        // These views are null until the header is inflated, which bindUserInfo checks before
        // writing to them.
        avatarView = headerView.findViewById(R.id.user_info_avatar_image_view);
        nickNameView = headerView.findViewById(R.id.user_info_nick_name_view);
        totalVoucherView = headerView.findViewById(R.id.total_voucher_text_view);
        givePeopleNumberView = headerView.findViewById(R.id.total_give_bond_people_number_view);

        if (adapter != null) {
            adapter.setHeaderView(headerView);
        }
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public long getCjrId() {
        return cjrId;
    }

    @Override
    public long getCmid() {
        return cmid;
    }

    @Override
    public void onRankLoaded(GiftRankDataEntity data) {

        bindRankData(data, false);
    }

    /**
     * Merges the header data and the list. A null result returns early, leaving the list, the
     * cursor and the load-more footer unchanged.
     */
    public final void bindRankData(GiftRankDataEntity data, boolean isRefresh) {
        if (data == null) {
            return;
        }

        String nextCursor = data.getNext();
        UserInfoEntity userInfo = data.getUserInfo();
        // Empty defaults are used when the response carries no user info.
        String nickName = "";
        String avatar = "";
        String faceTitleUrl = "";
        long num = data.getNum();
        List<GiftRankItemEntity> items = data.getList();

        if (userInfo != null) {
            nickName = userInfo.getNickName();
            avatar = userInfo.getAvatar();
            faceTitleUrl = userInfo.getFaceTitleUrl();
        }

        boolean isSetData = false;
        // Header fields are filled only for a user with a positive uid. For example, uid 0 leaves
        // whatever the header showed before.
        if (userInfo != null && userInfo.getUId() > 0) {
            isSetData = true;
        }

        Logger.d("isSetData = " + isSetData);

        // The header is rebound on every page, not only the first.
        bindUserInfo(isSetData, data.getTotalVoucherText(), nickName, avatar, num, faceTitleUrl);

        if (isRefresh) {
            replaceItems(items, nextCursor);
        } else {
            appendItems(items, nextCursor);
        }
    }

    public final void bindUserInfo(boolean isSetData, String totalVoucher, String nickName, String avatar, long num, String faceTitleUrl) {
        // Does nothing if the header has not been inflated yet.
        if (avatarView == null || nickNameView == null
                || totalVoucherView == null || givePeopleNumberView == null) {
            return;
        }

        if (!isSetData) {
            return;
        }

        avatarView.loadCircle(avatar);
        nickNameView.setText(nickName);
        totalVoucherView.setText(totalVoucher);

        // The giver count is formatted into a string resource, for example num 12 passed as its
        // single argument.
        givePeopleNumberView.setText(
                AppUtils.getFormattedString(R.string.ys_total_give_bond_people_number_txt_1, new Object[]{num})
        );

        if (!TextUtils.isEmpty(faceTitleUrl)) {
            // The nickname is first shown as plain text. When the title image arrives, the text
            // becomes "+TITLE+ nickname" with the drawable placed over the prefix.
            String text = titlePrefix + " " + nickName;
            final SpanBuilder spanBuilder = new SpanBuilder(text);
            DrawableTypeRequest<String> request = Glide.with(getActivity()).load(faceTitleUrl);
            // Loads the image at the fixed header size read in onCreate.
            request.override(imageWidth, imageHeight);
            request.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> target) {
                    spanBuilder.setDrawable(titlePrefix, drawable);
                    nickNameView.setText(spanBuilder.getBuilder());
                }
            });
        }
    }


    @Override
    public void onRankRefreshed(GiftRankDataEntity data) {
        // The spinner is stopped before binding, so it stops even when the data is null.
        swipeRefreshLayout.setRefreshing(false);
        bindRankData(data, true);
    }

    /**
     * Appends one page. For example, 20 items with a next cursor of "" are added, and then the
     * footer shows that the list has ended.
     */
    public final void appendItems(List<GiftRankItemEntity> items, String nextCursor) {
        this.nextCursor = nextCursor;
        if (items != null && items.size() > 0) {
            rankItems.addAll(items);
        }
        // A full redraw is needed because the list is changed in place and shared with the
        // adapter.
        adapter.notifyDataSetChanged();

        updateLoadMoreState();
    }

    public final void replaceItems(List<GiftRankItemEntity> items, String nextCursor) {
        this.nextCursor = nextCursor;
        // Clearing before adding makes a refresh replace the list rather than grow it. A null or
        // empty page leaves the list empty.
        rankItems.clear();
        if (items != null && items.size() > 0) {
            rankItems.addAll(items);
        }
        adapter.notifyDataSetChanged();

        updateLoadMoreState();
    }

    public final void updateLoadMoreState() {
        // Picks the footer state from the cursor just stored: end when it is empty or null,
        // otherwise ready for the next request.
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadFailed() {
        // Lets the adapter show its retry state for the failed page; nextCursor is left unchanged.
        adapter.loadMoreFail();
    }

    @Override
    public void stopRefreshing() {
        // Called by the presenter to stop the pull-to-refresh spinner, for example when a refresh
        // ends without data.
        swipeRefreshLayout.setRefreshing(false);
    }
}
