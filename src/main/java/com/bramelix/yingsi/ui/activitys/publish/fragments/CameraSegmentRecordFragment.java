/*
 * Runs a camera screen with two pages, photo controls on page 0 and video controls on page 1, both
 * drawing on one DrawPadCameraView. A photo is a snapshot that ImageSaver stores before the
 * publish activity opens with a type 1 upload. A video is built by pressing and holding the record
 * button: each hold becomes a segment file, and segmentPaths, totalTime and segmentTime
 * (microseconds) track the kept ones. A next click, a VideoRecordNextEvent or reaching 59.5 s
 * calls stopDrawPad, which joins the segments, saves the first frame as a poster and opens the
 * publish activity with a type 1 upload swapped for type 2. Preview restarts are queued 100 ms
 * after resume, show or visibility changes and after errors, and onPause cancels them.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.events.publish.VideoRecordNextEvent;
import com.bramelix.yingsi.ui.activitys.publish.YingsiPublishImageActivity;
import com.bramelix.yingsi.ui.activitys.publish.widget.VideoProgressView;
import com.bramelix.yingsi.ui.widget.NoScrollViewPager;
import com.lansosdk.box.CameraLayer;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.VideoConcat;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadSnapShotListener;
import com.lansosdk.videoeditor.DrawPadCameraView;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.weitu666.weitu.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.ImageSaver;
import unnamed.Logger;
import rx.functions.Func1;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import rx.Observable;
import unnamed.ToastUtils;
import unnamed.VideoUtils;

/**
 * 分段视频录制
 */

public class CameraSegmentRecordFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.next)
    View                mNextView;
    @BindView(R.id.title)
    TextView            mTitleView;

    /**
     * Every preview, segment, snapshot and stop call in this class goes through this view.
     */
    DrawPadCameraView   drawPadView;
    /**
     * Page 0 holds the photo controls and page 1 the video controls; isVideoMode tests for index
     * 1.
     */
    NoScrollViewPager   mainPager;

    /**
     * These controls are found in the page layouts inflated by initPages, so they stay null until
     * initPages has run, and initViews must call it before wiring them.
     */
    ImageView flashButton;
    ImageView cameraSwitchButton;
    ImageView deleteButton;
    View recordButton;
    VideoProgressView progressView;
    TextView timeLabel;

    List<View> pageViews;

    /**
     * Found in the hosting activity's layout, not in this fragment's view; the tab handlers move
     * it to item 1 before choosing a mainPager page.
     */
    NoScrollViewPager tabPager;
    View picTab;
    View videoTab;
    View tabContainer;

    /**
     * Press position saved when the first segment's start is delayed; ACTION_MOVE measures from it
     * to cancel that start.
     */
    int downX;
    int downY;
    int touchSlop;

    /**
     * Files of the kept segments in recording order; delete removes the last entry and
     * concatSegments joins them in this order.
     */
    ArrayList<String> segmentPaths = new ArrayList<>();
    /**
     * Allocated once in initViews and reused as the output file of every concatenation.
     */
    String outputPath = null;
    /**
     * Set by startPreview only when setupDrawpad succeeds, and cleared by stopDrawPad; flash and
     * camera-switch clicks do nothing while it is null.
     */
    CameraLayer cameraLayer = null;

    /**
     * Armed by the first delete click so that the second one removes a segment; starting a new
     * segment disarms it.
     */
    volatile boolean pendingDelete = false;
    boolean flashOn = false;
    int segmentCount = 0;
    /**
     * Blocks repeat snapshot clicks until one of the save callbacks clears it.
     */
    boolean takingPhoto = false;
    /**
     * Re-entry guard around startSegment; it is set and cleared within that single call.
     */
    boolean segmentStarting = false;
    /**
     * Length in microseconds of the segment being recorded, written by the progress listener and
     * reset to 0 by startSegment.
     */
    long segmentTime;
    /**
     * Sum in microseconds of the kept segments, compared with 3,000,000 (3 s) for the next button
     * and 59,500,000 (59.5 s) for the length limit.
     */
    long totalTime;

    /**
     * Pads to two digits, so 5 becomes "05" in the time label.
     */
    DecimalFormat timeFormat = new DecimalFormat("00");

    /**
     * Message 101 is the delayed start of the first segment; this handler also carries the queued
     * preview restarts, which onPause removes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // start segment record
                if (mainPager.getCurrentItem() == 0) {
                    return;
                }

                // Locking both pagers and hiding the tabs keeps the mode fixed while segments
                // exist; the delete handler undoes this once no segment remains.
                segmentCount = 0;
                mainPager.setNoScroll(true);
                tabPager.setNoScroll(true);
                tabContainer.setVisibility(View.GONE);

                startSegment();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_segment_record;
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        // Cancel closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");

        // Queued rather than started at once so the view can settle; the restart runs 100 ms
        // later.
        schedulePreviewRestart();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.log("onPause");

        if (drawPadView!=null) {
            // Releases the camera while paused; onResume queues a new preview.
            drawPadView.stopDrawPad();
        }

        // Drops a pending delayed segment start and any queued preview restart so none runs after
        // the pause.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            schedulePreviewRestart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            schedulePreviewRestart();
        }
    }

    /**
     * Deletes the newest segment file and its path, then subtracts the duration the progress view
     * reports as its last entry, which stopSegment appended in milliseconds; for example 1500 ms
     * takes 1,500,000 µs off totalTime, and the result is clamped at 0.
     */
    private void deleteLastSegment() {
        if (segmentPaths.size() > 0) {
            LanSongFileUtil.deleteFile(segmentPaths.get(segmentPaths.size() - 1));

            segmentPaths.remove(segmentPaths.size() - 1);

            totalTime -= progressView.getLastTime() * 1000;    // 将毫秒转为微秒

            if (totalTime <= 0) {
                totalTime = 0;
            }
        } else {
            // With nothing left to delete, the next button is hidden.
            mNextView.setVisibility(View.GONE);
        }
    }

    private void initDrawPad() {
        // Passes 720 by 720, 1000 * 1024, 25 and a fresh mp4 path to the view's encoder setup
        // before any preview starts.
        drawPadView.setRealEncodeEnable(720, 720, 1000 * 1024, 25, LanSongFileUtil.newMp4PathInBox());
        drawPadView.setCameraParam(false, null, false);
        drawPadView.setOnDrawPadProgressListener(progressListener);

        // Preview starts only once the view reports itself available; schedulePreviewRestart later
        // calls the same startPreview.
        drawPadView.setOnViewAvailable(new DrawPadCameraView.onViewAvailable() {
            @Override
            public void viewAvailable(DrawPadCameraView v) {
                startPreview();
            }
        });
    }

    private void initPages() {
        pageViews = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View picInfoView = inflater.inflate(R.layout.vp_item_record_pic_info, mainPager, false);

        View takePicButton = picInfoView.findViewById(R.id.btn_take_pic);

        takePicButton.findViewById(R.id.btn_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while a snapshot is still being saved is ignored.
                if (takingPhoto) {
                    return;
                }

                takingPhoto = true;
                // The bitmap arrives asynchronously at the snapshot listener registered in
                // initViews, which clears takingPhoto.
                drawPadView.toggleSnatShot();
            }
        });

        flashButton = (ImageView) picInfoView.findViewById(R.id.btn_flash);
        flashButton.setOnClickListener(this);

        picInfoView.findViewById(R.id.btn_pic_camera_switch).setOnClickListener(this);

        pageViews.add(picInfoView);

        View videoInfoView = inflater.inflate(R.layout.vp_item_record_video_info, mainPager, false);

        cameraSwitchButton = (ImageView) videoInfoView.findViewById(R.id.btn_camera_switch);
        deleteButton = (ImageView) videoInfoView.findViewById(R.id.btn_del);
        recordButton = videoInfoView.findViewById(R.id.btn_record);
        progressView = (VideoProgressView) videoInfoView.findViewById(R.id.video_progress);
        timeLabel = (TextView) videoInfoView.findViewById(R.id.current_total_time);

        pageViews.add(videoInfoView);

        mainPager.setAdapter(new RecordPagerAdapter(pageViews));
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turning to the video page switches the flash off by reusing the flash click
                // path, which flips both the camera flash and the icon.
                if (position == 1 && cameraLayer != null) {
                    if (flashOn) {
                        onClick(flashButton);
                    }
                }

                if (position == 0) {
                    mTitleView.setText("图片");
                }else {
                    mTitleView.setText("视频");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Recording state is read from the view each time, not kept in a field of this class.
     */
    private boolean isRecording() {
        return drawPadView.isRecording();
    }

    private boolean isVideoMode() {
        return mainPager.getCurrentItem() == 1;
    }

    /**
     * Kept time plus the segment in progress, in microseconds, used for the 59.5 s limit.
     */
    private long getTotalTime(){
        return totalTime + segmentTime;
    }

    /**
     * Converts microseconds to rounded whole seconds; for example 75,400,000 µs gives 75.4 s,
     * rounds to 75, and shows as "01:15".
     */
    private void updateTimeLabel(long time) {
        long seconds = Math.round((float) time / 1000.0f / 1000.0f);
        long minutes = seconds / 60;
        seconds %= 60;

        String label = String.format("%s:%s", timeFormat.format(minutes), timeFormat.format(seconds));
        timeLabel.setText(label);
    }

    private void initViews(View view) {
        // Minimum finger movement in pixels that cancels a delayed first-segment start.
        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        tabPager = (NoScrollViewPager) getActivity().findViewById(R.id.view_pager);
        picTab = getActivity().findViewById(R.id.publish_tab_picture);
        videoTab = getActivity().findViewById(R.id.publish_tab_video);
        tabContainer = getActivity().findViewById(R.id.publish_tab_container);

        drawPadView = (DrawPadCameraView) view.findViewById(R.id.video_record_padview);
        mainPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);

        picTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the pagers are locked for recording, switching mode is refused with a
                // toast.
                if (tabPager.isNoScroll()) {
                    showToast("故事模式下不可以拍照/拍视频");
                    return;
                }
                tabPager.setCurrentItem(1);
                mainPager.setCurrentItem(0);
            }
        });

        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabPager.isNoScroll()) {
                    showToast("故事模式下不可以拍照/拍视频");
                    return;
                }
                tabPager.setCurrentItem(1);
                mainPager.setCurrentItem(1);
            }
        });

        initPages();
        deleteButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);

        // The snapshot bitmap is saved to a file, then the publish activity opens with one type 1
        // upload for that file; takingPhoto is cleared on both success and failure.
        drawPadView.setOnDrawPadSnapShotListener(new onDrawPadSnapShotListener() {
            @Override
            public void onSnapShot(DrawPad v, final Bitmap bmp) {
                ImageSaver.saveBitmap(getActivity(), bmp, new ImageSaver.SaveCallback() {
                    @Override
                    public void onSuccess(File imageFile) {

                        List<UploadFileEntity> uploadFileEntityArrayList = Arrays.asList(
                                new UploadFileEntity(1, imageFile.getAbsolutePath()));

                        YingsiPublishImageActivity.launchWithUploads(getActivity(),
                                new ArrayList<>(uploadFileEntityArrayList),
                                getArguments());
                        takingPhoto = false;
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtils.show("拍照出错");
                        takingPhoto = false;
                    }
                });
            }
        });

        // Limits in milliseconds, matching the 3 s and 59.5 s microsecond thresholds used
        // elsewhere.
        progressView.setMinRecordTime(3000);
        progressView.setMaxRecordTime(59500);

        // Returns false outside video mode so the touch is not consumed; otherwise returns true so
        // the UP, MOVE and CANCEL events keep arriving.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isVideoMode()) {
                    Log.d("CameraRecord", "isVideoMode false");
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first segment starts only after a 500 ms hold via message 101, so a
                        // quick tap or drag records nothing; later segments start at once.
                        if (segmentPaths.size() == 0) {
                            Log.d("CameraRecord", "segment start delay");
                            downX = (int) event.getX();
                            downY = (int) event.getY();
                            handler.removeMessages(101);
                            handler.sendEmptyMessageDelayed(101, 500);
                        } else {
                            Log.d("CameraRecord", "segment start");
                            segmentCount++;
                            startSegment();
                        }
                        break;
                    // stopSegment also removes message 101, so releasing within 500 ms of the
                    // first press cancels the start.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.d("CameraRecord", "segmentStop");
                        stopSegment();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The drag check applies only while waiting to start the first segment.
                        if (isRecording() || segmentPaths.size() > 0) {
                            break;
                        }

                        int eventX = (int) event.getX();
                        int eventY = (int) event.getY();

                        int offsetX = eventX - downX;
                        int offsetY = eventY - downY;

                        // Offsets of 6 and 8 pixels give a distance of 10, which cancels the start
                        // only if it exceeds touchSlop.
                        int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                        if (distance > touchSlop) {
                            handler.removeMessages(101);
                        }

                        break;
                }

                return true;
            }
        });

        outputPath = LanSongFileUtil.newMp4PathInBox();

        initDrawPad();

        mTitleView.setText("图片");

        // When the pager holding this fragment lands on item 1, the title, next button and tab
        // highlight are brought in line with mainPager's current page.
        tabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                picTab.setSelected(false);
                videoTab.setSelected(false);

                if (position == 1) {
                    if (mainPager.getCurrentItem() == 0) {
                        mTitleView.setText("图片");
                        mNextView.setVisibility(View.GONE);
                        picTab.setSelected(true);
                    } else {
                        mTitleView.setText("视频");

                        // The next button is shown only in video mode once at least 3 s have been
                        // kept; this branch never hides it.
                        if (totalTime >= 3000000L) {
                            mNextView.setVisibility(View.VISIBLE);
                        }

                        videoTab.setSelected(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Same syncing as the tabPager listener, skipped unless tabPager is on item 1.
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                picTab.setSelected(false);
                videoTab.setSelected(false);

                if (tabPager.getCurrentItem() != 1) {
                    return;
                }

                if (position == 0) {
                    mTitleView.setText("图片");
                    mNextView.setVisibility(View.GONE);
                    picTab.setSelected(true);
                } else {
                    mTitleView.setText("视频");

                    if (totalTime >= 3000000L) {
                        mNextView.setVisibility(View.VISIBLE);
                    }

                    videoTab.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Receives the current segment's elapsed time in microseconds, ignores ticks while not
     * recording, and on reaching 59,500,000 µs total stops the segment and runs the full stop,
     * join and publish path.
     */
    onDrawPadProgressListener progressListener = new onDrawPadProgressListener(){

        @Override
        public void onProgress(DrawPad view, long currentTimeUs) {
            if (!isRecording()){
                return;
            }

            segmentTime = currentTimeUs;
            // Computed before any stop, so the label still shows the final total.
            long totalVideoTime = totalTime + currentTimeUs;
            if (getTotalTime() >= 59500000){
                // 达到最长录制时间，停止录制
                stopSegment();
                stopDrawPad();
            }

            updateTimeLabel(totalVideoTime);

            if (progressView!=null) {
                // The progress view takes milliseconds, so 2,500,000 µs becomes 2500.
                progressView.setProgressTime( currentTimeUs / 1000);   //需要是毫秒.
            }
        }
    };

    /**
     * Shows a loading dialog, joins the segments inside the Observable map step on whatever
     * scheduler Schedulers3.applySchedulers sets, and publishes only if the output file exists; a
     * missing file or an error resets the screen.
     */
    private void concatSegments(final ArrayList<String> segments, final String outputPath) {
        showLoadingDialog(getString(R.string.dialog_message_processing));

        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        new VideoConcat().concatVideo(segments, outputPath);
                        return outputPath;
                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<String>(){
                    @Override
                    public void onNext(String path) {
                        if (LanSongFileUtil.fileExist(path)){
                            generatePosterAndPublish(path);
                        }else {
                            showErrorAndReset("视频拼接错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        showErrorAndReset("视频拼接错误");
                    }
                });
    }

    /**
     * Refuses to start at the 59.5 s limit and resets the button scale; otherwise, if not already
     * recording, turns the mic on, starts a segment, zeroes segmentTime, disarms pending delete
     * and enlarges the button to 1.3.
     */
    private void startSegment() {
        if (totalTime >= 59500000L) {
            Log.d("CameraRecord", "max record time");
            recordButton.animate().scaleX(1).scaleY(1).setDuration(0).start();
            return;
        }

        if (segmentStarting){
            return;
        }

        segmentStarting = true;

        logDebug("segmentStart 1");

        if (!isRecording()) {
            logDebug("segmentStart 2");

            deleteButton.setImageResource(R.drawable.post_icon_delete);
            long s = System.currentTimeMillis();
            drawPadView.setRecordMic(true);
            drawPadView.segmentStart();

            segmentTime = 0;
            progressView.setCurrentState(VideoProgressView.State.START);
            pendingDelete = false;

            Log.d("CameraRecord", "segmentStart time: " + (System.currentTimeMillis() - s));

            recordButton.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).start();
        }

        segmentStarting = false;
    }

    /**
     * Cancels any delayed start, then, if recording, stops the segment and keeps it only if it
     * lasted at least 300 ms; for example 250,000 µs is 250 ms, so its path is not added and a
     * toast reports it as too short.
     */
    private void stopSegment() {
        handler.removeMessages(101);

        logDebug("segmentStop 1");

        if (isRecording()) {
            String tmpSegmentPath = drawPadView.segmentStop(true);
            progressView.setCurrentState(VideoProgressView.State.PAUSE);

            // Milliseconds of the segment, the unit putTimeList and the 300 ms threshold use.
            int time = (int) (segmentTime / 1000L);

            logDebug("segmentStop 2: " + tmpSegmentPath + "; time: " + time);

            if (time >= 300) {
                progressView.putTimeList(time);

                totalTime += segmentTime;

                segmentPaths.add(tmpSegmentPath);
            } else {
                showToast("拍摄时间太短");
                progressView.postInvalidate();
            }

            // Shrinks the button back from the 1.3 scale set in startSegment.
            recordButton.animate().scaleX(1).scaleY(1).setDuration(200).start();

            updateNextButton();
        }
    }

    private void logDebug(String s) {
        // 调试日志，当前不输出
    }

    /**
     * 3,000,000 µs is the 3 s minimum, the same as the progress view's minimum record time.
     */
    private void updateNextButton() {
        mNextView.setVisibility(totalTime >= 3000000 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared handler for the flash, both camera-switch buttons and the delete button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera_switch:
            case R.id.btn_pic_camera_switch:
                // Switches camera only with a live layer, a running view and front-camera support,
                // pausing the preview around the change.
                if (this.cameraLayer != null && drawPadView.isRunning() && CameraLayer.isSupportFrontCamera()) {
                    drawPadView.pausePreview();
                    this.cameraLayer.changeCamera();
                    drawPadView.resumePreview();
                }
                break;
            case R.id.btn_flash:
                // flashOn mirrors each changeFlash call and chooses the icon.
                if (this.cameraLayer != null) {
                    this.cameraLayer.changeFlash();
                    flashOn = !flashOn;

                    if (flashOn) {
                        flashButton.setImageResource(R.drawable.post_icon_flash);
                    } else {
                        flashButton.setImageResource(R.drawable.post_icon_noflash);
                    }
                }
                break;
            case R.id.btn_del:
                // With no segments, the click only resets the progress view and icon and unlocks
                // the pagers and tabs.
                if (segmentPaths.size() == 0) {
                    pendingDelete = false;
                    progressView.setCurrentState(VideoProgressView.State.DELETE);
                    deleteButton.setImageResource(R.drawable.post_icon_delete);

                    mainPager.setNoScroll(false);
                    tabPager.setNoScroll(false);
                    tabContainer.setVisibility(View.VISIBLE);

                    return;
                }

                // Second click after arming: removes the newest segment, refreshes the label and
                // next button, and unlocks mode switching if nothing remains.
                if (pendingDelete) {
                    pendingDelete = false;
                    deleteLastSegment();
                    progressView.setCurrentState(VideoProgressView.State.DELETE);
                    deleteButton.setImageResource(R.drawable.post_icon_delete);
                    updateTimeLabel(totalTime);

                    if (segmentPaths.size() == 0) {
                        mainPager.setNoScroll(false);
                        tabPager.setNoScroll(false);
                        tabContainer.setVisibility(View.VISIBLE);
                    }

                    updateNextButton();
                } else {
                    // First click only arms deletion and shows the confirm icon.
                    pendingDelete = true;
                    progressView.setCurrentState(VideoProgressView.State.BACKSPACE);
                    deleteButton.setImageResource(R.drawable.post_icon_delete_confirm);
                }
                break;
        }
    }

    /**
     * Reached from the next click, the progress limit and VideoRecordNextEvent. When the view is
     * running it adds any open segment without the 300 ms check, stops the view and joins the
     * segments; otherwise it only queues a preview restart.
     */
    @OnClick(R.id.next)
    public void stopDrawPad() {
        recordButton.setScaleX(1);
        recordButton.setScaleY(1);

        if (drawPadView != null && drawPadView.isRunning()) {
            if (drawPadView.isRecording()){
                String s = drawPadView.segmentStop();
                segmentPaths.add(s);
            }
            drawPadView.stopDrawPad();
            // Cleared so flash and camera-switch clicks do nothing until startPreview sets it
            // again.
            cameraLayer = null;

            if (segmentPaths.size() > 0) {
                concatSegments(segmentPaths, outputPath);
            }else {
                ToastUtils.show("文件错误");
            }

        }else {
            schedulePreviewRestart();
        }
    }

    /**
     * Shared failure path: closes the loading dialog, shows the message and queues a new preview.
     */
    private void showErrorAndReset(String text) {
        dismissLoadingDialog();
        ToastUtils.show(text);
        schedulePreviewRestart();
    }

    /**
     * The camera layer and preview are set only when setupDrawpad returns true; otherwise nothing
     * changes.
     */
    private void startPreview() {
        if (drawPadView.setupDrawpad()) {
            cameraLayer = drawPadView.getCameraLayer();
            drawPadView.startPreview();
        }
    }

    /**
     * Extracts the first frame, saves it as the poster, and opens the publish activity with one
     * type 2 upload carrying both the video path and the poster path; every failure goes through
     * showErrorAndReset.
     */
    private void generatePosterAndPublish(final String videoPath) {
        VideoUtils.extractFirstFrame(getActivity(), videoPath, new VideoUtils.FrameCallback() {
            @Override
            public void onFrame(final Bitmap bitmap) {
                ImageSaver.saveBitmap(getActivity(), bitmap, new ImageSaver.SaveCallback() {
                    @Override
                    public void onSuccess(File imageFile) {
                        UploadFileEntity uploadFileEntity = new UploadFileEntity(2, videoPath);
                        uploadFileEntity.videoImage = imageFile.getAbsolutePath();
                        ArrayList<UploadFileEntity> uploadFileEntities = new ArrayList<>(Arrays.asList(uploadFileEntity));


                        // The loading dialog from concatSegments is closed here on success, and by
                        // showErrorAndReset on failure.
                        dismissLoadingDialog();

                        YingsiPublishImageActivity.launchWithUploads(getActivity(), uploadFileEntities, getArguments());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showErrorAndReset("视频错误");
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                showErrorAndReset("视频错误");
            }
        });
    }

    /**
     * Each call queues its own restart 100 ms later, so several quick calls can each call
     * startPreview; onPause removes them all.
     */
    private void schedulePreviewRestart() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        }, 100);
    }

    /**
     * Serves the fixed list of pre-inflated views: instantiateItem adds the view at that position
     * to the container, destroyItem removes it, and the view itself is the page key.
     */
    public class RecordPagerAdapter extends PagerAdapter {
        List<View> views;

        public RecordPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Lets another component trigger the same stop, join and publish path on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoRecordNextEvent event) {
        stopDrawPad();
    }
}
