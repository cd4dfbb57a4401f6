/*
 * Binds a feed row of type 2 showing one recommended user group. Rows are recycled, so every bind
 * refills the same views with the next item's data. The inner horizontal RecyclerView gets its
 * layout manager and RecommendGroupAdapter on the first bind only and keeps them, and each bind
 * replaces that adapter's list. The close button only posts an event carrying the item; removing
 * the row is left to whoever handles the event.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemDataEntity;
import com.bramelix.yingsi.core.events.user.CloseRecommendGroupEvent;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import me.drakeet.multitype.Items;

/**
 * A group of recommended users inside the feed (item type 2): icon, title, a horizontal strip of
 * users, and a close button that asks the feed to drop the group (CloseRecommendGroupEvent).
 */
public class RecommendUserItemDelegate extends YingSiItemHelper<RecommendUserItemDataEntity> {

    public RecommendUserItemDelegate(Activity activity, YingSiMultiAdapter adapter) {
        super(activity, adapter);
        addItemType(2, R.layout.adapter_main_recommend_user_group_layout);
    }

    public void convert(BaseViewHolder helper, final RecommendUserItemDataEntity item) {
        RecommendUserGroupEntity group = item.getUserGroup();
        CustomImageView iconView = helper.getView(R.id.group_icon);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        RecommendGroupAdapter groupAdapter;
        // A recycled row already holds its adapter from an earlier bind, so it is reused instead
        // of setting a new layout manager and adapter each time.
        if (recyclerView.getAdapter() instanceof RecommendGroupAdapter) {
            groupAdapter = (RecommendGroupAdapter) recyclerView.getAdapter();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            groupAdapter = new RecommendGroupAdapter();
            recyclerView.setAdapter(groupAdapter);
        }
        // A missing group still clears the title and the strip, so a recycled row shows nothing of
        // the group it held before; the icon is not reloaded in that case.
        if (group != null) {
            helper.setText(R.id.group_text, group.getTitle());
            iconView.load(group.getIconUrl());
            // The group's list is copied into a new Items, so the adapter never holds the entity's
            // own list; a null list gives an empty strip.
            groupAdapter.setItems(group.getList() == null ? new Items() : new Items(group.getList()));
        } else {
            helper.setText(R.id.group_text, "");
            groupAdapter.setItems(new Items());
        }
        // The listener is set again on every bind, so a click refers to this item and not to one
        // bound into the same row earlier.
        helper.getView(R.id.close_recommend_group_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new CloseRecommendGroupEvent(item));
            }
        });
    }
}
