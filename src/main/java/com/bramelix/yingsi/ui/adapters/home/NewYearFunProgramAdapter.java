/*
 * Shows program entries, each made of an image loaded through Glide as a bitmap and a name. Unless
 * noShadow is set, every loaded bitmap is redrawn by createShadowBitmap onto a new bitmap through
 * the shared shadowPaint before it is displayed. noShadow is read when each load finishes, so it
 * should be set before the data is bound.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.home.FunProgramEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import unnamed.ResourceUtils;

/**
 * 春节娱乐节目适配器
 */
public class NewYearFunProgramAdapter extends BoxBaseQuickAdapter<FunProgramEntity> {
    /**
     * 作品阴影
     */
    public Paint shadowPaint = new Paint();

    /**
     * 作品不需要阴影
     */
    public boolean noShadow;

    public NewYearFunProgramAdapter(@Nullable List<FunProgramEntity> data) {
        super(R.layout.adapter_chinese_new_year_fun_program_layout, data);

        // 阴影画笔初始化
        shadowPaint.setAntiAlias(true);
        // The paint is configured once here and shared by every createShadowBitmap call, so
        // changing it affects all later loads.
        shadowPaint.setColor(Color.parseColor("#806F6F6F"));
    }

    public void setNoShadow(boolean noShadow) {
        this.noShadow = noShadow;
    }

    /**
     * 创建阴影图片
     */
    public final Bitmap createShadowBitmap(Bitmap bitmap) {
        // A null input is returned unchanged, so the caller gets null back.
        if (bitmap == null) {
            return bitmap;
        }
        // 创建shadowImage
        Bitmap shadowImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        // 创建画布
        Canvas shadowCanvas = new Canvas(shadowImage);
        // 绘制图片
        shadowCanvas.drawBitmap(bitmap, 0, 0, shadowPaint);
        return shadowImage;
    }

    @Override
    public void convert(BaseViewHolder helper, FunProgramEntity item) {
        final ImageView contentImageView = helper.getView(R.id.content_image_view);

        Glide.with(ResourceUtils.getAppContext())
                .load(item.getImage())
                .asBitmap()
                .into(new BitmapImageViewTarget(contentImageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> into) {
                        // A null resource leaves the view unchanged.
                        if (resource != null) {
                            contentImageView.setImageBitmap(noShadow ? resource : createShadowBitmap(resource));
                        }
                    }
                });

        ((TextView) helper.getView(R.id.content_name_view)).setText(item.getName());
    }
}
