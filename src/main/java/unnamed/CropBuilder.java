/*
 * Collects crop settings in one Bundle under UCropFragment's extra keys, starting with the source
 * and destination Uri given to the constructor. Each with... method writes into that Bundle and
 * returns the builder, so calls chain. withOptions merges a CropOptions Bundle into it. getIntent
 * copies the Bundle into a new Intent. getFragment passes only the Bundle it is given to
 * UCropFragment.newInstance, so the settings reach the fragment only if the caller passes them
 * along.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCropFragment;

/**
 * Collects the settings of a photo crop (source and output Uri, aspect ratio, maximum size,
 * output format) as UCropFragment arguments, and makes the crop fragment from them.
 */
public class CropBuilder {

    /**
     * Keys of this class's own, built on UCropFragment's prefix and written by CropOptions.
     */
    public static final String EXTRA_FREE_STYLE_CROP = UCropFragment.EXTRA_PREFIX + ".FreeStyleCrop";
    public static final String EXTRA_SHOW_CROP_GRID = UCropFragment.EXTRA_PREFIX + ".ShowCropGrid";

    /**
     * Output settings; applied with withOptions.
     */
    public static class CropOptions {

        /**
         * Holds only what the setters put in; a setting that was never set is absent, with no
         * default supplied here.
         */
        public final Bundle options = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            // The format is stored by its enum name, for example "JPEG", not as the enum value.
            options.putString(UCropFragment.EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        /**
         * 0 to 100.
         */
        public void setCompressionQuality(int quality) {
            options.putInt(UCropFragment.EXTRA_COMPRESSION_QUALITY, quality);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            options.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }

        public void setShowCropGrid(boolean show) {
            options.putBoolean(EXTRA_SHOW_CROP_GRID, show);
        }
    }

    public final Bundle extras = new Bundle();

    public CropBuilder(Uri source, Uri destination) {
        extras.putParcelable(UCropFragment.EXTRA_INPUT_URI, source);
        extras.putParcelable(UCropFragment.EXTRA_OUTPUT_URI, destination);
    }

    public static CropBuilder of(Uri source, Uri destination) {
        return new CropBuilder(source, destination);
    }

    /**
     * The crop frame's width to height, e.g. (16, 9).
     */
    public CropBuilder withAspectRatio(float x, float y) {
        extras.putFloat(UCropFragment.EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(UCropFragment.EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * A larger crop is scaled down to fit width x height.
     */
    public CropBuilder withMaxResultSize(int width, int height) {
        extras.putInt(UCropFragment.EXTRA_MAX_SIZE_X, width);
        extras.putInt(UCropFragment.EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public CropBuilder withOptions(CropOptions options) {
        // putAll overwrites any key present in both Bundles, so for the same key a later call wins
        // over an earlier one.
        extras.putAll(options.options);
        return this;
    }

    /**
     * An Intent carrying the settings as extras.
     */
    public Intent getIntent(Context context) {
        // context is not used; the Intent has no component and only carries the extras.
        Intent intent = new Intent();
        intent.putExtras(extras);
        return intent;
    }

    /**
     * The crop fragment; bundle holds its arguments (usually getIntent(...).getExtras(), plus any
     * of the caller's own).
     */
    public UCropFragment getFragment(Bundle bundle) {
        // The builder's own extras are not read here, so a setting missing from bundle does not
        // reach the fragment.
        return UCropFragment.newInstance(bundle);
    }
}
