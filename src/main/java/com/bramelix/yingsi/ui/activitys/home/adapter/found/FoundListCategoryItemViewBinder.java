/*
 * Renders a list category header. The model supplies the title, whether the more button shows, and
 * the listener that button runs. Nothing else is bound, so all per-row state comes from the model
 * on each bind.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weitu666.weitu.R;

import unnamed.ItemBinderMarker;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.ListCategoryModel;

public class FoundListCategoryItemViewBinder extends ItemViewBinder<ListCategoryModel, FoundListCategoryItemViewBinder.ViewHolder> implements ItemBinderMarker {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_item_found_list_category, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListCategoryModel model) {

        holder.titleView.setText(model.title);
        // Visibility and listener are both reset on every bind, so a recycled header never keeps
        // the previous category's button state or click handler. A null listener leaves the button
        // with no handler.
        holder.categoryMore.setVisibility(model.showMore ? View.VISIBLE : View.GONE);
        holder.categoryMore.setOnClickListener(model.listener);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_title)
        public TextView titleView;

        @BindView(R.id.category_more)
        public TextView categoryMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
