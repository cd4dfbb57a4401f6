/*
 * Paints a full-size vertical gradient background and six evenly spaced vertical stripes over it,
 * each stripe with its own vertical gradient. onSizeChanged builds both paints, the background
 * rect and the stripe rects from the new size. onDraw only replays them, so the paints exist only
 * after the first size change.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class StriationView extends View {

    public List<Rect> mRectStriationList = new ArrayList<>();
    public Rect mRect1 = new Rect();
    public Paint mPaint1;
    public Paint mPaint2;

    public StriationView(Context context) {
        super(context);
    }

    public StriationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private int dp2px(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(mRect1, mPaint1);

        for (Rect rect:mRectStriationList) {
            canvas.drawRect(rect,mPaint2);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, h,
                Color.parseColor("#FEBE5F"), Color.parseColor("#FFD487"), Shader.TileMode.CLAMP);
        mPaint1.setShader(linearGradient);

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        LinearGradient linearGradient2= new LinearGradient(0, 0, 0, h,
                Color.parseColor("#FBC86E"), Color.parseColor("#FFE2B1"), Shader.TileMode.CLAMP);
        mPaint2.setShader(linearGradient2);

        mRect1.set(0,0,w,h);

        mRectStriationList.clear();

        int width = dp2px(18);
        int margin = dp2px(42);
        // Gap between stripes after two 42dp side margins and six 18dp stripes. At density 1 and
        // w=360 this is (360-84-108)/5 = 33 with integer division, giving lefts 42, 93, 144, 195,
        // 246 and 297. The last stripe ends at 315, leaving a 45px right margin. A narrow w makes
        // the gap negative and the stripes overlap.
        int tm = (w - 2*margin - 6*width)/5;

        for (int i=0;i<6;i++) {
            int left = margin + width*i + i*tm;
            Rect rect = new Rect(left,0,left + width ,h);
            mRectStriationList.add(rect);
        }
    }
}
