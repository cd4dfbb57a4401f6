/*
 * Lays out a fixed-aspect card holding the current user's avatar, nickname and a QR code for
 * mQrcodeUrl. Children come from the inflated XML: onFinishInflate finds them and fills the avatar
 * and nickname from UserInfoSp. onMeasure derives every size from the given width, then renders
 * the QR bitmap through an Rx chain and sets it when it arrives. setQrcodeUrl therefore has to run
 * before the measure pass that should show the code.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import rx.functions.Func1;
import rx.Observable;
import unnamed.QrCodeUtils;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;

/**
 * timeline image 处理
 */
public class TaskTimelineImageLayout extends FrameLayout {

    public String mQrcodeUrl;

    public CustomImageView mAvatar;
    public ImageView mQrcode;
    public TextView mNickname;

    public TaskTimelineImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public String getQrcodeUrl() {
        return mQrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        mQrcodeUrl = qrcodeUrl;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mAvatar = (CustomImageView) findViewById(R.id.avatar);
        mQrcode = (ImageView) findViewById(R.id.qrcode);
        mNickname = (TextView) findViewById(R.id.nickname);

        mAvatar.loadCircleAvatar(UserInfoSp.getInstance().getAvatar());
        mNickname.setText(UserInfoSp.getInstance().getNickname());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height keeps a 660:984 ratio to the width, and both are forced EXACTLY; a width of 330
        // gives 492.
        int height = width * 984 / 660;
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);

        // Child sizes scale from a 330-wide design. At width 330 the avatar is 74 square and the
        // nickname sits 9dp below the avatar's height. The QR code is 164 square and starts at
        // 492*0.44 = 216 from the top.
        final int avatarWidth = width * 74 / 330;
        final FrameLayout.LayoutParams avatarLayoutParams = (LayoutParams) mAvatar.getLayoutParams();
        avatarLayoutParams.width = avatarWidth;
        avatarLayoutParams.height = avatarWidth;
        mAvatar.setLayoutParams(avatarLayoutParams);

        final FrameLayout.LayoutParams nicknameLayoutParams = (LayoutParams) mNickname.getLayoutParams();
        nicknameLayoutParams.topMargin = (int) (avatarWidth + 9 * getResources().getDisplayMetrics().density);
        mNickname.setLayoutParams(nicknameLayoutParams);

        final int qrWidth = width * 164 / 330;
        final FrameLayout.LayoutParams qrcodeLayoutParams = (LayoutParams) mQrcode.getLayoutParams();
        qrcodeLayoutParams.width = qrWidth;
        qrcodeLayoutParams.height = qrWidth;
        qrcodeLayoutParams.topMargin = (int) ((height) * 0.44);
        mQrcode.setLayoutParams(qrcodeLayoutParams);

        // Each measure pass starts a new QR render at qrWidth square, and onNext sets the
        // resulting bitmap on mQrcode.
        Observable.just(mQrcodeUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        return QrCodeUtils.createQrCode(s, qrWidth, qrWidth);
                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        mQrcode.setImageBitmap(bitmap);
                    }
                });
    }
}
