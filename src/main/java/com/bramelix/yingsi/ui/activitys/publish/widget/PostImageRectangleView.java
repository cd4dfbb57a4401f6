/*
 * Draws four corner bitmaps flush with the corners of the view. They are decoded once in the
 * constructor and reused on every draw. Each position comes from the current view size and that
 * bitmap's own size, so the marks follow the view when it is resized.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.weitu666.weitu.R;

public class PostImageRectangleView extends View {
    /**
     * Decoded from resources at construction and kept for the view's life.
     */
    public final Bitmap mLeftTop;
    public final Bitmap mRightTop;
    public final Bitmap mLeftBottom;
    public final Bitmap mRightBottom;

    public PostImageRectangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mLeftTop = BitmapFactory.decodeResource(getResources(), R.drawable.post_ic_rectangle_a);

        mRightTop = BitmapFactory.decodeResource(getResources(), R.drawable.post_ic_rectangle_b);

        mLeftBottom = BitmapFactory.decodeResource(getResources(), R.drawable.post_ic_rectangle_c);

        mRightBottom = BitmapFactory.decodeResource(getResources(), R.drawable.post_ic_rectangle_d);

    }

    private void drawLeftTop(Canvas canvas) {
        canvas.drawBitmap(mLeftTop,0,0, null);
    }

    private void drawRightTop(Canvas canvas) {
        // x = view width minus bitmap width, e.g. a 500-wide view and a 40-wide bitmap draw at x =
        // 460.
        int viewWidth = getWidth();

        int rightTopWidth = mRightTop.getWidth();

        canvas.drawBitmap(mRightTop, viewWidth-rightTopWidth,0, null);
    }

    private void drawLeftBottom(Canvas canvas) {
        // y = view height minus bitmap height, so the bitmap's bottom edge meets the view's
        // bottom.
        int viewHeight = getHeight();

        int leftBottomHeight = mLeftBottom.getHeight();

        canvas.drawBitmap(mLeftBottom, 0, viewHeight-leftBottomHeight, null);
    }

    private void drawRightBottom(Canvas canvas) {
        // Offsets both axes so the bitmap's bottom-right corner meets the view's.
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int rightBottomWidth = mRightBottom.getWidth();
        int rightBottomHeight = mRightBottom.getHeight();

        canvas.drawBitmap(mRightBottom, viewWidth-rightBottomWidth, viewHeight-rightBottomHeight, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn after super.onDraw. In a view smaller than the bitmaps, later corners paint over
        // earlier ones.
        drawLeftTop(canvas);
        drawRightTop(canvas);

        drawLeftBottom(canvas);
        drawRightBottom(canvas);
    }
}
