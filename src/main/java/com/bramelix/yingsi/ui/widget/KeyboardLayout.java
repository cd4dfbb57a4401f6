/*
 * RelativeLayout that detects the soft keyboard on each global layout. It subtracts the bottom of
 * the window's visible frame from the display height and counts a gap larger than a fifth of the
 * display as an open keyboard. The gap is stored in mKeyboardHeight on every pass.
 * mIsKeyboardActive is updated, and the listener called, only when the gap differs from the stored
 * one.
 */
package com.bramelix.yingsi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {

    /**
     * Updated only on layout passes where the gap changes, so it can be read between callbacks.
     */
    public boolean mIsKeyboardActive = false;
    public int mKeyboardHeight = 0;
    public KeyboardStateListener mListener;

    public KeyboardLayout(Context context) {
        this(context, null, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The watcher is registered once in the constructor and stays attached to this view's tree
        // observer.
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWatcher());
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public KeyboardStateListener getKeyboardListener() {
        return mListener;
    }

    public boolean isKeyboardActive() {
        return mIsKeyboardActive;
    }

    public void setKeyboardListener(final KeyboardStateListener listener) {
        mListener = listener;
    }


    public interface KeyboardStateListener {
        public void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        public int displayHeight = 0;

        /**
         * Caches the first positive display height, so later passes skip the WindowManager lookup.
         */
        public final int getDisplayHeight() {
            if (displayHeight > 0) {
                return displayHeight;
            }

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            return (displayHeight = display.getHeight());
        }

        /**
         * Does nothing unless the context is an Activity, since it needs the window's decor view
         * to read the visible frame.
         */
        public void onGlobalLayout() {
            final Rect r = new Rect();

            // r will be populated with the coordinates of your view that area still visible.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                final int displayHeight = getDisplayHeight();
                final int heightDifference = displayHeight - r.bottom;
                final boolean isHeightChange = mKeyboardHeight != heightDifference;

                mKeyboardHeight = heightDifference;

                if (isHeightChange) {
                    // With a display height of 2000 the threshold is 400: a visible bottom of 1200
                    // gives a gap of 800, counted as open, while a bottom of 1900 gives 100,
                    // counted as closed.
                    final boolean isActive = Math.abs(heightDifference) > (displayHeight / 5);
                    mIsKeyboardActive = isActive;
                    if (mListener != null) {
                        mListener.onKeyboardStateChanged(isActive, heightDifference);
                    }
                }
            }
        }
    }
}
