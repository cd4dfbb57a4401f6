/*
 * Draws text with an outline by keeping a second, hidden TextView whose paint only strokes the
 * glyphs. When the stroke flag is set, init builds that helper, onMeasure copies the current text
 * into it and measures it with the same specs, and onLayout gives it the same bounds. onDraw
 * paints the helper before this view's normal fill, so the fill lands inside the outline. With the
 * flag off, every override just delegates to AppCompatTextView.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.weitu666.weitu.R;

/**
 * 文字描边类
 */
public class StrokeTextView extends AppCompatTextView {

    public boolean isUserStroke;

    @ColorInt
    public int mStrokeColor;
    public int mStrokeWidth;

    public TextView borderText = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        // Reads the styleable by position: index 2 is the stroke switch, 0 the stroke color
        // (transparent by default) and 1 the stroke width in pixels (2 by default, truncated to
        // int).
        TypedArray arr = context.obtainStyledAttributes(attrs, com.bramelix.yingsi.R.styleable.StrokeTextView);
        isUserStroke = arr.getBoolean(2, false);
        mStrokeColor = arr.getColor(0,
                getResources().getColor(R.color.transparent));
        mStrokeWidth = (int) arr.getDimension(1, 2);
        arr.recycle();

        if (isUserStroke) {
            // Built from the same attrs and defStyle as this view; only its paint style and text
            // color are changed afterwards.
            borderText = new TextView(context, attrs, defStyle);
            TextPaint tp = borderText.getPaint();
            tp.setStrokeWidth(mStrokeWidth); // 描边宽度
            tp.setStyle(Paint.Style.STROKE); // 对文字只描边
            borderText.setTextColor(mStrokeColor); // 描边颜色
            borderText.setGravity(getGravity());
        }
    }

    /**
     * 具体绘制实现在 TextView 类里面
     * 而整个 TextView 的绘制流程起点以及各个流程在 View 类中
     * view 类是大多数控件的父类...
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (isUserStroke) {
            // 先绘制描边以及内部空心
            borderText.draw(canvas);
        }
        // 再将TextView内部文字绘制上去
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isUserStroke) {
            borderText.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isUserStroke) {
            CharSequence tt = borderText.getText();
            // Text is copied only when it differs, and a redraw is posted so the outline follows
            // text set since the last pass.
            if (tt == null || !tt.equals(getText())) {
                borderText.setText(getText());
                postInvalidate();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isUserStroke) {
            borderText.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (isUserStroke) {
            borderText.setLayoutParams(params);
        }
    }
}
