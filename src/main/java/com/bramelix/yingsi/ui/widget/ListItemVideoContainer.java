/*
 * A frame that hosts a list item's video view and stops playback when the frame leaves the window.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Logger;
import unnamed.VideoPlayerManager;

public class ListItemVideoContainer extends FrameLayout {
    public ListItemVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        int viewCount = getChildCount();
        Logger.log("onDetachedFromWindow: " + viewCount);
        // Stops the shared player and drops the children only when the frame holds children and
        // the player is playing; otherwise the children stay attached.
        if (viewCount > 0 && VideoPlayerManager.getInstance().isPlaying()) {
            VideoPlayerManager.getInstance().stop();
            removeAllViews();
        }
    }
}
