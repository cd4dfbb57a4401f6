/*
 * A LinearLayout that redraws a caller-supplied like icon whenever a `FoundLikeEvent` is posted,
 * taking the liked or unliked state from a stored `YingSiMainEntity`. It subscribes to the event
 * bus only while attached to a window. Both the icon and the entity must be set through the
 * setters; until then, events are ignored.
 */
package com.bramelix.yingsi.ui.activitys.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.events.FoundLikeEvent;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;

public class FoundLikeEventLayout extends LinearLayout {

    public ImageView likeIcon;
    public YingSiMainEntity yingsiMainEntity;

    public FoundLikeEventLayout(Context context) {
        super(context);
    }

    public FoundLikeEventLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means only layouts currently in a
        // window receive events.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FoundLikeEvent eventObject) {
        // Either reference still being null makes the event a no-op rather than an error.
        if (likeIcon != null && yingsiMainEntity != null) {
            likeIcon.setImageResource(yingsiMainEntity.isLike() ? R.drawable.found_icon_like_s : R.drawable.found_icon_like_n);
        }
    }

    public void setLikeIcon(ImageView likeIcon) {
        this.likeIcon = likeIcon;
    }

    public ImageView getLikeIcon() {
        return likeIcon;
    }

    public void setYingsiMainEntity(YingSiMainEntity yingsiMainEntity) {
        this.yingsiMainEntity = yingsiMainEntity;
    }

    public YingSiMainEntity getYingsiMainEntity() {
        return yingsiMainEntity;
    }
}
