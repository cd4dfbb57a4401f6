/*
 * Binds one recommend-user group row in a multitype list, where each row shows the group's text
 * and a horizontal list of its users. onCreateViewHolder inflates the row layout and builds a
 * ViewHolder whose constructor sets up the inner list and its adapter once. onBindViewHolder then
 * casts the item and feeds its text and users into that holder.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.recommend_user;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.recommend_user.FoundRecommendUserGroupEntity;

import me.drakeet.multitype.Items;

import unnamed.RecommendGroupAdapter;
import me.drakeet.multitype.ItemViewBinder;

public class RecommendUserGroupItemViewBinder extends ItemViewBinder {

	@NonNull
	protected ViewHolder newViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
		View view = inflater.inflate(R.layout.list_item_found_recommend_user_group, group, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
		// Items registered for this binder must be FoundRecommendUserGroupEntity, or this cast
		// throws.
		FoundRecommendUserGroupEntity entity = (FoundRecommendUserGroupEntity) item;
		bindGroup((ViewHolder) viewHolder, entity);
	}

	protected void bindGroup(@NonNull ViewHolder holder, @NonNull FoundRecommendUserGroupEntity entity) {
		holder.groupText.setText(entity.text);
		// The holder's own adapter gets a fresh Items list on each bind, so a recycled row reuses
		// one adapter.
		holder.adapter.setItems(new Items(entity.list));
	}

	@Override
	@NonNull
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
		return newViewHolder(inflater, group);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.group_icon)
		CustomImageView groupIcon;
		@BindView(R.id.group_text)
		TextView groupText;
		@BindView(R.id.recycler_view)
		CustomRecyclerView recyclerView;

		RecommendGroupAdapter adapter;

		public ViewHolder(final View view) {
			super(view);
			// Binding must come first, because recyclerView stays null until ButterKnife fills it.
			ButterKnife.bind(this, view);
			recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
			adapter = new RecommendGroupAdapter();
			recyclerView.setAdapter(adapter);
		}

	}
}
