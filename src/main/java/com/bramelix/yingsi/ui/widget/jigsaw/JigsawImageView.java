/*
 * Shows one UploadFileEntity in a zoomable jigsaw cell and later reports its placement back into
 * that entity. setImageLocalPath loads either a Glide GIF or a downsampled bitmap, and may restore
 * pan and zoom from MatrixCache. getMetaData acts only after a bitmap has decoded: it caches the
 * current matrix under the same file-path key and converts that matrix to template units.
 */
package com.bramelix.yingsi.ui.widget.jigsaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MatrixCache;
import unnamed.ScreenUtils;

public class JigsawImageView extends TouchImageView {

    public UploadFileEntity mUploadFile;
    /**
     * Decoded size, reset to -1 on each load. It stays -1 after a GIF load or a failed decode,
     * which makes getMetaData do nothing.
     */
    public int mBitmapWidth;
    public int mBitmapHeight;
    public int mBitmapOrignWidth;
    public int mBitmapOrignHeight;

    public JigsawImageView(Context context) {
        this(context, null);
    }

    public JigsawImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Power-of-two downsampling from the longer side: 1200x900 gives 4, 600x300 gives 2, 400x400
     * gives 1.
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

    public void disenableScale() {
        setZoomEnabled(false);
    }

    public void enableScale() {
        setZoomEnabled(true);
    }

    public void setImageLocalPath(UploadFileEntity uploadFile, boolean bForce) {

        mUploadFile = uploadFile;
        this.mBitmapWidth = -1;
        this.mBitmapHeight = -1;
        setScaleType(ScaleType.CENTER_CROP);
        String path = uploadFile.getFilepath();

        // Video entries show their still frame and can't zoom; a non-forced load also disables
        // zoom.
        if (uploadFile.getType() == 2) {
            path = uploadFile.getVideoImage();
            disenableScale();
        } else {
            enableScale();
        }

        if (!bForce) {
            disenableScale();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        this.mBitmapOrignWidth = options.outWidth;
        this.mBitmapOrignHeight = options.outHeight;

        if (FileUtils.isNotEmpty(uploadFile.gifPath)) {
            GifTypeRequest<String> stringDrawableTypeRequest = Glide.with(getContext())
                    .load("file://" + uploadFile.gifPath)
                    .asGif();

            stringDrawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);

            stringDrawableTypeRequest.into(this);
        }
        else {
            options.inJustDecodeBounds = false;
            options.inSampleSize = getSampleSize(mBitmapOrignWidth, mBitmapOrignHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return;
            }

            this.mBitmapWidth = bitmap.getWidth();
            this.mBitmapHeight = bitmap.getHeight();
            // Keyed by the original file path, as getMetaData stores it, even for video entries;
            // only a non-forced load restores it.
            Matrix matrix = MatrixCache.getMatrix(mUploadFile.getFilepath());
            if (!bForce && null != matrix) {
                Logger.log("path: " + mUploadFile.getFilepath());
                Logger.log("show matrix: " + matrix.toShortString());
                setImageMatrix(matrix);
            }
            setImageBitmap(bitmap);
        }
    }

    public void getMetaData(JigsawTemplate template) {

        if (this.mBitmapWidth > 0 && this.mBitmapHeight > 0) {
            Matrix matrix = getImageMatrix();
            Logger.log("--------------------------------");
            Logger.log("path: " + mUploadFile.getFilepath());
            Logger.log("put matrix: " + matrix.toShortString());
            // A copy is stored because getImageMatrix can return the view's live matrix.
            MatrixCache.putMatrix(mUploadFile.getFilepath(), new Matrix(matrix));
            int curView_view_width = getWidth();
            int curView_view_height = getHeight();
            // screenMaxScale is the cover scale: a 300x300 view and a 300x200 bitmap give max(1.0,
            // 1.5) = 1.5, and the stored scale is relative to it.
            float screenScaleX = curView_view_width * 1.0f / mBitmapWidth;
            float screenScaleY = curView_view_height * 1.0f / mBitmapHeight;
            float screenMaxScale = Math.max(screenScaleX, screenScaleY);
            float[] values = new float[9];
            matrix.getValues(values);
            // Only the x scale is read and used for both axes; values[2] and values[5] are the x
            // and y translations.
            float scale = values[0];
            int curImageWidth = (int) (scale * mBitmapWidth);
            int curImageHeight = (int) (scale * mBitmapHeight);
            // The translation that would center the image, in int arithmetic: at scale 1.5 the
            // image is 450x300, so deltaX is -75 and deltaY is 0.
            float deltaX = -(curImageWidth - curView_view_width) / 2;
            float deltaY = -(curImageHeight - curView_view_height) / 2;
            float touchX = values[2];
            float touchY = values[5] ;
            float templateWidth = template.getW();
            // Converts screen pixels to template units: a 1080 px screen and a 750-wide template
            // give 1.44, so touchX -30 yields left = (-30 + 75) / 1.44, truncated to 31.
            float templateCurScale = ScreenUtils.getScreenWidth() * 1.0f / templateWidth;

            mUploadFile.scale = scale / screenMaxScale;
            mUploadFile.left = (int) ((touchX - deltaX) / templateCurScale);
            mUploadFile.top = (int) ((touchY - deltaY) / templateCurScale);
            mUploadFile.width = mBitmapOrignWidth;
            mUploadFile.height = mBitmapOrignHeight;
            mUploadFile.borderWidth = curView_view_width;
            mUploadFile.borderHeight = curView_view_height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
