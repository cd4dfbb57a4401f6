/** Stand-in for uCrop's UCropFragment (not served by the registry): only the members this app calls. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows one photo in a frame of the wanted aspect ratio and, on {@link #cropAndSaveImage()},
 * writes the centred part of the photo that the frame covers (turned upright per its EXIF, and
 * scaled down to the maximum size) to the output Uri. The result goes to the parent fragment or
 * the activity, whichever implements {@link UCropFragmentCallback}.
 *
 * <p>Arguments: {@link #EXTRA_INPUT_URI} and {@link #EXTRA_OUTPUT_URI} (Uri); the frame's ratio
 * from {@link #EXTRA_ASPECT_RATIO_X}/{@link #EXTRA_ASPECT_RATIO_Y} or else the float
 * "aspectRatio" (width / height), else the photo's own; {@link #EXTRA_MAX_SIZE_X}/
 * {@link #EXTRA_MAX_SIZE_Y} (0 for no limit); {@link #EXTRA_COMPRESSION_FORMAT_NAME} (a
 * Bitmap.CompressFormat name, JPEG by default) and {@link #EXTRA_COMPRESSION_QUALITY} (90).
 * A successful result carries the same Uris plus the output size and the crop's offset in the
 * photo; a failed one carries the Throwable under {@link #EXTRA_ERROR}.
 */
public class UCropFragment extends Fragment {

    public static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";
    public static final String EXTRA_COMPRESSION_FORMAT_NAME = EXTRA_PREFIX + ".CompressionFormatName";
    public static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
    private static final String EXTRA_OUTPUT_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
    private static final String EXTRA_OUTPUT_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
    private static final String EXTRA_OUTPUT_OFFSET_X = EXTRA_PREFIX + ".OffsetX";
    private static final String EXTRA_OUTPUT_OFFSET_Y = EXTRA_PREFIX + ".OffsetY";
    private static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";

    private static final int RESULT_ERROR = 96;
    private static final int PREVIEW_SIZE = 1080;

    /** Receives the crop's progress and result. */
    public interface UCropFragmentCallback {

        void loadingProgress(boolean showLoader);

        void onCropFinish(UCropResult result);
    }

    /** Activity.RESULT_OK with the result extras, or an error code with {@link #EXTRA_ERROR}. */
    public static class UCropResult {

        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            this.mResultCode = resultCode;
            this.mResultData = data;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageView imageView;

    public static UCropFragment newInstance(Bundle args) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        imageView = new AspectImageView(context, frameRatio(0));
        // This only scales the preview to fill the frame. uCrop's fragment lets the user pan, zoom
        // and rotate the photo inside the frame, but nothing here moves it, so the saved crop is
        // always the centred area.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        root.addView(imageView, params);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Uri input = inputUri();
        final Context context = view.getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap preview;
                try {
                    preview = decodeUpright(context, input, PREVIEW_SIZE, PREVIEW_SIZE, new int[1]);
                } catch (IOException | RuntimeException e) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null) {
                            imageView.setImageBitmap(preview);
                        }
                    }
                });
            }
        }, "ucrop-preview").start();
    }

    @Override
    public void onDestroyView() {
        imageView = null;
        super.onDestroyView();
    }

    /** Crops on a worker thread; progress and the result reach the callback on the main thread. */
    public void cropAndSaveImage() {
        final UCropFragmentCallback callback = findCallback();
        final Context context = requireContext().getApplicationContext();
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (callback != null) {
            callback.loadingProgress(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UCropResult result = crop(context, args);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.loadingProgress(false);
                            callback.onCropFinish(result);
                        }
                    }
                });
            }
        }, "ucrop-crop").start();
    }

    private UCropFragmentCallback findCallback() {
        if (getParentFragment() instanceof UCropFragmentCallback) {
            return (UCropFragmentCallback) getParentFragment();
        }
        if (getActivity() instanceof UCropFragmentCallback) {
            return (UCropFragmentCallback) getActivity();
        }
        // When neither the parent fragment nor the activity implements the callback, the crop
        // still runs but its result is dropped. uCrop's fragment instead fails with a
        // ClassCastException when it is attached to a host that does not implement it.
        return null;
    }

    private Uri inputUri() {
        return getArguments() == null ? null : (Uri) getArguments().getParcelable(EXTRA_INPUT_URI);
    }

    /** The frame's width / height, or fallback when no ratio was given. */
    private float frameRatio(float fallback) {
        Bundle args = getArguments();
        if (args == null) {
            return fallback;
        }
        float x = args.getFloat(EXTRA_ASPECT_RATIO_X, 0);
        float y = args.getFloat(EXTRA_ASPECT_RATIO_Y, 0);
        if (x > 0 && y > 0) {
            return x / y;
        }
        float ratio = args.getFloat("aspectRatio", 0);
        return ratio > 0 ? ratio : fallback;
    }

    private UCropResult crop(Context context, Bundle args) {
        Uri input = args.getParcelable(EXTRA_INPUT_URI);
        Uri output = args.getParcelable(EXTRA_OUTPUT_URI);
        Intent data = new Intent();
        data.putExtra(EXTRA_INPUT_URI, input);
        data.putExtra(EXTRA_OUTPUT_URI, output);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output Uri are required");
            }
            int maxX = args.getInt(EXTRA_MAX_SIZE_X, 0);
            int maxY = args.getInt(EXTRA_MAX_SIZE_Y, 0);
            int[] sample = new int[1];
            Bitmap source = decodeUpright(context, input, maxX, maxY, sample);
            int width = source.getWidth();
            int height = source.getHeight();
            float ratio = frameRatio((float) width / height);

            // The largest centred area of the frame's ratio.
            int cropWidth = width;
            int cropHeight = Math.round(width / ratio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.min(width, Math.round(height * ratio));
            }
            int offsetX = (width - cropWidth) / 2;
            int offsetY = (height - cropHeight) / 2;

            float scale = 1f;
            if (maxX > 0 && maxY > 0 && (cropWidth > maxX || cropHeight > maxY)) {
                scale = Math.min((float) maxX / cropWidth, (float) maxY / cropHeight);
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap cropped = Bitmap.createBitmap(source, offsetX, offsetY, cropWidth, cropHeight, matrix, true);

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            String formatName = args.getString(EXTRA_COMPRESSION_FORMAT_NAME);
            if (formatName != null) {
                format = Bitmap.CompressFormat.valueOf(formatName);
            }
            int quality = args.getInt(EXTRA_COMPRESSION_QUALITY, 90);
            // A file Uri is written directly (the host's ContentResolver may not open file descriptors).
            OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                    ? new FileOutputStream(output.getPath())
                    : context.getContentResolver().openOutputStream(output);
            if (out == null) {
                throw new IOException("cannot write " + output);
            }
            try {
                cropped.compress(format, quality, out);
            } finally {
                out.close();
            }

            // The result carries only the size and offset extras. uCrop's result also includes the
            // crop's aspect ratio.
            data.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
            data.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
            // Offsets are in the photo's own (upright, full-size) pixels.
            data.putExtra(EXTRA_OUTPUT_OFFSET_X, offsetX * sample[0]);
            data.putExtra(EXTRA_OUTPUT_OFFSET_Y, offsetY * sample[0]);
            return new UCropResult(Activity.RESULT_OK, data);
        } catch (IOException | RuntimeException e) {
            data.putExtra(EXTRA_ERROR, e);
            return new UCropResult(RESULT_ERROR, data);
        }
    }

    /**
     * Decodes the photo turned upright, halving its size while it stays at least maxX by maxY
     * (no halving when either is 0). sampleOut[0] receives the halving factor.
     */
    private static Bitmap decodeUpright(Context context, Uri uri, int maxX, int maxY, int[] sampleOut)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int orientation;
        try (InputStream in = open(context, uri)) {
            orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        int uprightWidth = degrees % 180 == 0 ? bounds.outWidth : bounds.outHeight;
        int uprightHeight = degrees % 180 == 0 ? bounds.outHeight : bounds.outWidth;

        int sample = 1;
        while (maxX > 0 && maxY > 0
                && uprightWidth / (sample * 2) >= maxX && uprightHeight / (sample * 2) >= maxY) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        sampleOut[0] = sample;
        return bitmap;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }

    /** An ImageView as wide as it is given and as tall as the crop frame's ratio makes it. */
    private static final class AspectImageView extends ImageView {

        private final float ratio;

        AspectImageView(Context context, float ratio) {
            super(context);
            this.ratio = ratio;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (ratio <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width / ratio);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight) {
                height = maxHeight;
                width = Math.round(height * ratio);
            }
            setMeasuredDimension(width, height);
        }
    }
}
