/*
 * Plays one video URL full-screen on a screen that closes when dragged down. start puts the URL
 * into the intent, and onCreate reads it back. onCreate then makes the drag layout fade the
 * background, builds the player with loading, error and controller covers, and starts looping
 * playback inside the container. The pause, resume and destroy callbacks all act on the same
 * player field, so that field must be created in onCreate before any of them run.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseInjectActivity;
import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.weitu666.weitu.R;

import unnamed.ControllerCoverReceiver;
import unnamed.ErrorCoverReceiver;
import unnamed.LoadingCoverReceiver;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import unnamed.VideoPlayerManager;
import unnamed.VideoUrlCache;

/**
 * 视频播放页面
 */
public class LetterVideoPlayActivity extends BaseInjectActivity {

    /**
     * LetterVideoPlayActivity_ViewBinding fills these three fields from the layout;
     * mBackgroundLayout is the view whose alpha follows the drag.
     */
    @BindView(R.id.background_layout)
    public View mBackgroundLayout;
    @BindView(R.id.drag_close_layout)
    public WTDragCloseLayout mWTDragCloseLayout;
    @BindView(R.id.video_container)
    public FrameLayout mVideoContainer;

    /**
     * Holds the raw URL from the "video_url" extra, which is null if the screen was started
     * without that extra.
     */
    public String videoUrl;
    /**
     * Created in onCreate and shared by the swipe-dismiss handler and the pause, resume and
     * destroy callbacks.
     */
    public VideoPlayerManager player;

    /**
     * The "video_url" key must match the key that onCreate reads.
     */
    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, LetterVideoPlayActivity.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_letter_video_play;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra("video_url");
        // The drag layout is given the background view before the swipe listener is set.
        mWTDragCloseLayout.setBackgroundView(mBackgroundLayout);

        // 设置下拉关闭监听
        mWTDragCloseLayout.setOnSwipeListener(new WTDragCloseLayout.SwipeListener() {

            @Override
            public void onSwipeCancel() {
                mBackgroundLayout.setAlpha(1);
            }

            @Override
            public void onSwipeProgress(float progress) {
                // 设置背景渐渐透明
                float alpha = 1.0f - progress / WTDragCloseLayout.MAX_HEIGHT;
                // Alpha falls with drag distance and is clamped to 0.3..1: half of MAX_HEIGHT
                // gives 0.5, 0.8 of it gives 0.2 and is raised to 0.3, and a negative progress
                // gives more than 1 and is lowered to 1.
                if (alpha < 0.3) {
                    alpha = 0.3f;
                }
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                mBackgroundLayout.setAlpha(alpha);
            }

            @Override
            public void onSwipeDismiss() {
                // On dismiss the background goes fully clear, playback stops and the player is
                // released before the screen is closed through the back action.
                mBackgroundLayout.setAlpha(0);
                player.stop();
                player.release();
                onBackPressed();
            }
        });

        // The three covers are registered under string keys in one ReceiverGroup, and the group is
        // attached before play is called.
        player = VideoPlayerManager.create();
        // 添加视图组
        ReceiverGroup builder = new ReceiverGroup();
        builder.addReceiver("loading_cover", new LoadingCoverReceiver(this));
        builder.addReceiver("error_cover", new ErrorCoverReceiver(this));
        builder.addReceiver("controller_cover", new ControllerCoverReceiver(this));
        player.setReceiverGroup(builder);

        // The value returned by VideoUrlCache.resolve, not videoUrl itself, is what gets played.
        String url = VideoUrlCache.getInstance().resolve(videoUrl);
        // The wrapper receives the built MediaSource and returns a looping version of it.
        ExoDataSource source = new ExoDataSource(url, new ExoDataSource.SourceWrapper() {
            @Override
            public MediaSource wrap(MediaSource unwrappedSource) {
                // Every source is wrapped in a LoopingMediaSource before it reaches the player.
                return new LoopingMediaSource(unwrappedSource);
            }
        });
        // Caching and the user agent are set on the source before it is handed to the player.
        source.setCache(false);
        source.setUserAgent("");

        // Playback renders into mVideoContainer.
        player.play(mVideoContainer, source, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 播放器销毁
        player.setReceiverGroup(null);
        player.stop();
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 播放器暂停播放
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 播放器继续播放
        player.resume();
    }

    @Override
    public void overrideEnterAnimation() {
        // The screen enters by sliding up from the bottom and leaves by sliding down, matching the
        // swipe-down close.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

}
