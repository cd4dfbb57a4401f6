/*
 * Builds the name text for a UserInfoEntity in one pass: an optional title-image placeholder
 * token, the name sized by mTextSize, and a start drawable chosen from isV. The text is shown at
 * once with the token as plain characters. When Glide later delivers the title image, the same
 * SpanBuilder puts the drawable over the token and the text is set again. mUserInfo records the
 * user bound last, so an image that arrives late for an earlier user is dropped.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weitu666.weitu.R;

import unnamed.SpanBuilder;

/**
 * Shows a user's display name, preceded by the user's title image when there is one (and
 * setShowFaceTitle has not turned it off), with the identity icon at the start when isV is 1.
 */
public class NickNameTextView extends AppCompatTextView {

    /**
     * Placeholder written into the text where the title image will go; only setDrawable in the
     * image callback replaces it.
     */
    public static final String titleTag = "+TITLE+";

    public int mTextSize = 0;
    public boolean showFaceTitle = true;
    public int mFaceTitleSizeWidth;
    public int mFaceTitleSizeHeight;
    /**
     * Last user passed to setUserInfo; the image callback compares it by identity.
     */
    public UserInfoEntity mUserInfo;

    public NickNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFaceTitleSizeWidth = getResources().getDimensionPixelSize(R.dimen.ys_face_title_size_width);
        mFaceTitleSizeHeight = getResources().getDimensionPixelSize(R.dimen.ys_face_title_size_height);
    }

    /**
     * Name size in dp, used by the next setUserInfo; 0 keeps the view's own size.
     */
    public void setSpanTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setShowFaceTitle(boolean showFaceTitle) {
        this.showFaceTitle = showFaceTitle;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        mUserInfo = userInfo;
        if (userInfo == null) {
            setText("");
            return;
        }
        // A null name becomes empty, so the concatenation and the isEmpty check below never see
        // null.
        final String name = userInfo.getShowUserName() == null ? "" : userInfo.getShowUserName();
        final String faceTitleUrl = showFaceTitle ? userInfo.getFaceTitleUrl() : null;
        // Set on every non-null bind, so a reused view drops the identity icon when isV is not 1.
        setCompoundDrawablesRelativeWithIntrinsicBounds(userInfo.getIsV() == 1 ? R.drawable.public_ic_identity : 0, 0, 0, 0);

        String targetText = name;
        if (!TextUtils.isEmpty(faceTitleUrl)) {
            // The space keeps the image apart from the name, giving the token, a space and then
            // the name.
            targetText = titleTag + " " + name;
        }
        final SpanBuilder builder = new SpanBuilder(targetText);
        if (mTextSize > 0 && !name.isEmpty()) {
            builder.setAbsoluteSize(mTextSize, builder.findRange(name));
        }
        setText(builder.getBuilder());

        if (!TextUtils.isEmpty(faceTitleUrl)) {
            // Glide is asked for an image of mFaceTitleSizeWidth by mFaceTitleSizeHeight pixels;
            // the builder captured here is the one whose text is already on screen.
            Glide.with(getContext()).load(faceTitleUrl).into(new SimpleTarget<GlideDrawable>(mFaceTitleSizeWidth, mFaceTitleSizeHeight) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    // A view rebound to another user in the meantime keeps its new text.
                    if (mUserInfo != userInfo) {
                        return;
                    }
                    builder.setDrawable(titleTag, resource);
                    setText(builder.getBuilder());
                }
            });
        }
    }
}
