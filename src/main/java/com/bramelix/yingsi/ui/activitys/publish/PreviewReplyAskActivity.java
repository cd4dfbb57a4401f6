/*
 * Shows a preview in which the user answers a question over a picked image or video, then
 * publishes that answer. onCreate reads the ask data and template list from the intent, styles the
 * question label, and either starts a looping video preview or sizes and loads a background image.
 * Taps on the drag layout open a text dialog for the answer or cycle the label colour. For video,
 * the send button has DrawPadVideoExecute burn the answer text and label into a new MP4, then
 * saves its first frame as a cover and submits the reply. For images, it renders the image layout
 * to a bitmap, saves it and submits that.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.question.PreviewReplyAskData;
import com.bramelix.yingsi.core.bo.question.QuestionBo;
import com.bramelix.yingsi.core.bo.question.QuestionLabelEntity;
import com.bramelix.yingsi.core.bo.question.QuestionMediaBo;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateList;
import com.bramelix.yingsi.core.bo.question.ReplyAskBo;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.publish.dialog.QuestionTextInputDialog;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionDragLayout;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionTextBgLayout;
import com.bramelix.yingsi.ui.activitys.task.BasePostActivity;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.Layer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadCompletedListener;
import com.lansosdk.box.onDrawPadErrorListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.videoeditor.DrawPadVideoExecute;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.List;
import java.util.Random;

import unnamed.BitmapSaver;
import unnamed.CollectionUtils;
import unnamed.FileUtils;
import unnamed.Logger;
import com.google.android.exoplayer2.source.MediaSource;
import unnamed.ClickUtils;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import unnamed.ReplyAskRepository;
import unnamed.SensitiveWordFilter;
import unnamed.VideoPlayerManager;
import unnamed.VideoUtils;
import unnamed.ViewBitmapUtils;

/**
 * description: 答灵预览页面
 */

public class PreviewReplyAskActivity extends BasePostActivity {

    @BindView(R.id.root_layout)
    View mRootLayout;

    @BindView(R.id.video_container)
    FrameLayout mVideoContainer;

    @BindView(R.id.bg_image_view)
    CustomImageView mBgImageView;

    @BindView(R.id.question_drag_layout)
    QuestionDragLayout mQuestionDragLayout;

    @BindView(R.id.question_label_bg_layout)
    QuestionTextBgLayout mQuestionLabelBgLayout;

    @BindView(R.id.question_text_view)
    TextView mQuestionTextView;

    @BindView(R.id.image_layout)
    View mImageLayout;

    @BindView(R.id.hint_input_text)
    TextView mHintInputTextView;

    @BindView(R.id.answer_text)
    TextView mAnswerTextView;


    /**
     * Ask payload from the intent; its file type chooses the video or image path and its qtrId
     * tags the reply.
     */
    private PreviewReplyAskData askData;
    /**
     * Supplies the answer colour list for the text dialog and the colour list cycled on label
     * taps.
     */
    private QuestionTemplateList templateList;
    /**
     * Style last applied to the question label; both send paths copy its colour, opacity and font
     * colour into the submitted QuestionBo.
     */
    private QuestionLabelEntity currentLabel;
    /**
     * Style chosen in the answer dialog, starting as the first answer colour; it is passed back
     * into the next dialog and sets the answer text colour.
     */
    private QuestionLabelEntity selectedLabel;

    // 标签颜色循环切换位置
    private int colorIndex = -1;

    /**
     * Ratio of export pad width to on-screen root width, set in exportVideo before the overlay
     * layers read it to map view pixels to pad pixels.
     */
    private float scale;

    // 视频播放器
    private VideoPlayerManager player;

    // 视频路径/图片路径
    private String videoPath;
    private String imagePath;

    // 合成视频执行引擎
    private DrawPadVideoExecute drawPadExecute;
    // 最终输出文件路径
    private String outputPath;

    // 是否正在发送提问
    private boolean sending = false;

    /**
     * Defaults only; exportVideo resets the width to 540 and derives the height from the root
     * layout's aspect ratio.
     */
    private int padWidth = 540;
    private int padHeight = 960;

    /**
     * Both extras are read back in onCreate under the same keys, so the key strings must stay in
     * step.
     */
    public static void start(Context context, PreviewReplyAskData askData, QuestionTemplateList templateList) {
        Intent intent = new Intent(context, PreviewReplyAskActivity.class);
        intent.putExtra("preview_ask_data", askData);
        intent.putExtra("template_list", templateList);
        context.startActivity(intent);
    }


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_preview_reply_ask_layout;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives null here, and the later calls on askData or templateList would
        // then throw.
        askData = (PreviewReplyAskData) getIntent().getSerializableExtra("preview_ask_data");
        templateList = (QuestionTemplateList) getIntent().getSerializableExtra("template_list");

        // Label style and listeners are set before media loading; initQuestionViews needs a
        // non-empty answer colour list, since it reads its first entry.
        initQuestionViews();
        loadMediaContent();
    }

    private void loadMediaContent() {
        if (isVideo()) {
            setupVideoPlayer();
        } else {
            imagePath = askData.getFilePath();
            // Posted so loadBackgroundImage runs after the current pass, when the root layout
            // normally has a measured size; before layout getWidth and getHeight return 0.
            mRootLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadBackgroundImage();
                }
            });
        }
    }

    /**
     * 初始化问题拖拽布局
     */
    private void initQuestionViews() {
        // 使用第一个答案样式控制UI
        selectedLabel = templateList.getAnswerColorList().get(0);

        mQuestionDragLayout.setDefaultMarginTop(askData.getDefaultMarginTop());
        // Answer-text taps and blank taps both open the edit dialog; taps on the label background
        // only change its colour.
        mQuestionDragLayout.setChildViewClickListener(new QuestionDragLayout.ChildViewClickListener() {
            @Override
            public void onChildClick(View childView) {
                switch (childView.getId()) {
                    case R.id.answer_text:
                        // 直接打开编辑弹窗
                        showTextInputDialog();
                        break;
                    case R.id.question_label_bg_layout:
                        // 切换标签样式
                        cycleLabelColor();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBlankClick(View childView) {
                showTextInputDialog();
            }
        });

        mQuestionTextView.setText(askData.getAskText());
        applyLabelStyle(askData.getAskLabel());
    }

    private boolean isVideo() {
        // File type 2 takes the video path; every other value, including the 1 that image replies
        // send, is treated as an image.
        return askData.getFileType() == 2;
    }


    /**
     * 导出合成后的视频
     */
    private void exportVideo() {
        showLoading();

        // A fresh output file each export; its path is later the cover source and the reply's
        // media key.
        outputPath = LanSongFileUtil.newMp4PathInBox();

        padWidth = 540;
        int rootWidth = mRootLayout.getWidth();
        int rootHeight = mRootLayout.getHeight();

        // Example: a 1080x1920 root gives scale 0.5 and a 540x960 pad, keeping the screen's aspect
        // ratio.
        scale = padWidth * 1.0f / rootWidth;
        padHeight = (int) (rootHeight * scale);

        drawPadExecute = new DrawPadVideoExecute(getApplication(), videoPath, outputPath);
        drawPadExecute.setDrawPadSize(padWidth, padHeight);
        // On completion the chain continues through extractCoverFrame, saveBitmapToFile and
        // sendVideoReply; errors in the first two steps toast and dismiss the progress.
        drawPadExecute.setDrawPadCompletedListener(new onDrawPadCompletedListener() {
            @Override
            public void onCompleted(DrawPad v) {
                extractCoverFrame();
            }
        });
        drawPadExecute.setDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long currentTimeUs) {
            }
        });
        drawPadExecute.setDrawPadErrorListener(new onDrawPadErrorListener() {
            @Override
            public void onError(DrawPad d, int what) {
                dismissProgress();
                drawPadExecute.stopDrawPad();

                showToast("当前导出失败,请联系我们!");
            }
        });

        // Recording stays paused while the main layer is sized and the overlays are added, and
        // resumes only after all layers are in place.
        drawPadExecute.pauseRecord();

        boolean startSuccess = drawPadExecute.startDrawPad();
        // 开始录制视频
        if (startSuccess) {
            // Runs only when startDrawPad returned true; otherwise no layers are set up and the
            // user gets a toast.
            VideoLayer mainVideoLayer = drawPadExecute.getMainVideoLayer();
            int layerWidth = mainVideoLayer.getLayerWidth();
            int layerHeight = mainVideoLayer.getLayerHeight();
            int drawPadWidth = drawPadExecute.getPadWidth();
            int drawPadHeight = drawPadExecute.getPadHeight();

            // 根据DrawPad对层的区域占比来决定宽高
            float scaledLayerWidth = drawPadWidth;
            // The video fills the pad width and keeps its own aspect ratio: a 720x1280 source on a
            // 540x960 pad becomes 540x960, while a 1280x720 source becomes 540x303 and is centred.
            int scaledLayerHeight = (int) (layerHeight * 1.0f / layerWidth * scaledLayerWidth);

            mainVideoLayer.setScaledValue(scaledLayerWidth, scaledLayerHeight);
            // 视频显示中间
            mainVideoLayer.setPosition(drawPadWidth / 2, drawPadHeight / 2);
            // 添加答案文本
            addAnswerTextLayer();
            // 添加文字背景
            addLabelBgLayer();

            drawPadExecute.resumeRecord();

        } else {
            showToast("生成视频失败");
            dismissProgress();
        }
    }

    private void addAnswerTextLayer() {
        String content = mAnswerTextView.getText().toString();
        // An empty answer adds no text layer, while the label layer is added in every case.
        if (!TextUtils.isEmpty(content)) {
            Bitmap label = ViewBitmapUtils.drawingCacheToBitmap(mAnswerTextView);

            int bitmapWidth = label.getWidth();
            int bitmapHeight = label.getHeight();

            // 缩放到合适大小
            int scaledWith = (int) (bitmapWidth * scale);
            int scaledHeight = (int) (bitmapHeight * scale);

            // getLeft and getTop are relative to the view's parent; multiplied by scale they
            // become pad coordinates. Example: a 300x80 bitmap at left 100, top 400 with scale 0.5
            // becomes 150x40 with centre (50+75, 200+20) = (125, 220).
            int top = (int) (mAnswerTextView.getTop() * scale);
            int left = (int) (mAnswerTextView.getLeft() * scale);

            label = Bitmap.createScaledBitmap(label, scaledWith, scaledHeight, false);
            Layer layer = drawPadExecute.addBitmapLayer(label);
            layer.setScaledValue(scaledWith, scaledHeight);
            // setPosition takes the layer centre, hence the half-size offsets.
            layer.setPosition(left + scaledWith / 2, top + scaledHeight / 2);
        }
    }

    private void addLabelBgLayer() {
        // Same snapshot, scaling and centre placement as addAnswerTextLayer, applied to the
        // question label background view.
        Bitmap label = ViewBitmapUtils.drawingCacheToBitmap(mQuestionLabelBgLayout);

        int bitmapWidth = label.getWidth();
        int bitmapHeight = label.getHeight();

        // 缩放到合适大小
        int scaledWith = (int) (bitmapWidth * scale);
        int scaledHeight = (int) (bitmapHeight * scale);

        int top = (int) (mQuestionLabelBgLayout.getTop() * scale);
        int left = (int) (mQuestionLabelBgLayout.getLeft() * scale);

        label = Bitmap.createScaledBitmap(label, scaledWith, scaledHeight, false);
        Layer layer = drawPadExecute.addBitmapLayer(label);
        layer.setScaledValue(scaledWith, scaledHeight);
        layer.setPosition(left + scaledWith / 2, top + scaledHeight / 2);
    }

    /**
     * 设置提问标签样式
     *
     * @param labelEntity 标签信息实体
     */
    private void applyLabelStyle(QuestionLabelEntity labelEntity) {
        currentLabel = labelEntity;
        // Colour is built as #AARRGGBB from the opacity and colour strings, e.g. opacity 80 and
        // colour FF0000 give #80FF0000; Color.parseColor throws IllegalArgumentException if the
        // pieces don't form a valid colour.
        mQuestionLabelBgLayout.setBgColor(Color.parseColor(
                "#" + labelEntity.getOpacity() + labelEntity.getColor()));

        mQuestionTextView.setTextColor(Color.parseColor("#" + labelEntity.getFontColor()));
    }

    /**
     * 处理返回和发送点击
     */
    @OnClick({R.id.btn_back, R.id.btn_send})
    public void onClickViews(View v) {
        // Rapid repeat taps are dropped before either button is handled.
        if (ClickUtils.isFastDoubleClick()) return;

        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_send:
                if (isVideo()) {
                    // The video path checks sensitive words here; the image path checks inside
                    // submitAnswer.
                    if (SensitiveWordFilter.containsSensitiveWord(mAnswerTextView.getText().toString())) return;
                    exportVideo();
                } else {
                    submitAnswer();
                }
                break;
        }
    }

    /**
     * 从导出的视频中抽取封面帧
     */
    private void extractCoverFrame() {
        // Reads the first frame of the exported MP4 at outputPath, so this must run only after the
        // DrawPad has completed.
        VideoUtils.extractFirstFrame(this, outputPath, new VideoUtils.FrameCallback() {
            @Override
            public void onFrame(Bitmap bitmap) {
                saveBitmapToFile(bitmap);
            }

            @Override
            public void onError(Exception e) {
                showToast(e.getMessage());
                dismissProgress();
            }
        });
    }

    /**
     * 保存封面位图后发送视频回答
     *
     * @param bitmap 待保存的位图
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        // 保存图片到本地
        BitmapSaver.saveBitmap(getApplicationContext(), bitmap, new BitmapSaver.SaveCallback() {
            @Override
            public void onSaved(File file) {
                // The saved cover's absolute path becomes the reply's cover image key.
                sendVideoReply(file.getAbsolutePath());
            }

            @Override
            public void onError(Exception e) {
                showToast("保存图片错误：" + e.getMessage());
                dismissProgress();
            }
        });
    }

    /**
     * 提交视频回答
     *
     * @param imagePath 视频封面路径
     */
    private void sendVideoReply(String imagePath) {
        ReplyAskBo replyAskBo = new ReplyAskBo();
        replyAskBo.setQtrId(askData.getQtrId());
        replyAskBo.setText(mAnswerTextView.getText().toString());

        QuestionMediaBo mediaBo = new QuestionMediaBo();
        mediaBo.setType(2);
        // The media key is the local MP4 path, and the cover path goes in the separate image key.
        mediaBo.setUrlKey(outputPath);
        mediaBo.setUrlKeyImg(imagePath);
        replyAskBo.setMedia(mediaBo);

        QuestionBo questionBo = new QuestionBo();
        // Question style comes from currentLabel, the label colour on screen, not from
        // selectedLabel.
        questionBo.setBgColor(currentLabel.getColor());
        questionBo.setBgOpacity(currentLabel.getOpacity());
        questionBo.setFontColor(currentLabel.getFontColor());
        replyAskBo.setQuestion(questionBo);

        // No result from submit is checked; the page stops playback and returns to the main page's
        // first tab right away.
        ReplyAskRepository.submit(replyAskBo);

        if (player != null) {
            player.stop();
        }

        dismissProgress();
        MainActivity.launchWithTabPage(this, 0, 0);
        finish();

    }


    @Override
    public void onPause() {
        super.onPause();
        // The player is only created on the video path, so image previews skip these lifecycle
        // calls.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Playback stops before the base class tears down.
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
    }

    @Override
    public void overrideEnterAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.nothing);
    }

    private void setupVideoPlayer() {
        player = VideoPlayerManager.create();

        videoPath = askData.getFilePath();
        Logger.log("filePath: " + videoPath + ", exists: " + FileUtils.exists(videoPath));

        // Wraps the local file in a LoopingMediaSource so the preview repeats; caching is turned
        // off for this local source.
        ExoDataSource dataSource = new ExoDataSource("file://" + videoPath, new ExoDataSource.SourceWrapper() {
            @Override
            public MediaSource wrap(MediaSource mediaSource) {
                return new LoopingMediaSource(mediaSource);
            }
        });
        dataSource.setCacheEnabled(false);
        dataSource.setTag("");
        player.play(mVideoContainer, dataSource, true);
    }


    /**
     * 循环切换标签样式
     */
    private void cycleLabelColor() {
        // Example: with four colours and a random start of 2, successive taps show entries 2, 3,
        // 0, 1, 2 as colorIndex grows and is taken modulo the size.
        List<QuestionLabelEntity> colorList = templateList.getColorList();
        if (CollectionUtils.isEmpty(colorList)) return;

        int size = CollectionUtils.size(colorList);
        if (colorIndex < 0) {
            // The random start happens only on the first tap; after that colorIndex just
            // increases.
            colorIndex = new Random().nextInt(size);
        } else {
            colorIndex++;
        }

        applyLabelStyle(colorList.get((colorIndex) % size));
    }

    /**
     * 弹出文字编辑弹窗
     * <p>
     * 此过程中需要隐藏图片提问文字编辑框视图，弹窗关闭后恢复显示
     */
    private void showTextInputDialog() {
        // The hint comes back on dismiss only when the answer is still empty.
        mQuestionDragLayout.setViewPosition();
        mHintInputTextView.setVisibility(View.INVISIBLE);
        mAnswerTextView.setVisibility(View.INVISIBLE);
        QuestionTextInputDialog dialog = new QuestionTextInputDialog(
                this, templateList.getAnswerColorList(),
                selectedLabel, mAnswerTextView.getText().toString());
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
        // Confirm stores the chosen style for the next dialog and sets the text through the drag
        // layout; an empty text leaves the previous text colour in place.
        dialog.setOnQuestionConfirmListener(new QuestionTextInputDialog.ConfirmListener() {
            @Override
            public void onConfirm(QuestionLabelEntity labelEntity, String text) {
                selectedLabel = labelEntity;
                mQuestionDragLayout.setAnswerText(text);
                if (TextUtils.isEmpty(text)) {
                    mHintInputTextView.setVisibility(View.VISIBLE);
                } else {
                    mAnswerTextView.setTextColor(Color.parseColor("#" + labelEntity.getFontColor()));
                    mHintInputTextView.setVisibility(View.INVISIBLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * 加载背景图
     */
    private void loadBackgroundImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image's width and height into options, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int rootWidth = mRootLayout.getWidth();
        int rootHeight = mRootLayout.getHeight();

        float rootRatio = rootWidth * 1.0f / rootHeight;
        float bitmapRatio = options.outWidth * 1.0f / options.outHeight;

        // 根据图片比例调整背景图高度，固定宽度，动态设置高度
        if (bitmapRatio > rootRatio) {
            ViewGroup.LayoutParams params = mBgImageView.getLayoutParams();
            params.height = (int) ((float) options.outHeight * 1.0f / options.outWidth * rootWidth);
            mBgImageView.setLayoutParams(params);
        }
        mBgImageView.load("file://" + imagePath);
    }

    /**
     * 将图片布局转为 Bitmap 保存到本地，然后提交图片回答
     */
    private void submitAnswer() {
        // sending blocks a second save while one is in flight; both save callbacks clear it.
        if (sending) return;

        // 先拷贝文字
        final String text = mAnswerTextView.getText().toString();
        if (SensitiveWordFilter.containsSensitiveWord(text)) return;

        // 首先隐藏提示布局，排除干扰
        int visibility = mHintInputTextView.getVisibility();
        if (visibility == View.VISIBLE) {
            mHintInputTextView.setVisibility(View.INVISIBLE);
        }

        // Renders mImageLayout and its children into one bitmap, which becomes the reply's image.
        Bitmap bitmap = ViewBitmapUtils.viewToBitmap(mImageLayout);

        // 恢复提示布局
        mHintInputTextView.setVisibility(visibility);

        sending = true;

        // 保存图片到本地
        BitmapSaver.saveBitmap(getApplicationContext(), bitmap, new BitmapSaver.SaveCallback() {
            @Override
            public void onSaved(File file) {
                // Sends the text copied before saving, so later edits do not change what is sent.
                sendImageReply(text, file.getAbsolutePath());
                sending = false;
            }

            @Override
            public void onError(Exception e) {
                showToast("保存图片错误：" + e.getMessage());
                sending = false;
            }
        });
    }

    private void sendImageReply(String text, String imagePath) {
        ReplyAskBo replyAskBo = new ReplyAskBo();
        replyAskBo.setQtrId(askData.getQtrId());
        replyAskBo.setText(text);

        QuestionMediaBo mediaBo = new QuestionMediaBo();
        // Image replies carry only the composed image as media, with no separate cover key.
        mediaBo.setType(1);
        mediaBo.setUrlKey(imagePath);
        replyAskBo.setMedia(mediaBo);

        QuestionBo questionBo = new QuestionBo();
        questionBo.setBgColor(currentLabel.getColor());
        questionBo.setBgOpacity(currentLabel.getOpacity());
        questionBo.setFontColor(currentLabel.getFontColor());
        replyAskBo.setQuestion(questionBo);

        ReplyAskRepository.submit(replyAskBo);
        MainActivity.launchWithTabPage(this, 0, 0);
        finish();
    }


}
