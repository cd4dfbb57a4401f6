/*
 * Renders a section title row in the red pocket details list. It inflates a one-TextView layout,
 * lets ButterKnife bind that view, and on each bind shows the RedPocketDetailEntity's text. The
 * same entity type also feeds RedPocketItemViewBinder, so which of the two binders draws a given
 * entity is decided by how the list registers them.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.redpocket.RedPocketDetailEntity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

public class RedPocketSessionViewBinder extends ItemViewBinder<RedPocketDetailEntity, RedPocketSessionViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_red_pocket_details_title_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RedPocketDetailEntity entity) {
        // The text is replaced on every bind, so a reused title row always shows the current
        // entity's text.
        holder.text.setText(entity.getText());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.red_pocket_details_title_view)
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
