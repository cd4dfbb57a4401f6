/*
 * Draws an image scaled to cover the whole view, centered horizontally and pinned to the top,
 * middle or bottom vertically. ScaleType has no effect because onDraw never calls the parent's
 * drawing. The scaled result is rendered once into a bitmap the size of the view, held through a
 * weak reference, and reused until the drawable or the alignment changes or the bitmap is
 * collected. The alignment comes from the align XML attribute, can be changed with setAlign, and
 * is kept across instance-state save and restore.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramelix.yingsi.R;

import java.lang.ref.WeakReference;

/**
 * 支持顶部对齐和尾部对齐处理裁剪的ImageView, ScaleType 设置无效
 */
public class AlignCropImageView extends AppCompatImageView {

    /**
     * Any value other than ALIGN_CENTER and ALIGN_BOTTOM, including ALIGN_NONE, draws with a
     * vertical offset of zero, the same as ALIGN_TOP.
     */
    public static final int ALIGN_NONE = -1;
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_BOTTOM = 2;

    public int mAlign;
    /**
     * Alignment the cached bitmap was built with; when it differs from mAlign, onDraw drops the
     * cache.
     */
    public int mCurrentAlign = -1;
    /**
     * Drawable the cache was built from, compared by identity, so setting a different drawable
     * object drops the cache.
     */
    public Drawable mCurrentDrawable;

    /**
     * Held weakly so the garbage collector may reclaim the cached rendering; onDraw rebuilds it
     * whenever get() returns null.
     */
    public WeakReference<Bitmap> mWeakBitmap;

    public static final String INSTANCE_STATE = "instance_state";
    public static final String INSTANCE_ALIGN = "instance_align";

    public AlignCropImageView(Context context) {
        this(context, null);
    }

    public AlignCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignCropImageView);
        // Defaults to 2, which is ALIGN_BOTTOM, when the attribute is absent.
        mAlign = typedArray.getInt(R.styleable.AlignCropImageView_align, 2);
        typedArray.recycle();
    }

    public int getAlign() {
        return mAlign;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable imageDrawable = getDrawable();
        if (null == imageDrawable) {
            return;
        }

        // A different drawable object clears the cache and is recorded; the first drawable seen is
        // only recorded.
        if (null != mCurrentDrawable
                && mCurrentDrawable != imageDrawable) {
            mWeakBitmap = null;
            mCurrentDrawable = imageDrawable;
        }else if(null == mCurrentDrawable){
            mCurrentDrawable = imageDrawable;
        }

        if (mAlign != mCurrentAlign) {
            mWeakBitmap = null;
            mCurrentAlign = mAlign;
        }

        Bitmap bitmap = mWeakBitmap == null ? null : mWeakBitmap.get();
        if (null==bitmap
                || bitmap.isRecycled()) {
            // Worked case: a 300x200 view and a 100x100 drawable give scales 3 and 2, so the scale
            // is 3 and the bounds are 300x300, dx is 0, and dy is -100 for bottom, -50 for center
            // and 0 for top. The overflow is therefore cut from the opposite side. The view needs
            // a nonzero size, because createBitmap rejects zero dimensions.
            int dw = imageDrawable.getIntrinsicWidth();
            int dh = imageDrawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            float scaleWidth = getWidth()*1.0f/dw;
            float scaleHeight = getHeight()*1.0f/dh;
            // Taking the larger factor makes the image cover both dimensions, so one side
            // overflows and is cropped instead of leaving empty bands.
            float scale = Math.max(scaleHeight, scaleWidth);
            Canvas canvasFormBitmap = new Canvas(bitmap);
            imageDrawable.setBounds(0, 0, (int) (dw * scale), (int) (dh * scale));
            int saveCount = canvasFormBitmap.save();
            float dx = (getWidth() - imageDrawable.getBounds().width()) * 0.5f;
            float dy = 0;
            if (mAlign == ALIGN_BOTTOM) {
                dy = getHeight() - imageDrawable.getBounds().height();
            } else if (mAlign == ALIGN_CENTER) {
                dy = (getHeight() - imageDrawable.getBounds().height()) * 0.5f;
            }

            canvasFormBitmap.translate(Math.round(dx), Math.round(dy));
            imageDrawable.draw(canvasFormBitmap);
            canvasFormBitmap.restoreToCount(saveCount);
            mWeakBitmap = new WeakReference<>(bitmap);
        }
        if(null != bitmap){
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Reads the alignment back from the Bundle built by onSaveInstanceState and hands the
            // nested parent state on; any other Parcelable goes straight to the parent.
            mAlign = bundle.getInt(INSTANCE_ALIGN);
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        }else{
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the parent's state under INSTANCE_STATE so onRestoreInstanceState can unwrap it.
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(INSTANCE_ALIGN, mAlign);
        return bundle;
    }

    public void setAlign(int align) {
        this.mAlign = align;
        // invalidate leads to onDraw, which sees mAlign differ from mCurrentAlign and rebuilds the
        // bitmap.
        invalidate();
    }
}
