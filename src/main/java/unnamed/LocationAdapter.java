/*
 * Binds a list of LocationBo to text chips and turns a tap into a SelectLocationEvent on the event
 * bus, carrying the tapped entry. The list is held by reference: setLocations swaps it and redraws
 * every row, while changes made to the same list in place show only after the caller notifies the
 * adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.events.publish.SelectLocationEvent;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;
import com.weitu666.weitu.R;

import java.util.List;

/**
 * The nearby places offered under the location row of the publish screen, side by side. Tapping
 * one posts SelectLocationEvent; an entry without a name stands for "more places".
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

    /**
     * Held as given, not copied; every bind reads it by position.
     */
    public List<LocationBo> locations;

    public LocationAdapter(List<LocationBo> locations) {
        this.locations = locations;
    }

    public void setLocations(List<LocationBo> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_publish_location_chip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LocationBo location = locations.get(position);
        // An entry whose name is null or empty is shown with the fixed text 更多.
        holder.nameView.setText(TextUtils.isEmpty(location.name) ? "更多" : location.name);
        // A new listener is made on each bind and captures this row's entry, so a recycled view
        // never posts the entry it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new SelectLocationEvent(location));
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(locations);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of the chip layout must be a TextView, or this cast throws
            // ClassCastException.
            nameView = (TextView) itemView;
        }
    }
}
