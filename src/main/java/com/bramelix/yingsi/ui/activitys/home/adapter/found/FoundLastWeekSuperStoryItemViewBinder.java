/*
 * Renders a last-week story model as a horizontal strip. Each row holder owns one
 * StorySliderAdapter, which is created along with a horizontal linear layout when the holder is
 * built. Each bind then hands the model's items to that adapter, wrapped in a new Items object.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

import me.drakeet.multitype.Items;

import unnamed.CollectionUtils;
import unnamed.ItemBinderMarker;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.StorySliderAdapter;
import unnamed.LastWeekStoryModel;

public class FoundLastWeekSuperStoryItemViewBinder extends ItemViewBinder<LastWeekStoryModel, FoundLastWeekSuperStoryItemViewBinder.ViewHolder> implements ItemBinderMarker {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_item_found_last_week_super_story, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LastWeekStoryModel model) {

        // When CollectionUtils.isEmpty reports no items, addItems still gets an empty Items, so
        // the adapter receives data on every bind.
        if (CollectionUtils.isEmpty(model.items)) {
            holder.adapter.addItems(new Items());
        } else {
            Items items = new Items(model.items);
            holder.adapter.addItems(items);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        public CustomRecyclerView recyclerView;

        public StorySliderAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The layout manager and adapter are set once per holder, so a bind only passes data
            // and never rebuilds the list setup.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new StorySliderAdapter();
            recyclerView.setAdapter(adapter);
        }
    }
}
