/*
 * Text view counterpart of AnimImageView. Its constructor installs the one click listener, which
 * plays AnimViewKnife.playClickAnim and reads onClickAnimListener only once the animation ends.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that plays the AnimViewKnife press animation when clicked and then tells its
 * OnClickAnimListener.
 */
public class AnimTextView extends AppCompatTextView {

    public OnClickAnimListener onClickAnimListener;

    public AnimTextView(Context context) {
        this(context, null);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A caller's setOnClickListener would replace this listener and the animation with it, so
        // callers register through setOnClickAnimListener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new animation even while one is running. Unlike
                // AnimViewKnife.bind, every click leads to its own onAnimEnd.
                AnimViewKnife.playClickAnim(v, new Runnable() {
                    @Override
                    public void run() {
                        if (onClickAnimListener != null) {
                            onClickAnimListener.onAnimEnd();
                        }
                    }
                });
            }
        });
    }

    public void setOnClickAnimListener(OnClickAnimListener listener) {
        onClickAnimListener = listener;
    }

    public interface OnClickAnimListener {
        void onAnimEnd();
    }
}
