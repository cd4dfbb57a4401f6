/*
 * Binds an image-and-text letter message to a recycled list row: title, body text, an optional
 * image and a click target. getUrl chooses the single image URL to show, isGif picks between
 * animated and static loading, and getLayoutId chooses the row layout that createSubViewHolder
 * inflates into a ViewHolder. Subclasses supply whether the message is the user's own.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.weitu666.weitu.R;

import java.util.List;

/**
 * 图文消息
 */
public abstract class LetterImageTextItem extends LetterMessageBinder<LetterImageTextItem.ViewHolder> {

    /**
     * Type 27 messages take the first entry of urlList, and every other type takes content.url.
     * The result is null when a type 27 message has a null or empty list, and bindContent treats
     * that the same as an empty URL.
     */
    public final String getUrl(LetterMessage letter) {
        int type = letter.getType();
        LetterContent content = letter.content;
        // 多图消息，取第一张
        if (type == 27) {
            List<String> urlList = content.urlList;
            Logger.debug("url list: %d", CollectionUtils.size(urlList));
            if (CollectionUtils.isEmpty(urlList)) {
                return null;
            }
            return urlList.get(0);
        }
        return content.url;
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull LetterMessage letter) {
        LetterContent content = letter.content;
        TextView title = holder.title;
        title.setText(content.title);
        title.setVisibility(TextUtils.isEmpty(content.title) ? View.GONE : View.VISIBLE);
        title.setTextColor(letter.getTitleTextColor());
        holder.content.setText(content.text);
        String url = getUrl(letter);
        // Rows are reused, so the no-image branch also clears the bitmap; without this a recycled
        // row could keep showing the previous message's image under its hidden layout.
        if (TextUtils.isEmpty(url)) {
            holder.imageLayout.setVisibility(View.GONE);
            holder.image.setImageBitmap(null);
        }
        else {
            holder.imageLayout.setVisibility(View.VISIBLE);
            boolean isGif = isGif(url);
            if (isGif) {
                holder.image.loadGif(url);
            }
            else {
                holder.image.load(url);
            }
        }
        // The listener reads content.urlTo when the row is clicked, not when it is bound. It
        // navigates only if that value is non-empty and a current activity exists; otherwise the
        // click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlTo = content.urlTo;
                Logger.debug("urlTo: " + urlTo);
                Activity activity = ActivityTracker2.getCurrentActivity();
                if (!TextUtils.isEmpty(urlTo) && activity != null) {
                    AppNavigator.navigateToUrl(activity, urlTo);
                }
            }
        });
    }

    /**
     * Case-insensitive suffix test: "a.GIF" gives true, but "a.gif?w=100" gives false and is
     * loaded as a static image.
     */
    public final boolean isGif(String image) {
        if (TextUtils.isEmpty(image)) {
            return false;
        }
        return image.toLowerCase().endsWith(".gif");
    }

    @Override
    public BaseViewHolder2 createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    public int getLayoutId() {
        // Own messages use list_item_letter_image_text_item, and all others use the "right"
        // layout.
        if (isSelfMessage()) {
            return R.layout.list_item_letter_image_text_item;
        }
        return R.layout.list_item_letter_right_image_text_item;
    }

    public static class ViewHolder extends BaseViewHolder2 {

        public TextView title;
        public TextView content;
        public CustomImageView image;
        public View imageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            imageLayout = itemView.findViewById(R.id.image_layout);
            image = itemView.findViewById(R.id.image);
        }
    }
}
