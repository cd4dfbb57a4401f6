/*
 * Draws a circular progress indicator: a full ring in roundColor, then either a progress arc over
 * it with a centred percentage (STROKE style) or a filled pie slice (FILL style). Colours, sizes,
 * max, text visibility and style are read from XML attributes in the constructor. Progress comes
 * in through setProgress, which caps the value and calls postInvalidate so onDraw runs again with
 * it. The progress getters and setters and setMax are synchronized so they can be called off the
 * UI thread; the colour and size setters only store a field.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bramelix.yingsi.R;

/**
 * 可以显示进度、最大值的圆形Progress
 * 
 */
public class RoundProgressBar extends View {

	/**
	 * Shared by every drawing step in onDraw; each step sets colour, style and stroke width again
	 * before drawing, so the order of those setter calls matters.
	 */
	public Paint paint = new Paint();

	public int roundColor; // 圆圈的颜色
	public int roundProgressColor; // 进度条的颜色
	public int textColor; // 百分比文字颜色值
	public float textSize; // 百分比文字
	public float roundWidth; // 进度圆的宽度
	/**
	 * Kept as long; the sweep angle is computed in long arithmetic, so 360 * progress stays exact
	 * for large byte counts or totals.
	 */
	public long max; // 最大进度
	public long progress; // 当前进度
	public boolean textIsDisplayable; // 文字是否显示（例如：20%）
	/**
	 * Only STROKE draws the percentage text. STROKE and FILL each draw an arc. Any other value
	 * draws just the background ring.
	 */
	public int style; // 样式
	public static final int STROKE = 0;  //圆环进度条
	public static final int FILL = 1;    //有颜色进度条

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		/**
		 * 获取自定义属性和默认值
		 */
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		//获取颜色
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);

		//获取大小
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		// getInteger yields an int, widened to long; 100 when the attribute is absent.
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);

		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		// recycle hands the TypedArray back to the framework, so no attribute can be read after
		// this line.
		mTypedArray.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the width serves as both x and y of the centre, so the ring is centred only when
		// the view is as tall as it is wide.
		int center = getWidth() / 2; // 获取圆心的x坐标
		// A stroke is drawn centred on its path, so pulling the radius in by half the stroke keeps
		// the outer edge inside the view: width 200 and roundWidth 5 give centre 100 and radius
		// (int) 97.5 = 97.
		int radius = (int) (center - roundWidth / 2); // 圆环的半径
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);  // 消除锯齿
		canvas.drawCircle(center, center, radius, paint); // 画圈
		Log.e("log", "" + center);

		/**
		 * 画进度百分比
		 */

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		// For example, progress 37 of max 200 gives 0.185 * 100 = 18.5, truncated to 18.
		int percent = (int) (((float) progress / (float) max) * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		if (textIsDisplayable && style == STROKE) {
			// x is shifted left by half the measured text width; a baseline at centre + textSize /
			// 2 puts the text roughly in the vertical middle.
			canvas.drawText(percent + "%", center - textWidth / 2, center + textSize / 2, paint); // 画出进度百分比
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */

		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundProgressColor);  //  设置进度的颜色
		// The oval follows the ring's own path, so the progress arc lies exactly over the
		// background circle.
		RectF oval = new RectF(center - radius, center - radius, center
				+ radius, center + radius);  // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case STROKE:{
			paint.setStyle(Paint.Style.STROKE);
			// -90 degrees is 12 o'clock and the sweep runs clockwise; progress 25 of max 100 gives
			// 360 * 25 / 100 = 90 degrees, and max 0 gives a zero sweep instead of a division by
			// zero.
			canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * progress / max, false, paint);  // 根据进度画圆弧
			break;
		}
		case FILL:{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true closes the arc through the centre into a pie slice; progress 0 skips
			// the drawing.
			if(progress !=0)
				canvas.drawArc(oval, -90, max == 0 ? 0 : 360 * progress / max, true, paint);  // 根据进度画扇形
			break;
		}
		default:
			break;
		}



	}

	public synchronized long getMax() {
		return max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized long getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(long progress) {
		if (progress < 0) {
			progress = 1;
		}
        // A value above max is cut to max before it is stored. postInvalidate queues a redraw and
        // may be called from any thread.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

	}

	public int getCricleColor() {
		return roundColor;
	}

	/**
	 * The colour and size setters only store the value; it shows on the next redraw.
	 */
	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	/**
	 * Only stores the value: it neither redraws nor re-caps a progress that is already above the
	 * new max.
	 */
	public synchronized void setMax(long max) {
		if (max < 0) {
			max = 1;
		}
		this.max = max;
	}

}
