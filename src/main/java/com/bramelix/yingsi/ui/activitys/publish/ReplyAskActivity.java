/*
 * Lets the user answer a question by recording a video, taking a photo or picking a file, with the
 * question shown over a camera preview in a template background. The flow runs from onCreate: once
 * all permissions are granted, bindRecordControls wires the drag layout and record button, and
 * initPage loads templates and prepares the camera pad. startDrawPad runs only after both
 * setupDrawPad has set padReady and loadTemplates has set templateLoaded, whichever happens last,
 * and it retries itself on failure. Captured or picked media goes to PreviewReplyAskActivity with
 * the current label and question text, while submitAnswer renders the image layout to a bitmap and
 * queues a reply through ReplyAskRepository.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.question.PreviewReplyAskData;
import com.bramelix.yingsi.core.bo.question.QuestionBo;
import com.bramelix.yingsi.core.bo.question.QuestionConf;
import com.bramelix.yingsi.core.bo.question.QuestionLabelEntity;
import com.bramelix.yingsi.core.bo.question.QuestionMediaBo;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateEntity;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateList;
import com.bramelix.yingsi.core.bo.question.ReplyAskBo;
import com.bramelix.yingsi.core.events.question.ReplyAskFinishEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.publish.dialog.QuestionTextInputDialog;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionDragLayout;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionTextBgLayout;
import com.bramelix.yingsi.ui.widget.videorecord.RecordButton;
import com.lansosdk.box.CameraLayer;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.onDrawPadErrorListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadSnapShotListener;
import com.lansosdk.videoeditor.DrawPadCameraView;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.LanSongUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.FileUtils;
import rx.functions.Func1;
import unnamed.ImageSaver;
import unnamed.ImagePickCallback;
import unnamed.ImagePicker;
import unnamed.ClickUtils;
import unnamed.Logger;
import rx.Observable;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PickerResultParser;
import unnamed.QuestionApi;
import unnamed.ReplyAskRepository;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import unnamed.SensitiveWordFilter;
import unnamed.SimpleSubscriber;
import unnamed.ViewBitmapUtils;
import unnamed.WeiTuApi;

/**
 * 回复提问
 */

public class ReplyAskActivity extends BaseYingsiPostActivity {

    /**
     * Question id read from the "qa_qtrId" extra; it defaults to 0 when the extra is missing and
     * is copied into every preview and submitted reply.
     */
    public long qtrId;

    /**
     * Read once from SystemConfigSp when the class is initialized, so changes to that setting
     * later in the process are not seen; handleSelectedFile rejects picked videos longer than
     * this, and its toast gives the limit in seconds.
     */
    public static final int maxAnswerVideoTime = SystemConfigSp.getInstance().getQaAnswerVideoTime();

    @BindView(R.id.bg_image_view)
    public CustomImageView mBgImageView;

    @BindView(R.id.image_layout)
    public View mImageLayout;

    @BindView(R.id.question_text_view)
    public TextView mQuestionTextView;

    @BindView(R.id.question_label_bg_layout)
    public QuestionTextBgLayout mQuestionLabelBgLayout;

    @BindView(R.id.hint_input_text)
    public TextView mHintInputTextView;

    @BindView(R.id.answer_text)
    public TextView mAnswerTextView;

    @BindView(R.id.video_mode_layout)
    public View mVideoModeLayout;

    @BindView(R.id.btn_next)
    public View mBtnNext;

    @BindView(R.id.btn_record_video)
    public RecordButton mRecordButton;

    @BindView(R.id.question_drag_layout)
    public QuestionDragLayout mQuestionDragLayout;

    @BindView(R.id.id_fullrecord_padview)
    public DrawPadCameraView drawPadCamera;

    @BindView(R.id.reply_root_layout)
    public View mReplyRootLayout;

    @BindView(R.id.reply_tip_layout)
    public View mReplyTipLayout;

    @BindView(R.id.reply_tip_text)
    public TextView mReplyTipText;

    public String askText;     // 提问的文案

    /**
     * Position in the template's color list; -1 means no color has been cycled yet, so the first
     * tap on the label picks a random start.
     */
    public int colorIndex = -1;

    /**
     * The flags reuse an instance already at the top of the task instead of stacking a second
     * reply screen.
     */
    public static void start(Context context, long qtrId, String askText) {
        final Intent intent = new Intent(context, ReplyAskActivity.class);
        intent.putExtra("qa_text", askText);
        intent.putExtra("qa_qtrId", qtrId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_post_question_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.reply_ask_root_base_container;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * selectedLabel is the answer-text color: it starts as the first entry of the answer color
     * list and is replaced by the choice made in the text input dialog.
     */
    public QuestionLabelEntity selectedLabel;      // 用户选择的标签
    /**
     * answerLabel is the label last passed to applyLabel; it colors the question background and is
     * the one sent with previews and submitted replies.
     */
    public QuestionLabelEntity answerLabel;        // 生效的标签

    public CameraLayer cameraLayer = null;
    public String videoPath = null;
    public boolean frontCamera = false; // 默认后置

    /**
     * snapshotting blocks extra snapshots until the pad's snapshot callback returns; padReady and
     * templateLoaded are the two preconditions for startDrawPad; drawPadRunning stops a second
     * start while the preview is live.
     */
    public boolean snapshotting = false;
    public boolean padReady = false;
    public boolean templateLoaded = false;
    public boolean drawPadRunning = false;

    public Handler handler = new Handler();

    /**
     * Queued by retryStartDrawPad; it rechecks padReady because the task can fire after the pad
     * has been torn down.
     */
    public Runnable startDrawPadTask = new Runnable() {
        @Override
        public void run() {
            if (padReady) {
                startDrawPad();
            }
        }
    };

    public onDrawPadProgressListener progressListener = new onDrawPadProgressListener() {
        @Override
        public void onProgress(DrawPad drawpad, long currentTimeUs) {

        }
    };

    /**
     * Set while the captured bitmap is being saved, so a second tap on next during the save does
     * nothing.
     */
    public boolean submitting = false; // 正在提交中

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are written by start().
        qtrId = getIntent().getLongExtra("qa_qtrId", 0);
        askText = getIntent().getStringExtra("qa_text");
        mQuestionTextView.setText(askText);

        // Without every permission the root layout stays hidden and setup waits for
        // onGetPermission, which the permission library calls for request code 1001 once access is
        // granted.
        if (PermissionHelper.hasAllPermissions(this)) {
            bindRecordControls();
            initPage();
        } else {
            mReplyRootLayout.setVisibility(View.INVISIBLE);
            PermissionRequester.requestPermissions(this, "应用需要读取相册图片以及相机和录音权限", 1001, PermissionHelper.getAllPermissions());
        }

        // Loaded whatever the permission result, since submitAnswer checks the answer text against
        // this list.
        SensitiveWordFilter.loadSensitiveWords();
    }

    /**
     * Closes this screen whenever a ReplyAskFinishEvent is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReplyAskFinishEvent event) {
        finish();
    }

    @AfterPermissionGranted(1001)
    public void onGetPermission() {
        if (PermissionHelper.hasAllPermissions(this)) {
            bindRecordControls();
            initPage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A settings dialog is shown only when some permission is permanently denied; otherwise
        // nothing happens here.
        if (PermissionRequester.somePermissionPermanentlyDenied(this, PermissionHelper.getAllPermissionList())) {
            PermissionHelper.showSettingsDialog(this, "在设置-应用-木问题-权限中开启相机,录音以及读写手机存储权限，以正常使用该功能");
        }
    }

    /**
     * Places the tip above the question: it tries to leave a 15dp gap, and if that would push it
     * higher than it can go it falls back to the smaller of 49dp and the space directly above.
     * Example at 2px per dp with question top 300 and tip height 60: tipTop 240, target 210,
     * max(210, min(98, 240)) gives 210. With question top 100: tipTop 40, target 10, max(10,
     * min(98, 40)) gives 40, so the tip sits flush against the question.
     */
    public final void layoutReplyTip() {
        int topPadding = mQuestionDragLayout.getQuestionMinTopPadding();
        // Nothing is moved until the drag layout reports a positive top padding.
        if (topPadding <= 0) return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mReplyTipLayout.getLayoutParams();
        int height = mReplyTipLayout.getMeasuredHeight();
        int checkPadding = DensityUtils.dp2px(getApplicationContext(), 15);
        int maxPadding = DensityUtils.dp2px(getApplicationContext(), 49);
        int tipTop = topPadding - height;
        int targetPadding = tipTop - checkPadding;
        targetPadding = Math.max(targetPadding, Math.min(maxPadding, tipTop));
        params.topMargin = targetPadding;
        mReplyTipLayout.setLayoutParams(params);
    }

    /**
     * 提交回答
     */
    public final synchronized void submitAnswer() {
        if (submitting) {
            return;
        }

        final String text = mAnswerTextView.getText().toString();
        // Text that is only whitespace counts as empty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            showToast("请输入回复");
            return;
        }

        // A match stops the submit with no toast here.
        if (SensitiveWordFilter.containsSensitiveWord(text)) {
            return;
        }

        // 截图时隐藏输入提示
        int hintVisibility = mHintInputTextView.getVisibility();
        if (hintVisibility == View.VISIBLE) {
            mHintInputTextView.setVisibility(View.INVISIBLE);
        }
        // The hint is hidden only for the capture and then set back to its earlier visibility, so
        // it never appears in the submitted image.
        final Bitmap bitmap = ViewBitmapUtils.capture(mImageLayout);
        mHintInputTextView.setVisibility(hintVisibility);

        submitting = true;
        // The saved file's path is passed as the media key of the reply; submitting is cleared in
        // both callbacks so that a failed save lets the user try again.
        ImageSaver.save(getApplicationContext(), bitmap, new ImageSaver.SaveCallback() {
            @Override
            public void onSuccess(File bitmapFile) {
                submitReplyWithMedia(text, bitmapFile.getAbsolutePath());
                submitting = false;
            }

            @Override
            public void onFailure(Exception e) {
                showToast("保存图片错误：" + e.getMessage());
                submitting = false;
            }
        });

    }

    public final void initPage() {
        // The error view's retry reloads the templates.
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTemplates();
            }
        });

        loadTemplates();
        // videoPath must be set before setupDrawPad, because updateEncodeParams hands this path to
        // the encoder.
        videoPath = LanSongFileUtil.newMp4PathInBox();
        setupDrawPad();
    }

    /**
     * Configures the camera pad but does not start it; padReady is set last, so startDrawPad
     * cannot run on a pad that is only half set up.
     */
    public final void setupDrawPad() {
        updateEncodeParams();

        drawPadCamera.setOnDrawPadProgressListener(progressListener);
        // frontCamera is read only here, so the first camera comes from its default value, the
        // rear camera.
        drawPadCamera.setCameraParam(frontCamera, null);
        // 是否需要录制麦克风的声音(录制recordDrawpad产生视频的声音)
        drawPadCamera.setRecordMic(true);

        drawPadCamera.setOnViewAvailable(new DrawPadCameraView.onViewAvailable() {
            @Override
            public void viewAvailable(DrawPadCameraView v) {
                // The view being ready is one of the triggers that try startDrawPad; the gate
                // inside still waits for the templates.
                startDrawPad();
            }
        });

        drawPadCamera.setOnDrawPadErrorListener(new onDrawPadErrorListener() {
            @Override
            public void onError(DrawPad v, int what) {
                Logger.debug("DrawPad容器线程运行出错!!!" + what);
            }
        });

        // 拍照回调，保存为图片文件后预览
        drawPadCamera.setOnDrawPadSnapShotListener(new onDrawPadSnapShotListener() {
            @Override
            public void onSnapShot(DrawPad v, Bitmap bmp) {
                // Cleared before the save, so the next photo can be taken even if this save fails.
                snapshotting = false;
                Logger.debug("拍照成功： " + bmp);
                ImageSaver.save(getApplicationContext(), bmp, new ImageSaver.SaveCallback() {
                    @Override
                    public void onSuccess(File bitmapFile) {
                        // A photo from the camera goes straight to the image preview once saved.
                        openImagePreview(bitmapFile.getAbsolutePath());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("保存图片错误：" + e.getMessage());
                    }
                });

            }
        });

        padReady = true;
    }

    public final void bindRecordControls() {
        // Makes visible the root that onCreate hid while permissions were pending.
        mReplyRootLayout.setVisibility(View.VISIBLE);

        mQuestionDragLayout.setChildViewClickListener(new QuestionDragLayout.ChildViewClickListener() {
            @Override
            public void onChildClick(View view) {
                // A tap on the label background cycles the question color; a tap on the answer or
                // hint text, or on blank space, opens the text dialog only when canEditAnswerState
                // allows it, and that method returns false.
                switch (view.getId()) {
                    case R.id.question_label_bg_layout:
                        pickNextColorState();
                        break;
                    case R.id.answer_text:
                    case R.id.hint_input_text:
                        if (canEditAnswerState()) {
                            showTextInputDialog();
                        }
                        break;
                }
            }

            @Override
            public void onBlankClick(View v) {
                if (canEditAnswerState()) {
                    showTextInputDialog();
                }
            }
        });

        // 录制事件回调
        mRecordButton.setClickListener(new RecordButton.OnRecordClickListener() {
            @Override
            public void onTakePhoto() {
                // 拍照
                if (snapshotting) {
                    // Repeated taps before the snapshot callback arrives are ignored.
                    return;
                }
                snapshotting = true;
                drawPadCamera.toggleSnatShot();
            }

            @Override
            public void onRecordFinish() {
                // 录制结束
                stopDrawPad();
                openVideoPreview(videoPath);
            }

            @Override
            public void onRecordStart() {
                // 开始录制
                FileUtils.deleteFile(videoPath);
                refreshEncodeParams();
                drawPadCamera.startRecord();
            }
        });

        // 置空隐藏内容
        resetViews();
    }

    /**
     * Puts the screen in camera mode: next button, template background and answer views hidden,
     * video controls and camera view shown.
     */
    public final void resetViews() {
        mBtnNext.setVisibility(View.GONE);
        mBgImageView.setVisibility(View.INVISIBLE);
        mHintInputTextView.setVisibility(View.INVISIBLE);
        mAnswerTextView.setVisibility(View.GONE);
        mVideoModeLayout.setVisibility(View.VISIBLE);
        drawPadCamera.setVisibility(View.VISIBLE);

        loadConfigData();
    }

    /**
     * A view with a full-screen aspect ratio gets the taller encode size and higher bitrate; any
     * other ratio, or a view not yet measured (zero size), gets the 544x960 settings.
     */
    public final void updateEncodeParams() {
        // 设置编码码率.
        if (drawPadCamera.getViewWidth() > 0 && drawPadCamera.getViewHeight() > 0) {
            if (LanSongUtil.isFullScreenRatio(drawPadCamera.getViewWidth(), drawPadCamera.getViewHeight())) {
                drawPadCamera.setRealEncodeEnable(544, 1088, 3584000, 25, videoPath);
            } else {
                drawPadCamera.setRealEncodeEnable(544, 960, 3072000, 25, videoPath);
            }
        } else {
            drawPadCamera.setRealEncodeEnable(544, 960, 3072000, 25, videoPath);
        }
    }

    /**
     * Does nothing unless the pad is running; clearing cameraLayer also makes the camera-switch
     * button do nothing until the pad is started again.
     */
    public final void stopDrawPad() {
        if (drawPadCamera != null && drawPadCamera.isRunning()) {
            drawPadCamera.stopDrawPad();
            cameraLayer = null;
            drawPadRunning = false;
        }
    }

    /**
     * Set only when templates load; pickNextColorState, showTextInputDialog and the preview
     * launchers read it.
     */
    public QuestionTemplateList templateList;
    @Override
    public void onResume() {
        super.onResume();
        // The pad was stopped in onPause, so the flag is reset and a start is posted to run after
        // the view's current layout pass.
        drawPadRunning = false;
        drawPadCamera.post(new Runnable() {
            @Override
            public void run() {
                startDrawPad();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDrawPad();
    }

    /**
     * 加载模板列表
     */
    public final void loadTemplates() {
        // Shows the loading state; success replaces it with content, failure shows the error state
        // whose click calls this method again.
        showLoadingState();
        WeiTuApi.getQuestionTemplates(new ResultCallback2<QuestionTemplateList>() {
            @Override
            public void onSuccess(int code, String msg, QuestionTemplateList questionTemplateList) {
                showContent();
                templateList = questionTemplateList;
                // The first answer color becomes the default answer text color.
                selectedLabel = questionTemplateList.getAnswerColorList().get(0);

                List<QuestionTemplateEntity> templates = templateList.getList();
                int count = CollectionUtils.size(templates);
                // Picks a random template, from index 0 to count-1.
                int index = new Random().nextInt(count);

                applyTemplateEntity(templates.get(index));

                // Setting this flag before posting startDrawPad opens the second gate; the post
                // lets the start run after this callback returns.
                templateLoaded = true;
                drawPadCamera.post(new Runnable() {
                    @Override
                    public void run() {
                        startDrawPad();
                    }
                });

                // Also called from resetViews; replyTip is kept from the first success, so a later
                // call shows the same tip again.
                loadConfigData();
            }

            @Override
            public void onFailure(Throwable e) {
                showErrorState();
            }
        });
    }

    public final void loadConfigData() {
        QuestionApi.getQuestionConf(new ResultCallback2<QuestionConf>() {
            @Override
            public void onSuccess(int code, String msg, QuestionConf result) {

                Random random = new Random();
                // The tip is picked only once per screen instance.
                if (TextUtils.isEmpty(replyTip)) {
                    List<String> cameraTips = result.getCameraList();
                    replyTip = pickRandom(random, cameraTips);
                }

                String tips = replyTip;

                // An empty or missing tip list gives a null tip, which hides the tip layout.
                mReplyTipLayout.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
                mReplyTipText.setText("小提示：" + tips);

                // Posted so that layoutReplyTip reads the tip's measured height after the new text
                // has been laid out.
                mReplyTipLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutReplyTip();
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Returns a uniformly random item, or null when the list is empty.
     */
    public final String pickRandom(Random random, List<String> items) {
        if (!CollectionUtils.isEmpty(items)) {
            int index = random.nextInt(CollectionUtils.size(items));
            return items.get(index);
        }

        return null;
    }

    public String replyTip;

    /**
     * Removing the pending task first keeps at most one retry queued; each failed start lands here
     * again, so retries repeat every 1.5 seconds until a start succeeds or the pad is running.
     */
    public final void retryStartDrawPad() {
        handler.removeCallbacks(startDrawPadTask);
        if (!drawPadRunning) {
            stopDrawPad();
            handler.postDelayed(startDrawPadTask, 1500);
        }
    }

    /**
     * Synchronized with the running flag so overlapping triggers (view available, resume, template
     * load, retry) start the pad once.
     */
    public final synchronized void startDrawPad() {
        if (!padReady || !templateLoaded || drawPadRunning) {
            return;
        }

        updateEncodeParams();
        Logger.debug("startDrawPad: " + drawPadCamera.getSurfaceTexture() + ", " + drawPadCamera.getRenderer() + ", " + drawPadCamera.getPadWidth() + ", " + drawPadCamera.getPadHeight());
        boolean success = drawPadCamera.setupDrawpad();
        if (success) {
            cameraLayer = drawPadCamera.getCameraLayer();
            // The pad counts as running only when it was set up and also produced a camera layer;
            // any other result stops the pad and schedules a retry.
            if (cameraLayer != null) {
                Logger.debug("drawpad 预览成功");
                drawPadCamera.startPreview();
                drawPadRunning = true;
                return;
            }

            Logger.debug("drawpad 预览失败");
        } else {
            Logger.debug("建立drawpad线程失败.");
        }

        retryStartDrawPad();
    }

    public final void refreshEncodeParams() {
        updateEncodeParams();
    }

    @OnClick(value = {R.id.btn_back, R.id.btn_select_album, R.id.btn_camera_change, R.id.btn_next})
    public void onClickViews(View view) {
        // Taps too close to the previous one are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_camera_change:
                // The switch only works while the pad has a camera layer, and the flag is flipped
                // to match the camera now in use.
                if (cameraLayer != null) {
                    cameraLayer.changeCamera();
                    frontCamera = !frontCamera;
                }
                break;
            case R.id.btn_next:
                submitAnswer();
                break;
            case R.id.btn_select_album:
                onClickSelectImage();
                break;
        }
    }

    /**
     * Steps through the color list in order from a random start and wraps with the modulo. With 4
     * colors and a start of 2, taps apply colors 2, 3, 0, 1, 2 and so on.
     */
    public final void pickNextColorState() {
        List<QuestionLabelEntity> labels = templateList.getColorList();
        if (CollectionUtils.isEmpty(labels)) {
            return;
        }

        int count = CollectionUtils.size(labels);
        if (colorIndex < 0) {
            Random random = new Random();
            colorIndex = random.nextInt(count);
        } else {
            colorIndex += 1;
        }
        applyLabel(labels.get(colorIndex % count));
    }

    /**
     * Also called by the permission library once request 101 is granted.
     */
    @AfterPermissionGranted(101)
    public void selectImage() {
        ImagePicker.pick(this, new ImagePickCallback() {
            @Override
            public void onPicked(final @NonNull List<Uri> uri, @NonNull List<String> filePaths) {

            }
        });
    }

    public final void applyTemplateEntity(QuestionTemplateEntity template) {
        // The template's large image fills the background view, and its label sets the question
        // colors.
        mBgImageView.loadReplyBitmap(template.getImgLarge());

        int index = colorIndex;
        applyLabel(template.getLabel());
    }

    /**
     * The background color is "#" + opacity + color, so the opacity works as the alpha byte:
     * opacity "80" with color "FF0000" parses as #80FF0000.
     */
    public final void applyLabel(QuestionLabelEntity answerLabel) {
        this.answerLabel = answerLabel;

        mQuestionLabelBgLayout.setBgColor(Color.parseColor("#" + answerLabel.getOpacity() + answerLabel.getColor()));
        mQuestionTextView.setTextColor(Color.parseColor("#" + answerLabel.getFontColor()));
    }

    public final boolean canEditAnswerState() {
        return false;
    }

    public final void showTextInputDialog() {
        // The answer and hint views are hidden while the dialog is open and restored on dismiss;
        // the hint comes back only when the answer is still empty.
        mHintInputTextView.setVisibility(View.INVISIBLE);
        mAnswerTextView.setVisibility(View.INVISIBLE);
        mQuestionDragLayout.setViewPosition();
        QuestionTextInputDialog dialog = new QuestionTextInputDialog(this,
                templateList.getAnswerColorList(),
                selectedLabel,
                mAnswerTextView.getText().toString());

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mQuestionLabelBgLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mAnswerTextView.getText().toString())) {
                    mHintInputTextView.setVisibility(View.VISIBLE);
                } else {
                    mHintInputTextView.setVisibility(View.INVISIBLE);
                }
                mAnswerTextView.setVisibility(View.VISIBLE);
            }
        });

        dialog.setOnQuestionConfirmListener(new QuestionTextInputDialog.ConfirmListener() {

            @Override
            public void onConfirm(QuestionLabelEntity label, String text) {
                // The chosen label only colors the answer text; the question background keeps
                // answerLabel.
                selectedLabel = label;

                // 更新回答文本
                mQuestionDragLayout.setAnswerText(text);
                if (TextUtils.isEmpty(text)) {
                    mHintInputTextView.setVisibility(View.VISIBLE);
                } else {
                    mAnswerTextView.setTextColor(Color.parseColor("#" + label.getFontColor()));
                    mHintInputTextView.setVisibility(View.INVISIBLE);
                }
            }
        });

        dialog.show();
    }

    public void onClickSelectImage() {
        // Without image permissions the request uses code 101, which brings the user back to
        // selectImage once granted.
        if (PermissionHelper.hasPickImagePermissions(this)) {
            selectImage();
        } else {
            PermissionRequester.requestPermissions(this, "需要相机和读取相册的权限", 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this picker request code is handled, and only the first
        // path returned is used.
        if (resultCode == Activity.RESULT_OK && requestCode == 30001) {
            List<String> objects = PickerResultParser.obtainPaths(data);
            if (CollectionUtils.isEmpty(objects)) {
                return;
            }

            String path = objects.get(0);
            if (!FileUtils.isFileExists(path)) {
                showToast("文件不存在");
                return;
            }

            Logger.debug("path: " + path);
            handleSelectedFile(path);
        }
    }

    public final void handleSelectedFile(final String path) {
        // Only a lowercase ".mp4" ending is handled as video; any other file goes to the image
        // preview.
        if (path.endsWith(".mp4")) {
            Observable.just(path)
                    .map(new Func1<String, MediaInfo>() {
                        @Override
                        public MediaInfo call(String path) {
                            MediaInfo info = new MediaInfo(path);
                            // Returns null when the file cannot be probed, and onNext reports that
                            // case as a video error.
                            return info.prepare()? info : null;
                        }
                    })
                    .compose(Schedulers3.applySchedulers())
                    .subscribe(new SimpleSubscriber<MediaInfo>(){

                        @Override
                        public void onNext(MediaInfo mediaInfo) {
                            if (mediaInfo == null) {
                                showToast("视频错误");
                            }  else if (mediaInfo.vDuration > maxAnswerVideoTime) {
                                showToast("视频长度不能超过" + maxAnswerVideoTime + "秒");
                            } else {
                                openVideoPreview(path);
                            }
                        }
                    });
        } else {
            openImagePreview(path);
        }
    }

    public final void openImagePreview(String filePath) {
        // A missing file shows a toast and opens no preview.
        if (LanSongFileUtil.fileExist(filePath)) {
            Logger.debug("图片文件路径: " + filePath);
            // 预览图片文件路径
            PreviewReplyAskData data = new PreviewReplyAskData();
            data.setFilePath(filePath);
            data.setQtrId(qtrId);
            // File type 1 marks an image, and openVideoPreview sends 2 for video.
            data.setFileType(1);
            data.setAskLabel(answerLabel);
            data.setAskText(askText);
            // Passes the question's current top padding so the preview can place the question
            // where it was on this screen.
            data.setDefaultMarginTop(mQuestionDragLayout.getQuestionTopPadding());

            PreviewReplyAskActivity.start(this, data, templateList);
        } else {
            Toast.makeText(this, "目标文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public final void openVideoPreview(String filePath) {
        if (LanSongFileUtil.fileExist(filePath)) {
            Logger.debug("视频文件路径: " + filePath);
            // 预览视频
            PreviewReplyAskData data = new PreviewReplyAskData();
            data.setFilePath(filePath);
            data.setQtrId(qtrId);
            data.setFileType(2);
            data.setAskLabel(answerLabel);
            data.setAskText(askText);
            data.setDefaultMarginTop(mQuestionDragLayout.getQuestionTopPadding());

            PreviewReplyAskActivity.start(this, data, templateList);
            // Encode settings are refreshed after the preview opens, ready for the next recording.
            refreshEncodeParams();
        } else {
            Toast.makeText(this, "目标文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * urlKey receives the local path of the saved bitmap; media type 1 is the same code
     * openImagePreview uses for images.
     */
    public final void submitReplyWithMedia(String text, String urlKey) {
        ReplyAskBo reply = new ReplyAskBo();
        reply.setQtrId(qtrId);
        reply.setText(text);

        QuestionMediaBo media = new QuestionMediaBo();
        media.setType(1);
        media.setUrlKey(urlKey);
        reply.setMedia(media);

        QuestionBo question = new QuestionBo();
        // The question style sent with the reply comes from answerLabel, the label currently shown
        // on the question.
        question.setBgColor(answerLabel.getColor());
        question.setBgOpacity(answerLabel.getOpacity());
        question.setFontColor(answerLabel.getFontColor());
        reply.setQuestion(question);

        // After the reply is handed to the repository, the app moves to the main screen's first
        // tab and this screen closes without waiting for the upload result.
        ReplyAskRepository.submit(reply);
        MainActivity.launchWithTabPage(this, 0, 0);
        finish();
    }

}
