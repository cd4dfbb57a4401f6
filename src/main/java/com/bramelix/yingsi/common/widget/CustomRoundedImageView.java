/*
 * RoundedImageView that loads images with Glide, either as a circular avatar through
 * RoundedAvatarTarget or as a bitmap with a chosen corner radius. A PressedStateHelper gives it a
 * pressed look while touched. Unlike CustomImageView, it calls Glide.with(getContext()) without
 * checking for a finishing Activity, and it keeps no url, target or load listener.
 */
package com.bramelix.yingsi.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weitu666.weitu.R;

import unnamed.Logger;
import unnamed.MediaErrorReporter;
import unnamed.PressedStateHelper;
import unnamed.RoundedAvatarTarget;

@SuppressLint("AppCompatCustomView")
public class CustomRoundedImageView extends RoundedImageView {

    public PressedStateHelper mViewPressedHelper;

    public CustomRoundedImageView(Context context) {
        super(context);
        init();
    }

    public CustomRoundedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor forces CENTER_CROP; the other two keep the scale type given by the
        // parent or by XML.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        init();
    }

    public CustomRoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mViewPressedHelper = new PressedStateHelper();
        mViewPressedHelper.attach(this);
    }


    public static String getDrawableUri(int drawableId) {
        return "";
    }


    // Loading
    /**
     * Load resource.
     *
     * @param url Image url
     */
    public void load(String url) {
        Logger.d("load url: " + url);
        // color999999 serves as both error image and placeholder, and the corner radius is 0.
        loadImage(url, R.color.color999999, 0);
    }

    public void loadCircle(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url is replaced by getDrawableUri's result for default_user, which
            // is also the placeholder and the error image.
            url = getDrawableUri(R.drawable.default_user);
        }

        BitmapTypeRequest<String> imageRequest = Glide.with(getContext())
                .load(url)
                .asBitmap();

        imageRequest.listener(new MediaErrorReporter(url));
        imageRequest.placeholder(R.drawable.default_user);
        imageRequest.error(R.drawable.default_user);
        imageRequest.into(new RoundedAvatarTarget(CustomRoundedImageView.this));
    }


    public void load(String url, int width) {
        // width is passed on as the corner radius, so load(url, 20) rounds the corners by 20 in
        // the units setCornerRadius takes.
        loadImage(url, R.color.color999999, width);
    }


    public void loadImage(final String url, int defaultBackgroundId, float radius) {

        BitmapTypeRequest<String> imageRequest = Glide.with(getContext())
                .load(url)
                .asBitmap();
        imageRequest.listener(new MediaErrorReporter(url));
        imageRequest.placeholder(defaultBackgroundId);
        imageRequest.error(defaultBackgroundId);
        // Glide builds its own target for this view; defaultBackgroundId shows both while loading
        // and on failure.
        imageRequest.into(CustomRoundedImageView.this);
        // The radius is applied right after the request starts, before any bitmap arrives.
        setCornerRadius(radius);
    }


    /**
     * Update pressed state
     * @param pressed true if is pressed
     */
    private void updatePressed(boolean pressed){
        if(mViewPressedHelper != null){
            mViewPressedHelper.setPressed(pressed);
        }
    }

    /**
     * Enable or disable pressed effect
     * @param enabled true to activate
     */
    public void setHasPressedEffect(boolean enabled){
        if(null != mViewPressedHelper){
            mViewPressedHelper.setEffectEnabled(enabled);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same touch mapping as CustomImageView: DOWN and MOVE press, UP, CANCEL and OUTSIDE
        // release, extra pointers are ignored, and the event always goes on to the parent.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:{
                updatePressed(true);
            } break;

            case MotionEvent.ACTION_POINTER_DOWN: {
            } break;

            case MotionEvent.ACTION_POINTER_UP: {
            } break;

            case MotionEvent.ACTION_MOVE: {
                updatePressed(true);
            } break;

            case MotionEvent.ACTION_UP: {
                updatePressed(false);
            } break;

            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL: {
                updatePressed(false);
            } break;
        }

        return super.onTouchEvent(event);
    }
}
