/*
 * Full-screen viewer for one image given as a path or http address in the intent. start puts the
 * value under the "file_path" extra, and onCreate reads it back, hooks the close button to back
 * navigation and loads. An empty value shows a default drawable. Otherwise a Lottie animation
 * plays while Glide fetches the image into the zoomable view, and the animation is stopped and
 * hidden whether the load succeeds or fails.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.weitu666.weitu.R;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;


/**
 * 图片详情
 */
public class ImageDetailActivity extends BaseLayoutActivity {

  @BindView(R.id.image_details_image_view)
  public PhotoView imageDetailsImageView;
  @BindView(R.id.loading_anim_image_view)
  public LottieAnimationView loadingAnimImageView;
  @BindView(R.id.closeBtn)
  public ImageView closeBtn;

  public String filePath;
  public static void start(Context context, String filePath) {
    Intent intent = new Intent(context, ImageDetailActivity.class);
    intent.putExtra("file_path", filePath);
    context.startActivity(intent);
  }

  @Override
  public void overrideEnterAnimation() {
    // Opens sliding up from the bottom and closes sliding down, while the other screen stays
    // still.
    overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
  }

  @Override
  public void overrideExitAnimation() {
    overridePendingTransition(R.anim.nothing, R.anim.slide_down);
  }

  @Override
  public boolean hasToolbar() {
    // With no toolbar, the close button is the on-screen way out.
    return false;
  }

  @Override
  public int getContentLayoutRes() {
    return R.layout.activity_image_details_layout;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    filePath = getIntent().getStringExtra("file_path");
    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    loadImage();
  }

  public final void loadImage() {

    if (TextUtils.isEmpty(filePath)) {
      // 设置默认图片
      imageDetailsImageView.setImageResource(R.drawable.default_user_all_bg);
    } else {
      // 显示加载的动画
      loadingAnimImageView.setVisibility(View.VISIBLE);
      loadingAnimImageView.playAnimation();
      // 加载图片
      final DrawableTypeRequest<String> request = Glide.with(this).load(toImageUrl(filePath));
      // The same color shows while loading and after a failure, so a failed image leaves a plain
      // background.
      request.placeholder(R.color.titleBackgroundColor);
      request.error(R.color.titleBackgroundColor);

      // A custom target sets the drawable by hand so the animation can be stopped on both
      // outcomes.
      request.into(new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
          imageDetailsImageView.setImageDrawable(drawable);
          loadingAnimImageView.pauseAnimation();
          loadingAnimImageView.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
          super.onLoadFailed(e, errorDrawable);
          loadingAnimImageView.pauseAnimation();
          loadingAnimImageView.setVisibility(View.GONE);
        }
      });
    }
  }

  public final String toImageUrl(String filePath) {
    String imageUrl;
    if (TextUtils.isEmpty(filePath)) {
      imageUrl = "";
    } else if (filePath.startsWith("http")) {
      imageUrl = filePath;
    } else {
      imageUrl = "file://" + filePath;
    }
    return imageUrl;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
