/*
 * Binds each YingSiMainEntity in a tag's list to a thumbnail cell. The thumbnail comes from the
 * item's shown media entry, or from its first entry if none matches, and an extra icon appears
 * when the item holds more than one entry. A tap passes the binder's tag id and timestamp, with
 * the item's curr and cId, to TagRelatedYsActivity.start.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.ui.activitys.mine.TagRelatedYsActivity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * desc   : tag-list adapter
 */
public class TagMediaAdapter extends ItemViewBinder<YingSiMainEntity, TagMediaAdapter.MediaViewHolder> {

    /**
     * Read when a thumbnail is clicked, not when it is bound, so a later change affects cells
     * already on screen.
     */
    public int tagId;
    public long timestamp;

    public TagMediaAdapter(int tagId, long timestamp) {
        this.tagId = tagId;
        this.timestamp = timestamp;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public CustomImageView image;
        public ImageView moreIcon;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            moreIcon = itemView.findViewById(R.id.more);
        }
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_tag_detail_item, parent, false);
        return new MediaViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, @NonNull YingSiMainEntity item) {
        // An item without media loads an empty URL.
        holder.image.load(getThumbUrl(item));
        // Shown only for two or more media entries; CollectionUtils.size decides how a null list
        // counts.
        holder.moreIcon.setVisibility(CollectionUtils.size(item.mediaList) > 1 ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind, replacing the one left by the previous item in this
        // recycled holder.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                TagRelatedYsActivity.start(context, tagId, timestamp, item.curr, item.cId);
            }
        });
    }

    public final String getThumbUrl(@NonNull final YingSiMainEntity entity) {
        final YingSiMainMediaEntity media = findFirstMedia(entity);
        if (media == null) {
            return "";
        }
        return media.getThumbUrlBySize(400);
    }

    /**
     * Returns the entry whose cmId equals cmIdShow, or else the first entry; returns null for an
     * empty list or on any throwable.
     */
    public final YingSiMainMediaEntity findFirstMedia(@NonNull final YingSiMainEntity entity) {
        try {
            final List<YingSiMainMediaEntity> mediaList = entity.mediaList;
            if (CollectionUtils.isEmpty(mediaList)) {
                return null;
            }
            YingSiMainMediaEntity target = entity.mediaList.get(0);
            // The loop does not stop at a match, so when several entries match, the last one wins.
            for (final YingSiMainMediaEntity media : mediaList) {
                if (media.cmId == entity.cmIdShow) {
                    target = media;
                }
            }
            return target;
        } catch (Throwable e) {
            return null;
        }
    }
}
