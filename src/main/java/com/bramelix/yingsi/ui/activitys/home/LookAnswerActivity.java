/*
 * Shows one question-and-answer entry passed in through the launching Intent: a cover image, a
 * formatted time, the author's avatar and name and, for video entries, looping playback with a
 * mute toggle. onCreate reads the extras, wires listeners, then binds the user views before the
 * entry views. Playback is requested from bindQaInfo and again on every onResume; onPause stops
 * the shared player and detaches this activity as its listener. If either extra is missing, both
 * bind methods finish the activity. Follow state lives in userInfo and is refreshed both by a
 * follow request and by FollowUserEvent.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseActivity;
import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.question.QaInfoEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.bramelix.yingsi.ui.widget.ListItemVideoContainer;
import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PlayerEventListener;
import unnamed.ResponseCallback;
import unnamed.StatusBarUtil;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.VideoPlayerManager;
import unnamed.VideoUrlCache;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * 查看回答详情页面
 */
public class LookAnswerActivity extends BaseActivity implements PlayerEventListener {
    /**
     * Every view field below is assigned from the layout by LookAnswerActivity_ViewBinding during
     * ButterKnife.bind and set back to null by its unbind.
     */
    @BindView(R.id.close_image_view)
    public ImageView closeImageView;

    @BindView(R.id.ask_question_text_view)
    public TextView askQuestionTextView;

    @BindView(R.id.question_text_view)
    public TextView questionTextView;

    @BindView(R.id.user_avatar_layout)
    public UserAvatarLayout35 userAvatarLayout;

    @BindView(R.id.user_name_text_view)
    public TextView userNameTextView;

    @BindView(R.id.user_info_layout)
    public RelativeLayout userInfoLayout;

    @BindView(R.id.bottom_content_layout)
    public RelativeLayout bottomContentLayout;

    @BindView(R.id.answer_text_view)
    public TextView answerTextView;

    @BindView(R.id.media_image_view)
    public CustomImageView mediaImageView;

    @BindView(R.id.video_container)
    public ListItemVideoContainer videoContainer;

    @BindView(R.id.sound_off_view)
    public CheckBox soundOffView;

    /**
     * Background layer whose alpha tracks the drag gesture; it is handed to wtDragCloseLayout as
     * its background view.
     */
    @BindView(R.id.wt_details_image_layout)
    public RelativeLayout wtDetailsImageLayout;
    @BindView(R.id.wt_gesture_view)
    public WTDragCloseLayout wtDragCloseLayout;

    @BindView(R.id.wd_answer_top_bg_image_view)
    public ImageView wdAnswerTopBgImageView;

    /**
     * Both come from Intent extras and stay null when absent, in which case bindUserInfo and
     * bindQaInfo finish the activity.
     */
    public QaInfoEntity qaInfo;
    public UserInfoEntity userInfo;
    public AudioManager audioManager;
    /**
     * Stays false when qaInfo is null, so the mute toggle stays hidden and playVideo2 does
     * nothing.
     */
    public boolean isVideo;
    public String videoUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_answer_layout);
        ButterKnife.bind(this);
        // Stops whatever the shared player was playing before this screen requests its own
        // playback.
        VideoPlayerManager.getInstance().stop();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Must run before the isVideo check and bindAllViews, since both read the fields it sets.
        initData();
        if (isVideo) {
            soundOffView.setVisibility(View.VISIBLE);
        }
        setupListeners();
        bindAllViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        this.qaInfo = (QaInfoEntity) intent.getSerializableExtra("b_key_data");
        this.userInfo = (UserInfoEntity) intent.getSerializableExtra("b_key_user");
        if (qaInfo != null) {
            isVideo = qaInfo.isVideo();
            videoUrl = qaInfo.getUrl();
        }
    }

    public void setupListeners() {
        AnimViewKnife ngAnimViewKnife = new AnimViewKnife();
        ngAnimViewKnife.bindDefault(askQuestionTextView);
        ngAnimViewKnife.setClickCallback(new AnimViewKnife.ClickCallback() {
            @Override
            public void onClick(View view) {
                AskQuestionActivity.launchForUser(getActivity(), userInfo);
                finish();
            }
        });
        soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists the choice before applying it, because playVideo2 and playVideoInLayout
                // read the stored mute flag each time playback starts.
                UserSettingsSp.getInstance().setMuteKey(isChecked);
                onMuteChanged(isChecked);
            }
        });
        wtDragCloseLayout.setBackgroundView(wtDetailsImageLayout);
        wtDragCloseLayout.setOnSwipeListener(new WTDragCloseLayout.SwipeListener() {
            @Override
            public void onSwipeCancel() {
                VideoPlayerManager.getInstance().resume();
                wtDetailsImageLayout.setAlpha(1f);
                closeImageView.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);
                bottomContentLayout.setVisibility(View.VISIBLE);
                wdAnswerTopBgImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSwipeProgress(float progress) {
                // Playback is paused for the whole drag and resumed only by onSwipeCancel.
                VideoPlayerManager.getInstance().pause();
                closeImageView.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                bottomContentLayout.setVisibility(View.GONE);
                wdAnswerTopBgImageView.setVisibility(View.GONE);
                // Example: progress at half of MAX_HEIGHT gives alpha 0.5; progress at 0.7 of
                // MAX_HEIGHT or beyond is clamped to 0.3; a negative progress would exceed 1 and
                // is clamped to 1.
                float alpha = 1f - progress / WTDragCloseLayout.MAX_HEIGHT;
                if (alpha < 0.3) {
                    alpha = 0.3f;
                }
                if (alpha > 1f) {
                    alpha = 1f;
                }
                wtDetailsImageLayout.setAlpha(alpha);
            }

            @Override
            public void onSwipeDismiss() {
                // Hides the background fully before leaving through the normal back path.
                wtDetailsImageLayout.setAlpha(0);
                onBackPressed();
            }
        });
        // Pushes the close button below the status bar by adding the status bar height to its
        // existing top margin; running this again would add the height a second time.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) closeImageView.getLayoutParams();
        int tempMargin = mLayoutParams.topMargin;
        mLayoutParams.topMargin = tempMargin + StatusBarUtil.getStatusBarHeight(this);
        closeImageView.setLayoutParams(mLayoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        // Events tagged with page 20 are ignored; any other event copies its follow flag into
        // userInfo and rebinds the user views.
        if (event.page == 20) {
            return;
        }
        if (this.userInfo == null) {
            return;
        }
        this.userInfo.setIsFollow(event.isFollow);
        bindUserInfo();
    }

    public void bindAllViews() {
        // If an extra is missing, bindUserInfo already calls finish and bindQaInfo calls it again
        // before either touches the views.
        bindUserInfo();
        bindQaInfo();
    }

    public final void playVideo2() {
        if (isVideo) {
            Logger.d("1 - playVideo()");
            VideoPlayerManager playerManager = VideoPlayerManager.getInstance();
            // Registering lets onPlayerEvent fade out the cover; onPause removes the registration.
            playerManager.addPlayerListener(this);
            playVideoInLayout(videoContainer, videoUrl);
            // setChecked only fires the change listener when the state actually changes, which
            // then stores the flag and applies the volume.
            soundOffView.setChecked(UserSettingsSp.getInstance().isMute());
        }
    }

    public final void bindQaInfo() {
        if (qaInfo == null || userInfo == null) {
            finish();
            return;
        }
        String mediaUrl = qaInfo.getMediaUrl();
        mediaImageView.load(mediaUrl);
        // answerTextView receives the formatted first time of the entry, not answer text.
        answerTextView.setText(TimeFormatter.formatTime(qaInfo.getFirstTime()));
        // Because onResume also calls playVideo2, a newly created activity requests playback
        // twice: here and again on resume.
        playVideo2();
    }

    public final void bindUserInfo() {
        if (qaInfo == null || userInfo == null) {
            finish();
            return;
        }
        userAvatarLayout.setUserInfo(userInfo);
        userNameTextView.setText(userInfo.getShowUserName());
        // Setting listeners replaces the earlier ones, so rebinding after a follow does not stack
        // handlers: the layout opens the profile, the avatar click triggers a follow.
        userAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfo);
            }
        });
        userAvatarLayout.setUserAvatarOnClickListener(new UserAvatarLayout.UserAvatarClickListener() {
            @Override
            public void onClick(View view) {
                followUser();
            }
        });
    }

    public final void followUser() {
        if (userInfo == null) {
            return;
        }
        // Only the success callback is handled; on success the flag is set locally and the views
        // rebound instead of reloading the user.
        UserApi.followUser((long) userInfo.getUId(), new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity result) {
                ToastUtils.show(AppUtils.getString(R.string.follow_success));
                userInfo.setIsFollow(1);
                bindUserInfo();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        playVideo2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the cover over the container while playback is stopped; onPlayerEvent fades it
        // out again when playback next starts.
        mediaImageView.animate().alpha(1.0f).setDuration(300).start();
        VideoPlayerManager.getInstance().stop();
        VideoPlayerManager.getInstance().removePlayerListener(this);
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // video rendering has started: fade out the cover image
        if (event == -99015) {
            Logger.d("onPlayerEvent start");
            mediaImageView.animate().alpha(0.0f).setDuration(300).start();
        }
    }

    public void setPlayerVolume(float volume) {
        // Passes the given volume with a fixed second argument of 0.
        VideoPlayerManager.getInstance().setVolume(volume, 0.f);
    }

    public final void playVideoInLayout(FrameLayout videoContainer, String url) {
        boolean isMute = UserSettingsSp.getInstance().isMute();
        Logger.d("do real playVideo: " + url + "; in view: " + videoContainer + "; " + videoContainer.getChildCount());
        // The original URL is swapped for the one VideoUrlCache returns before the source is
        // built.
        url = VideoUrlCache.getInstance().getPlayUrl(url);
        ExoDataSource dataSource = new ExoDataSource(url, new ExoDataSource.SourceWrapper() {
            @Override
            public MediaSource wrap(MediaSource mediaSource) {
                // Wrapping in LoopingMediaSource makes the video repeat instead of ending.
                return new LoopingMediaSource(mediaSource);
            }
        });
        // The stored mute flag is applied to the source itself, so playback starts muted without
        // waiting for the checkbox listener.
        dataSource.setMute(isMute);
        dataSource.setTag("");
        VideoPlayerManager.getInstance().play(videoContainer, dataSource);
    }

    public void onMuteChanged(boolean isMute) {
        // Unmuted, the raw music stream volume index is passed as a float, e.g. index 7 becomes
        // 7.0f; muted passes 0.
        setPlayerVolume(isMute ? 0.f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @OnClick(R.id.close_image_view)
    public void onViewClicked(View view) {
        // Only the close button is routed here, so any other id falls through unchanged.
        switch (view.getId()) {
            case R.id.close_image_view:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void overrideEnterAnimation() {
        // Enters sliding in from the bottom; overrideExitAnimation slides out downward.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }
}
