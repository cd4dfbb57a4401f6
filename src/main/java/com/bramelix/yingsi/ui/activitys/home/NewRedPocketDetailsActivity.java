/*
 * Shows a paged list of red pocket detail rows for one id taken from the launching intent, with a
 * summary header on the first page. loadData is run at start-up, on load-more and on error retry,
 * and requests the page after nextCursor. Each page returns a cursor, which is stored and decides
 * whether more pages are offered.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.redpocket.RedPocketDetailEntity;
import com.bramelix.yingsi.core.bo.redpocket.RedPocketDetailList;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.CollectionUtils;
import unnamed.LoadMoreHelper;
import unnamed.RedPocketHeaderEntity;
import unnamed.RedPocketTypeRegistry;
import unnamed.ResultCallback2;
import unnamed.WeiTuApi;

/**
 * 任务木问题详情
 */
public class NewRedPocketDetailsActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    public RedPocketTypeRegistry adapter;

    /**
     * Read from the "cid" extra; 0 when the extra is absent.
     */
    public long cid;

    /**
     * Empty before the first load and after the last page; any other value keys the next page.
     */
    public String nextCursor = "";

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_new_red_pocket_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cid = intent.getLongExtra("cid", 0);
        initView();
    }

    public final void initView() {
        setTitle("任务木问题详情");
        adapter = new RedPocketTypeRegistry();
        mRecyclerView.setAdapter(adapter);
        adapter.bindLoadMore(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState();
                loadData();
            }
        });
        showLoadingState();
        loadData();
    }

    public final void loadData() {
        // Captured before the request because onSuccess overwrites nextCursor. This snapshot tells
        // a first page from an appended one.
        final String cursor = nextCursor;
        WeiTuApi.getRedPocketDetail(cid, cursor, new ResultCallback2<RedPocketDetailList>() {
            @Override
            public void onSuccess(int code, String message, RedPocketDetailList result) {
                nextCursor = result.getNext();
                showContent();
                Items items = new Items();
                List<RedPocketDetailEntity> data = result.getList();

                // A first page rebuilds the list from a fresh header holding the page's totals, so
                // a retry cannot stack a second header. Later pages copy the current items, header
                // included, and append to them.
                if (TextUtils.isEmpty(cursor)) {
                    RedPocketHeaderEntity redPocketHeaderEntity = new RedPocketHeaderEntity();
                    redPocketHeaderEntity.inviteNum = result.getListInviteNum();
                    redPocketHeaderEntity.packNum = result.getListPackNum();
                    redPocketHeaderEntity.voteNum = result.getListVoteNum();
                    redPocketHeaderEntity.pack = result.getPack();
                    items.add(redPocketHeaderEntity);
                } else {
                    items.addAll(adapter.getItems());
                }

                if (!CollectionUtils.isEmpty(data)) {
                    List<RedPocketDetailEntity> filter = new ArrayList<>();
                    for (RedPocketDetailEntity bean : data) {
                        // Type 0 rows are kept only when they carry user info, and other types
                        // always pass. For example, [type 0 with user, type 0 without, type 2]
                        // leaves two rows.
                        if (bean.getType() == 0) {
                            if (bean.getUserInfo() == null) {
                                continue;
                            }
                        }
                        filter.add(bean);
                    }
                    items.addAll(filter);
                }

                adapter.setItems(items);

                updateLoadMoreState();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed later page, or a failure while rows are already shown, keeps the list
                // and only refreshes the load-more flag. The error state appears only when nothing
                // has loaded.
                if (!TextUtils.isEmpty(cursor) || !CollectionUtils.isEmpty(adapter.getItems())) {
                    updateLoadMoreState();
                    return;
                }
                showErrorState();
            }
        });
    }

    public final void updateLoadMoreState() {
        // A page with next "p2" turns load-more on. A next that is empty or null turns it off.
        adapter.setHasMore(!TextUtils.isEmpty(nextCursor));
    }
}
