/*
 * Shows a week section heading. Each holder is inflated from the week story title layout and bound
 * by setting its one TextView to the WeekTitleItem's title. The binder also implements
 * TitleMarker.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.weekstory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.TitleMarker;
import unnamed.WeekTitleItem;

public class WeekSuperStoryTitleItemViewBinder extends ItemViewBinder<WeekTitleItem, WeekSuperStoryTitleItemViewBinder.ViewHolder> implements TitleMarker {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_week_story_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WeekTitleItem weekTitleItem) {
        holder.titleView.setText(weekTitleItem.title);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The id comes from butterknife.R, the same class the binding class uses, so both must
         * resolve to the same title view.
         */
        @BindView(butterknife.R.id.title)
        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
