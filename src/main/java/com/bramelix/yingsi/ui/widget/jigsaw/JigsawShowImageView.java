/*
 * Non-interactive counterpart of the zoomable jigsaw cell: it loads an UploadFileEntity as a Glide
 * GIF or as a downsampled bitmap from the file or video still. It can restore a matrix saved in
 * MatrixCache under the entity's file path. getMetaData, run after a successful bitmap load,
 * caches the current matrix and records the original image size and the view bounds, with zero
 * scale and offsets.
 */
package com.bramelix.yingsi.ui.widget.jigsaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MatrixCache;

public class JigsawShowImageView extends AppCompatImageView {

    public UploadFileEntity mUploadFile;
    /**
     * Decoded size. setImageLocalPath does not reset it, so it keeps the last successful decode
     * across GIF loads and failures.
     */
    public int mBitmapWidth;
    public int mBitmapHeight;
    public int mBitmapOrignWidth;
    public int mBitmapOrignHeight;

    public JigsawShowImageView(Context context) {
        super(context);
    }

    public JigsawShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JigsawShowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A longer side above 800 gives 4, above 400 gives 2, otherwise 1.
     */
    private int getSampleSize(int width, int height) {
        int max = Math.max(width, height);
        if (max > 800) {
            return 4;
        } else if (max > 400) {
            return 2;
        }
        return 1;
    }

    public void setImageLocalPath(UploadFileEntity uploadFile, boolean bForce) {

        Logger.log("setImageLocalPath gif: " + uploadFile.gifPath);
        mUploadFile = uploadFile;
        setScaleType(ScaleType.CENTER_CROP);
        String path = uploadFile.getFilepath();
        // Type 2 shows the video still, but the cache key below stays the original file path.
        if (uploadFile.getType() == 2) {
            path = uploadFile.getVideoImage();
        }
        // A header-only decode captures the full size that getMetaData reports; the same options
        // are reused for the pixel decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        this.mBitmapOrignWidth = options.outWidth;
        this.mBitmapOrignHeight = options.outHeight;

        if (FileUtils.isNotEmpty(uploadFile.gifPath)) {
            GifTypeRequest<String> stringDrawableTypeRequest = Glide.with(getContext())
                    .load("file://" + uploadFile.gifPath)
                    .asGif();
            // Both callbacks return false, so Glide still delivers the result or failure to this
            // view; the listener only logs errors.
            stringDrawableTypeRequest.listener(new RequestListener<String, GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {

                    e.printStackTrace();
                    Logger.log("onException: " + e.getMessage());
                    return false;
                }
            });
            // SOURCE keeps the undecoded GIF data in Glide's disk cache.
            stringDrawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);

            stringDrawableTypeRequest.into(this);
        }
        else {
            options.inJustDecodeBounds = false;
            options.inSampleSize = getSampleSize(mBitmapOrignWidth, mBitmapOrignHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // Without a new bitmap, the view keeps its earlier image and size fields.
            if (bitmap == null) {
                Logger.log("decode failed: " + path);
                return;
            }

            this.mBitmapWidth = bitmap.getWidth();
            this.mBitmapHeight = bitmap.getHeight();
            Matrix matrix = MatrixCache.getMatrix(uploadFile.getFilepath());
            if (!bForce && null != matrix) {
                Logger.log("===========================================");
                Logger.log("path: " + uploadFile.getFilepath());
                Logger.log("show matrix: " + matrix.toShortString());
                // ImageView draws with the image matrix only in MATRIX scale type, so restoring a
                // cached matrix overrides CENTER_CROP.
                this.setScaleType(ScaleType.MATRIX);
                this.setImageMatrix(matrix);
            }
            setImageBitmap(bitmap);
        }
    }

    public void getMetaData(JigsawTemplate template) {

        // Runs only once some bitmap has decoded.
        if (this.mBitmapWidth > 0 && this.mBitmapHeight > 0) {
            Matrix matrix = new Matrix(getImageMatrix());
            Logger.log("path: " + mUploadFile.getFilepath());
            Logger.log("put matrix: " + matrix.toShortString());
            // A copy of the instance from getImageMatrix is cached, as the editable view does.
            MatrixCache.putMatrix(mUploadFile.getFilepath(), matrix);
            int curView_view_width = getWidth();
            int curView_view_height = getHeight();

            // Scale and offsets are zero because this view has no user placement; width and height
            // are the size before downsampling.
            mUploadFile.scale = 0;
            mUploadFile.left = 0;
            mUploadFile.top = 0;
            mUploadFile.width = mBitmapOrignWidth;
            mUploadFile.height = mBitmapOrignHeight;
            mUploadFile.borderWidth = curView_view_width;
            mUploadFile.borderHeight = curView_view_height;
        }
    }

}
