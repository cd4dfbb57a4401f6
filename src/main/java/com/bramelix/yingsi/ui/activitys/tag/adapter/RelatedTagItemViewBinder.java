/*
 * Shows each related tag entity as a list row with an icon, a name and a relation button, for a
 * multitype list adapter. onCreateViewHolder inflates the row and the ViewHolder binds its views;
 * onBindViewHolder then fills them from a TagInfoEntity and attaches two click handlers. Tapping
 * the button passes the tag to TagRelationHelper.toggle, and once that reports back, the shared
 * adapter redraws all rows. Tapping the info area opens the tag detail screen by the tag's name.
 */
package com.bramelix.yingsi.ui.activitys.tag.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.weitu666.weitu.R;

import unnamed.ImageUrlUtil;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.RelatedTagAdapter;
import unnamed.TagRelationHelper;

public class RelatedTagItemViewBinder extends ItemViewBinder<TagInfoEntity, RelatedTagItemViewBinder.ViewHolder> {
    /**
     * Held only so a finished toggle can refresh the list; the caller must pass the adapter that
     * shows these rows.
     */
    public RelatedTagAdapter adapter;

    public RelatedTagItemViewBinder(RelatedTagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @NonNull
    public RelatedTagItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.list_item_tag_detail_related_tag_item, parent, false);
        return new RelatedTagItemViewBinder.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedTagItemViewBinder.ViewHolder holder, @NonNull TagInfoEntity tagInfo) {
        holder.tagIcon.loadTagImage(ImageUrlUtil.resize(tagInfo.getAvatar(), 400));
        holder.tagName.setText(tagInfo.getNameText());

        // The button state is bound again from this entity on every bind, because holders are
        // reused for other rows.
        TagRelationHelper.bindState(holder.btnTagRelated, tagInfo);
        holder.btnTagRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TagRelationHelper.toggle(tagInfo, new TagRelationHelper.OnToggleListener() {
                    @Override
                    public void onToggled(TagInfoEntity tagInfo) {
                        // The whole data set is redrawn, not only this position, so any row
                        // showing the changed entity is updated.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        holder.tagInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is opened by the tag's name, not by getNameText, which the row
                // displays.
                TagDetailActivity.startByTagText(v.getContext(), tagInfo.getName());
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

        @BindView(R.id.btn_tag_related)
        public TextView btnTagRelated;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
