/*
 * Shows a user's display name as styled text, with an identity badge at the start when the user is
 * flagged and an optional title image in front of the name. setUserInfo stores the entity, builds
 * the text with a SpanBuilder and shows it at once. When a title URL exists, Glide loads the
 * image, and its callback attaches it at the title tag only if the stored entity has not changed
 * since.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.AppUtils;
import unnamed.LinkMovementHelper;
import unnamed.SpanBuilder;

public class LetterUserCardNickNameTextView extends AppCompatTextView{

    /**
     * Default size for the name span; setSpanTextSize changes it only for the next setUserInfo
     * call.
     */
    public int mTextSize = 12;

    public int mFaceTitleSizeWidth;
    public int mFaceTitleSizeHeight;
    public static final String titleTag = "+TITLE+";
    public static final String vTag = "+V+";

    public UserInfoEntity mUserInfo;

    public LetterUserCardNickNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFaceTitleSizeWidth = AppUtils.getResources().getDimensionPixelSize(R.dimen.ys_face_title_size_width);
        mFaceTitleSizeHeight = AppUtils.getResources().getDimensionPixelSize(R.dimen.ys_face_title_size_height);
    }

    public void setSpanTextSize(int textSize){
        mTextSize = textSize;
    }

    public void setUserInfo(UserInfoEntity userInfo){
        mUserInfo = userInfo;
        if (mUserInfo == null){
            setText("");
            return;
        }
        String name = null;
        int isV = -1;
        String faceTitleUrl = null;

        if (userInfo != null) {
            name = userInfo.getShowUserName();
            userInfo.getAvatar();
            userInfo.getUId();
            isV = userInfo.getIsV();
            userInfo.getIsSys();
            userInfo.getIsBeDisabled();
            userInfo.getVip();
            faceTitleUrl = userInfo.getFaceTitleUrl();
        }

        String targetText = name + " ";
        // Only isV equal to 1 shows the badge; any other value clears all compound drawables.
        if (isV == 1){
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.public_ic_identity, 0, 0, 0);
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (!TextUtils.isEmpty(faceTitleUrl)) {
            // Example: name Amy with a title URL gives "+TITLE+ Amy "; only the name range is
            // styled below.
            targetText = titleTag + " " + targetText;
        }

        SpanBuilder builder = new SpanBuilder(targetText);
        SpanBuilder.Range range = builder.findRange(name);
        builder.setForegroundColor(R.color.color999999, range);
        builder.setStyle(Typeface.NORMAL, range);
        builder.setAbsoluteSize(mTextSize, range);

        if (!TextUtils.isEmpty(faceTitleUrl)) {
            DrawableTypeRequest<String> imageRequest = Glide.with(getContext()).load(faceTitleUrl);
            imageRequest.override(mFaceTitleSizeWidth, mFaceTitleSizeHeight);
            imageRequest.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    // A later setUserInfo with another entity replaces mUserInfo, so a load still
                    // in flight for the earlier user is dropped instead of overwriting the newer
                    // text. The test compares references, so even an equal but new entity discards
                    // it.
                    if (mUserInfo != userInfo) {
                        return;
                    }
                    builder.setDrawable(titleTag, resource);
                    setText(builder.getBuilder());
                }
            });

        }

        setText(builder.getBuilder());
        setMovementMethod(LinkMovementHelper.getInstance());
    }
}
