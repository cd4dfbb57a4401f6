/*
 * A FrameLayout that shows a like icon kept in step with `FoundLikeEvent`, like the LinearLayout
 * version. Here the icon and a shadow container are found among its own inflated children, and
 * only the entity is supplied by the caller. While attached, each posted event re-reads the
 * entity's like state. Every draw pass also logs the container's margins, width and horizontal
 * translation.
 */
package com.bramelix.yingsi.ui.activitys.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.events.FoundLikeEvent;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.Logger;

public class FoundWeekStoryFrameLayout extends FrameLayout {

    public View mContainerLayout;
    public ImageView likeIcon;
    public YingSiMainEntity yingsiMainEntity;

    public FoundWeekStoryFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups run after inflation, when children exist. `mContainerLayout` is
        // dereferenced without a null check in `dispatchDraw`, so the layout must contain
        // `found_img_shadow_layout`.
        mContainerLayout = findViewById(R.id.found_img_shadow_layout);
        likeIcon = findViewById(R.id.like_icon);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The cast to FrameLayout params holds only while the container's parent creates that
        // type, e.g. when it is a direct child of this layout. Otherwise it throws
        // ClassCastException on every draw.
        LayoutParams lp = (LayoutParams) mContainerLayout.getLayoutParams();

        // Runs on every draw after the children have been drawn, so the values logged are those in
        // effect for that frame.
        Logger.log("%d, %d, %d", lp.topMargin, lp.leftMargin, lp.width);
        Logger.log("tranx: " + mContainerLayout.getTranslationX());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FoundLikeEvent eventObject) {
        if (likeIcon != null && yingsiMainEntity != null) {
            likeIcon.setImageResource(yingsiMainEntity.isLike() ? R.drawable.found_icon_like_s : R.drawable.found_icon_like_n);
        }
    }

    public void setYingsiMainEntity(YingSiMainEntity yingsiMainEntity) {
        this.yingsiMainEntity = yingsiMainEntity;
    }

    public YingSiMainEntity getYingsiMainEntity() {
        return yingsiMainEntity;
    }
}
