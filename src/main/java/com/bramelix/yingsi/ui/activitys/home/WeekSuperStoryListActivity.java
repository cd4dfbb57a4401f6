/*
 * Shows weekly story entries in a two-column grid, loading them page by page with a cursor and
 * regrouping them under headers after each page. onCreate sets up the list and its spacing, then
 * loads the first page with an empty cursor. The adapter's load-more listener fetches later pages
 * using the stored cursor. Each successful page is added to the shared entities list, and
 * groupAndSubmitItems rebuilds the adapter's whole contents from that list. A PraiseEvent received
 * on the main thread updates the like counts of every shown entry and redraws the list.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekMoreList;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.GridSpacingDecoration2;
import unnamed.GroupHeader;
import unnamed.LoadMoreHelper;
import unnamed.ResultCallback2;
import unnamed.StoryMediaHelper;
import unnamed.SuperWeekAdapter;
import unnamed.WeiTuApi;

public class WeekSuperStoryListActivity extends BaseLayoutActivity {
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    public SuperWeekAdapter adapter;
    /**
     * Cursor returned with the last page. When it is null or empty there is no further page, and
     * load-more is switched off.
     */
    public String nextCursor;
    /**
     * Every entry loaded so far, in the order received. The first page replaces it and later pages
     * append to it. It is the only input to each regroup.
     */
    public List<SuperWeekEntity> entities = new ArrayList<>();

    public static void start(Context context) {
        Intent i = new Intent(context, WeekSuperStoryListActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_week_super_story_list;
    }

    /**
     * Groups entries by group name in first-seen order through a LinkedHashMap. An entry whose
     * group name comes back later joins the earlier group instead of getting a second header. For
     * example, names A, B, A give header A, entry 1, entry 3, header B, entry 2.
     */
    private void groupAndSubmitItems() {
        Map<String, List<SuperWeekEntity>> group = new LinkedHashMap<String, List<SuperWeekEntity>>();
        for (SuperWeekEntity collectEntity : entities) {
            String groupName = collectEntity.getGroupName();
            List<SuperWeekEntity> groupList = group.get(groupName);
            if (groupList == null) {
                groupList = new ArrayList<>();
                group.put(groupName, groupList);
            }

            YingSiMainEntity entity = collectEntity.getContent();
            if (entity != null) {
                // Runs for every entry on every call, so entries from earlier pages are recomputed
                // each time a page arrives.
                entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
            }
            groupList.add(collectEntity);
        }

        me.drakeet.multitype.Items items = new me.drakeet.multitype.Items();
        for (String groupName : group.keySet()) {
            GroupHeader header = new GroupHeader(groupName);
            items.add(header);
            items.addAll(group.get(groupName));
        }
        // Clearing first makes this a full replacement; without it each new page would repeat all
        // earlier entries.
        this.adapter.getItems().clear();
        this.adapter.addItems(items);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        adapter = new SuperWeekAdapter();
        int spaceDp2 = getResources().getDimensionPixelSize(R.dimen.found_recommend_divider);
        SparseArray<GridSpacingDecoration2.ItemSpacing> spacingMap = new SparseArray<>();
        // Entries and headers use the same pixel spacing and differ only in the fourth flag.
        GridSpacingDecoration2.ItemSpacing recommendEntity = new GridSpacingDecoration2.ItemSpacing(spaceDp2, spaceDp2, false, true);
        // Spacing is keyed by view type, and throwaway instances are used only to ask the adapter
        // which type it assigns to each class.
        spacingMap.put(this.adapter.getItemViewTypeFor(new SuperWeekEntity()), recommendEntity);

        GridSpacingDecoration2.ItemSpacing groupHeader = new GridSpacingDecoration2.ItemSpacing(spaceDp2, spaceDp2, false, false);
        spacingMap.put(this.adapter.getItemViewTypeFor(new GroupHeader(null)), groupHeader);

        mRecyclerView.addItemDecoration(new GridSpacingDecoration2(spacingMap));
        mRecyclerView.setAdapter(adapter);
        setErrorClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重新加载
                loadFirstPage();

            }
        });

        adapter.setRecyclerViewAndListener(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                loadNextPage();
            }
        });
    }


    /**
     * 加载下一页
     */
    private void loadNextPage() {
        WeiTuApi.getSuperWeekMore(nextCursor, new ResultCallback2<SuperWeekMoreList>() {

            @Override
            public void onSuccess(int statusCode, String respMessage, SuperWeekMoreList data) {
                // An empty page turns load-more off even if a cursor was sent earlier.
                if (data == null || CollectionUtils.isEmpty(data.getList())) {
                    adapter.setLoadEnabled(false);
                } else {
                    entities.addAll(data.getList());
                    groupAndSubmitItems();

                    nextCursor = data.getNext();
                    adapter.setLoadEnabled(!TextUtils.isEmpty(nextCursor));
                }
            }

            @Override
            public void onFailure(Throwable resultException) {
                // Load-more is re-enabled with the cursor unchanged, so the next scroll asks for
                // the same page again.
                adapter.setLoadEnabled(true);
            }
        });
    }

    private void loadFirstPage() {
        showLoadingState();
        // An empty cursor requests the first page.
        WeiTuApi.getSuperWeekMore("", new ResultCallback2<SuperWeekMoreList>() {
            @Override
            public void onSuccess(int statusCode, String respMessage, SuperWeekMoreList data) {
                if (data == null || CollectionUtils.isEmpty(data.getList())) {
                    showEmpty();
                    adapter.setLoadEnabled(false);

                } else {
                    showContent();
                    // A new list, so a retry after an error or empty state does not keep older
                    // entries.
                    entities = new ArrayList<>();
                    entities.addAll(data.getList());
                    groupAndSubmitItems();

                    nextCursor = data.getNext();
                    adapter.setLoadEnabled(!TextUtils.isEmpty(nextCursor));
                }
            }

            @Override
            public void onFailure(Throwable resultException) {
                // The error state's click listener, set in initViews, calls this method again.
                showErrorState();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setDrawBottomLine(false);

        // initViews must run first, because the load callbacks use the adapter it creates.
        initViews();
        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PraiseEvent event) {
        // Guards against events that arrive before initViews has created the adapter.
        if (adapter == null) {
            return;
        }

        for (Object object : adapter.getItems()) {
            if (object instanceof SuperWeekEntity) {
                SuperWeekEntity o = (SuperWeekEntity) object;
                event.checkUpdateLikeNum(o.getContent());
            }
        }
        // Redraws the whole list whether or not any count changed.
        adapter.notifyDataSetChanged();
    }

}
