/*
 * Binds a search tag category to a row that shows its icon, name and content count, plus a
 * horizontal nested list of its content. Each bind builds a fresh item list and adapter for the
 * nested RecyclerView, whose horizontal layout manager is set once when the holder is created.
 * Tapping the info area opens the tag detail screen for the category's name.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.search.TagCategoryEntity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.Items;

import unnamed.CollectionUtils;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.LoadMoreAdapter;
import unnamed.MainTypeRegistry;
import unnamed.TagCategoryItem;

public class SearchHotTagCategoryItemViewBinder extends ItemViewBinder<TagCategoryEntity, SearchHotTagCategoryItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_search_hot_tag_category, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final TagCategoryEntity tagCategory) {
        // The nested list holds the category's content items followed by one TagCategoryItem. With
        // empty or missing content it still holds that single trailing item.
        Items items = new Items();
        if (!CollectionUtils.isEmpty(tagCategory.getListContent())) {
            items.addAll(tagCategory.getListContent());
        }
        items.add(new TagCategoryItem(tagCategory));

        // A new adapter replaces the previous one on every bind, so a recycled holder never shows
        // the prior category's items.
        LoadMoreAdapter adapter = new MainTypeRegistry();
        adapter.addItems(items);
        holder.recyclerView.setAdapter(adapter);

        holder.tagIcon.loadCircleTagImage(tagCategory.getAvatar());
        holder.tagName.setText(tagCategory.getNameText());
        holder.contentNum.setText(String.valueOf(tagCategory.getNum()));

        holder.tagInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes getName rather than the displayed getNameText. The final parameter lets
                // the listener keep this bind's category.
                TagDetailActivity.startByTagText(v.getContext(), tagCategory.getName());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_info_layout)
        public View tagInfoLayout;

        @BindView(R.id.tag_icon)
        public CustomImageView tagIcon;
        @BindView(R.id.tag_name)
        public TextView tagName;
        @BindView(R.id.tag_content_num)
        public TextView contentNum;

        @BindView(R.id.recycler_view)
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, since rebinding only swaps the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
