/*
 * Binds post entities to image cells. onCreateViewHolder inflates the cell and caches its image
 * view in ImageHolder. onBindViewHolder loads the post's cover into that view and sets a click
 * listener that starts the details screen for the same post.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One picture of a hot tag category's strip: the post's cover; a tap opens the post.
 */
public class TagImageAdapter extends ItemViewBinder<YingSiMainEntity, TagImageAdapter.ImageHolder> {

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageHolder(inflater.inflate(R.layout.list_item_tag_category_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, @NonNull final YingSiMainEntity item) {
        // Holders are recycled between posts, so the cover is loaded again on every bind instead
        // of once per holder.
        holder.image.load(item.getShowUrlCover());
        // The listener is replaced on every bind so that it captures the post now shown, not a
        // post from an earlier bind of this recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YingSiDetailsActivity.start(v.getContext(), item);
            }
        });
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {

        public CustomImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so later binds reuse the field instead of searching the
            // view tree again.
            image = itemView.findViewById(R.id.image);
        }
    }
}
