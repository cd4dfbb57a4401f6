/*
 * Binds one upload entry of the publish screen to a thumbnail cell. A local GIF is shown animated
 * when its file exists. Otherwise a still image is loaded: the video's cover for type 2, or the
 * file itself. A click on a cell posts its position on the event bus.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.events.publish.PublishMediaItemClickEvent;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

public class PublishImageAdapter extends ItemViewBinder<UploadFileEntity, PublishImageAdapter.ImageViewHolder> {
    /**
     * Prefixed to local paths so Glide loads them as file URIs.
     */
    private final static String FILE_PRE_PATH = "file://";

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_publish_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, @NonNull UploadFileEntity data) {
        ImageView imageView = holder.imageView;

        String filePath = data.getFilepath();
        // Type 2 shows its video cover image and a play icon in place of the file path.
        if (data.getType() == 2) {
            filePath = data.getVideoImage();
            holder.playIcon.setVisibility(View.VISIBLE);
        }else {
            holder.playIcon.setVisibility(View.GONE);
        }
        if(FileUtils.isFileExists(data.gifPath)){
            // An existing GIF overrides the type 2 play icon set above.
            holder.playIcon.setVisibility(View.GONE);
            GifTypeRequest<String> load = Glide.with(imageView.getContext()).load(FILE_PRE_PATH + data.gifPath).asGif();
            // The GIF's source data is cached on disk, unlike the still image below, which is not
            // cached on disk.
            load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            load.into(imageView);
        }else{
            BitmapTypeRequest<String> load1 = Glide.with(imageView.getContext()).load(FILE_PRE_PATH + filePath).asBitmap();
            load1.override(360,360);
            load1.centerCrop();
            load1.diskCacheStrategy(DiskCacheStrategy.NONE);
            // The entity's signature is part of Glide's cache key, so a changed signature forces a
            // new load of the same path.
            load1.signature(data.getSignature());
            load1.into(imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so it stays
                // correct after items move.
                EventBusHelper.post(new PublishMediaItemClickEvent(holder.getAdapterPosition(), true));
            }
        });
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView playIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            playIcon = itemView.findViewById(R.id.play_icon);
        }
    }
}
