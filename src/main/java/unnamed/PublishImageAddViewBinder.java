/*
 * Shows the add-image tile in the publish screen's media grid. The tile ignores its item's data.
 * Tapping it posts an ImageAddClickEvent through EventBusHelper, so whatever subscribes opens the
 * picker rather than this binder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.events.publish.ImageAddClickEvent;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

public class PublishImageAddViewBinder extends ItemViewBinder<AddImageItem, PublishImageAddViewBinder.ImageAddViewHolder> {
    public PublishImageAddViewBinder() {
    }

    @Override
    @NonNull
    public PublishImageAddViewBinder.ImageAddViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with parent for layout params but attachToRoot false, since RecyclerView
        // attaches the view itself.
        View itemView = inflater.inflate(R.layout.list_item_publish_image_add, parent, false);
        return new PublishImageAddViewBinder.ImageAddViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PublishImageAddViewBinder.ImageAddViewHolder holder, @NonNull AddImageItem item) {
        // The listener is set again on every bind. A recycled tile therefore always carries this
        // handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new ImageAddClickEvent());
            }
        });
    }

    public static class ImageAddViewHolder extends RecyclerView.ViewHolder {
        public ImageAddViewHolder(View itemView) {
            super(itemView);
        }
    }
}
