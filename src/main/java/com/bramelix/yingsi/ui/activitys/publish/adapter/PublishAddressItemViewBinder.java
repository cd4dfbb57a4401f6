/*
 * Renders the location row of the publish screen from a LocationHolder. With no selected location
 * it hides the icon, indents the prompt by 16 dp and shows a plain arrow, plus a horizontal list
 * of candidates when any exist. With a selection it shows the name, the icon and a clear arrow
 * that posts UnselectLocationEvent. Tapping the location area posts ClickLocationLayoutEvent, so
 * choosing and clearing a location are left to event subscribers.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.events.publish.ClickLocationLayoutEvent;
import com.bramelix.yingsi.core.events.publish.UnselectLocationEvent;
import com.weitu666.weitu.R;

import unnamed.Bindable;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.LocationAdapter;
import unnamed.LocationHolder;

public class PublishAddressItemViewBinder extends ItemViewBinder<LocationHolder, PublishAddressItemViewBinder.ViewHolder> implements Bindable {

    @NonNull
    @Override
    public PublishAddressItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_publish_address_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublishAddressItemViewBinder.ViewHolder holder, @NonNull LocationHolder entity) {
        final LocationBo selectedLocation = entity.selected;
        if (selectedLocation == null) {
            holder.locationText.setText("添加地点");
            // Each branch sets the margin, icon image and visibility, text color, arrow image and
            // arrow listener, so a recycled holder never carries state over from the other branch.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.locationText.getLayoutParams();
            params.leftMargin = DensityUtils.dpToPx(holder.locationText.getContext(), 16);
            holder.locationText.setLayoutParams(params);
            holder.locationIcon.setImageResource(R.drawable.post_ico_location_gray);
            holder.locationIcon.setVisibility(View.GONE);
            holder.locationText.setTextColor(holder.locationText.getResources().getColor(R.color.text_333));
            // Removing the arrow listener stops a recycled row from still posting
            // UnselectLocationEvent once nothing is selected.
            holder.locationArrow.setOnClickListener(null);
            holder.locationArrow.setImageResource(R.drawable.public_icon_arrow);
        } else {
            holder.locationText.setText(selectedLocation.name);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.locationText.getLayoutParams();
            params.leftMargin = 0;
            holder.locationText.setLayoutParams(params);
            holder.locationIcon.setImageResource(R.drawable.post_ico_location);
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.locationText.setTextColor(holder.locationText.getResources().getColor(R.color.colorFF9509));
            holder.locationArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new UnselectLocationEvent());
                }
            });
            holder.locationArrow.setImageResource(R.drawable.public_icon_clear);
        }
        holder.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new ClickLocationLayoutEvent());
            }
        });

        // The candidate list shows only when nothing is selected and CollectionUtils reports the
        // locations as non-empty; in every other case it is hidden.
        if (entity.selected == null && !CollectionUtils.isEmpty(entity.locations)) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // The nested adapter is created on the first bind and then reused with only its
            // locations swapped. Any adapter already set on this view must be a LocationAdapter,
            // or the cast throws.
            LocationAdapter adapter = (LocationAdapter) holder.recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new LocationAdapter(entity.locations);
                holder.recyclerView.setAdapter(adapter);
            } else {
                adapter.setLocations(entity.locations);
            }
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.location_layout)
        public View locationLayout;
        @BindView(R.id.location_icon)
        public ImageView locationIcon;
        @BindView(R.id.location_text)
        public TextView locationText;
        @BindView(R.id.location_arrow)
        public ImageView locationArrow;
        @BindView(R.id.recycler_view)
        public CustomRecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The horizontal layout manager is set once per holder here rather than on every bind,
            // so rebinding never replaces it.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
