/*
 * Binds a list of image tabs, each showing an image loaded from its URL and a title, and
 * highlights the one at selectedPosition. The adapter never changes the selection itself: clicks
 * only report the position to the listener. setSelectedPosition stores the new index and rebinds
 * every row, so the old and new tabs both restyle.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.widget.CustomImageView;

import java.util.List;

import unnamed.FoundTab;

/**
 * 发现页图片标签列表的适配器
 */

public class FoundImageTabAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so the caller must notify the adapter after changing the list. A null
     * list counts as empty.
     */
    private List<FoundTab> items;
    private OnTabClickListener listener;

    /**
     * Starts at 0, so the first tab is highlighted until another index is set.
     */
    private int selectedPosition = 0;

    public FoundImageTabAdapter(List<FoundTab> items) {
        this.items = items;
    }

    public ViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        final View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_found_image_tab, parent, false);
        return new ViewHolder(mView);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tab_image)
        CustomImageView image;
        @BindView(R.id.tab_title)
        TextView title;
        @BindView(R.id.round_line)
        View roundLine;
        @BindView(R.id.masked)
        View masked;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per holder here, so each bind only sets content.
            butterknife.ButterKnife.bind(this, view);
        }
    }

    public void bindTabViewHolder(ViewHolder holder, final int position) {
        final FoundTab mTab = items.get(position);

        holder.image.load(mTab.imageUrl);

        holder.title.setText(mTab.title);
        // Both branches set size, typeface, color and both overlay views, because a recycled
        // holder may carry the other style. With selectedPosition 2, rows 0, 1 and 3 get 14sp
        // normal text and a hidden line.
        if (position == selectedPosition) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.title.setTextColor(holder.title.getResources().getColor(R.color.white));
            holder.masked.setVisibility(View.VISIBLE);
            holder.roundLine.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.title.setTextColor(holder.title.getResources().getColor(R.color.white));
            holder.masked.setVisibility(View.VISIBLE);
            holder.roundLine.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this row was bound.
                    listener.onTabClick(position);
                }
            }
        });
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every row uses the same tab holder, so the cast holds for each holder made by
        // onCreateViewHolder.
        bindTabViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }
}
