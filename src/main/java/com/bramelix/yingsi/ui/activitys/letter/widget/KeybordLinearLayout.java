/*
 * LinearLayout that reports keyboard changes by watching its own height. When onSizeChanged sees
 * the height shrink by more than about 100 dp, it tells the listener the keyboard is shown. Any
 * growth, or a smaller shrink, is reported as not shown. Nothing is reported until a listener is
 * set.
 */
package com.bramelix.yingsi.ui.activitys.letter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.Logger;

public class KeybordLinearLayout extends LinearLayout {

    public KeybordChangeListener mOnKeybordChangeListener;

    /**
     * 100 dp converted to pixels with the system density; at density 3.0 this is 300 px.
     */
    public int mMinKeyboardHeight = (int) (Resources.getSystem().getDisplayMetrics().density * 100);

    public KeybordLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.log("onMeasure: " + getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.log("onSizeChanged: " + h + " - " + oldh);
        if (mOnKeybordChangeListener == null) {
            return;
        }

        // The first layout arrives with oldh 0, so no change is reported until there is a previous
        // height to compare against.
        if (h <= 0 || oldh <= 0) {
            return;
        }

        final int keyboardHeight = Math.abs(oldh - h);
        Logger.log("keyboardHeight: " + keyboardHeight + ",mMinKeyboardHeight: " + mMinKeyboardHeight);
        // Example at density 3: a height change from 2000 to 1200 gives 800, which is above 300,
        // so shown. A change from 2000 to 1900 gives 100, so not shown.
        if (h < oldh) {
            mOnKeybordChangeListener.onKeybordChanged(keyboardHeight > mMinKeyboardHeight, keyboardHeight);
        } else {
            mOnKeybordChangeListener.onKeybordChanged(false, keyboardHeight);
        }
    }

    public void setOnKeybordChangeListener(KeybordChangeListener listener) {
        this.mOnKeybordChangeListener = listener;
    }

    public interface KeybordChangeListener {
        void onKeybordChanged(boolean keybordShow, int height);
    }
}
