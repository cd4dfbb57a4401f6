package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Blocking bitmap loads and conversions for the share poster. The loads wait on the image loader,
 * so they must run off the main thread; a failed load throws.
 */
public class BitmapUtils {

    /**
     * Width of the media picture on the poster, the poster's content width.
     */
    public static final int MEDIA_WIDTH = MontageBitmapBuilder.contentWidth;

    /**
     * Loads url at its original size.
     */
    public static Bitmap loadBitmap(String url) throws Exception {
        return loadSizedBitmap(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, url);
    }

    /**
     * Loads url centre-cropped to width x height.
     */
    public static Bitmap loadSizedBitmap(int width, int height, String url) throws Exception {
        return Glide.with(App.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(width, height)
                .get();
    }

    /**
     * The face-value title image at its original size; null when the user has none (empty url).
     */
    public static Bitmap loadFaceValueBitmap(String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return loadBitmap(url);
    }

    public static Bitmap loadCoverBitmap(String url) throws Exception {
        return loadBitmap(url);
    }

    /**
     * The media picture scaled to width keeping its aspect, so height is not used; drawMask darkens
     * it and adds the play caption, for videos. Null when the load fails.
     */
    public static Bitmap loadMediaBitmap(int width, int height, String url, boolean drawMask) {
        return MontageBitmapBuilder.loadMediaBitmap(width, url, drawMask);
    }

    /**
     * The poster avatar: a 70x70 circle with a white ring; null stays null.
     */
    public static Bitmap toAvatarBitmap(Bitmap bitmap) {
        return MontageBitmapBuilder.toCircleAvatar(bitmap);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return MontageBitmapBuilder.scaleBitmap(bitmap, width, height);
    }
}
