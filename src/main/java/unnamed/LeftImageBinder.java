/*
 * A LetterMessageBinder for received messages: isSelfMessage answers false, createSubViewHolder
 * inflates the image layout into the sub-container, and bindContent sizes, loads and wires up the
 * picture. The static getImageUrl chooses between the local file and the server's cropped picture,
 * and the tap handler makes the same local-first choice for images.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.ui.activitys.letter.LetterImageDetailActivity;
import com.bramelix.yingsi.ui.activitys.letter.LetterVideoPlayActivity;
import com.bramelix.yingsi.ui.activitys.letter.widget.CustomAspectImageView;
import com.bramelix.yingsi.ui.activitys.letter.widget.UploadProgressView;
import com.weitu666.weitu.R;

/**
 * Image (type 2) or video (type 3) message of the other side, shown at the image's aspect ratio.
 * A tap opens the image full screen or plays the video.
 */
public class LeftImageBinder extends LetterMessageBinder<LeftImageBinder.ViewHolder> {

    @Override
    public boolean isSelfMessage() {
        return false;
    }

    @Override
    public BaseViewHolder2 createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup subContainer) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_letter_image, subContainer, false));
    }

    /**
     * The local file while it exists (own images), else the server's picture: the video's cover
     * for a video.
     */
    public static String getImageUrl(LetterMessage data) {
        LetterContent content = data.content;
        // The path alone is not enough, because the file must still exist: a path left behind
        // after its file was deleted falls back to the server picture.
        if (!TextUtils.isEmpty(content.localImagePath) && FileUtils.exists(content.localImagePath)) {
            return content.localImagePath;
        }
        // Video messages show the cropped cover from getCropVideoImageUrl; other messages show the
        // cropped image.
        return data.isVideoMessage() ? content.getCropVideoImageUrl() : content.getCropImageUrl();
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull final LetterMessage data) {
        final LetterContent content = data.content;
        // Height over width, kept between 1:2 and 2:1; unknown sizes show square.
        float ratio = 1;
        if (content.width > 0 && content.height > 0) {
            // For example, a picture 1080 wide and 2400 high gives 2.22, which is held at 2, while
            // 1200 wide and 300 high gives 0.25, which is raised to 0.5; the float cast keeps
            // integer division from cutting 300/1200 to 0.
            ratio = Math.max(0.5f, Math.min(2f, content.height / (float) content.width));
        }
        holder.image.setAspectRatio(ratio);
        holder.image.load(getImageUrl(data));
        holder.playIcon.setVisibility(data.isVideoMessage() ? View.VISIBLE : View.GONE);
        // The progress view gets the whole message, so it can follow that message's upload.
        holder.uploadProgress.setLetterMessage(data);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isVideoMessage()) {
                    // Videos always play from content.url, even when a local file exists.
                    LetterVideoPlayActivity.start(v.getContext(), content.url);
                } else if (!TextUtils.isEmpty(content.localImagePath) && FileUtils.exists(content.localImagePath)) {
                    // Full screen prefers the local original, while the list shows a cropped
                    // picture.
                    LetterImageDetailActivity.start(v.getContext(), content.localImagePath);
                } else {
                    // Without a local file, the full picture comes from content.url rather than
                    // from the cropped one shown in the list.
                    LetterImageDetailActivity.start(v.getContext(), content.url);
                }
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder2 {

        public CustomAspectImageView image;
        public UploadProgressView uploadProgress;
        public View playIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            uploadProgress = itemView.findViewById(R.id.upload_progress);
            playIcon = itemView.findViewById(R.id.play_icon);
        }
    }
}
