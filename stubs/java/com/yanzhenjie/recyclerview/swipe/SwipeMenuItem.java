/** Stand-in for yanzhenjie's SwipeMenuItem (not served by the registry): only the members this app calls. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** One menu button: a background, an icon centred on it, a width and a height in pixels. */
public class SwipeMenuItem {

    private final Context context;
    Drawable background;
    Drawable image;
    int width;
    /** Pixels, or ViewGroup.LayoutParams.MATCH_PARENT for the row's height. */
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        this.background = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        this.image = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
