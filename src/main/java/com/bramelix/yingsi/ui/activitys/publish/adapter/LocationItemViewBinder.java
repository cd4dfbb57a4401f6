/*
 * Shows location search results as name-and-address rows. Tapping one posts a SelectLocationEvent
 * carrying that LocationBo on the event bus, so the choice reaches whichever subscriber listens
 * and is not kept by this binder.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.events.publish.SelectLocationEvent;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;

public class LocationItemViewBinder extends ItemViewBinder<LocationBo, LocationItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public LocationItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                    @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_search_location, parent, false);
        return new LocationItemViewBinder.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationItemViewBinder.ViewHolder holder, @NonNull final LocationBo location) {
        // The name and address are null when the LocationBo was built with the coordinates-only
        // constructor, and TextView then shows empty text.
        holder.nameView.setText(location.name);
        holder.addressView.setText(location.address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and captures the final location, so a
                // recycled row posts the item it currently shows.
                EventBusHelper.post(new SelectLocationEvent(location));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location_name) public TextView nameView;
        @BindView(R.id.location_address) public TextView addressView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
