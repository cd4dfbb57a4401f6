/*
 * Renders a stack of layers (an optional main video, MV layers built from two videos, and bitmaps)
 * frame by frame on its own thread. Each frame is encoded to video, and when audio is present it
 * is muxed into the output path. The caller sets up layers and audio, then calls startDrawPad,
 * which launches run and blocks on frameLock until run signals that setup finished, returning
 * whether the encoder opened. run loops until the frame source ends or running is cleared: each
 * pass derives a presentation timestamp, draws every layer at it and encodes the frame.
 * stopDrawPad, releaseDrawPad, release and cancelDrawPad clear running and block until run signals
 * its exit.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.AeComposition;

public class DrawPadAERunnable extends DrawPad implements Runnable{

    public static final String logTag = LSLog.TAG;


    public VideoEncoder encoder;

    /**
     * Output size, set from the main video in the constructor or otherwise taken from the layers
     * in run. SizeUtil may align it before encoding.
     */
    public int width = 0; //需要区分AE图层的宽度.
    public int height = 0;

    /**
     * Zero means derive it: 1.5 times the main video bit rate, or SizeUtil.computeBitRate when it
     * is still zero or checkBitRate is set.
     */
    public int bitRate = 0; // 保存编码时需要的比特率
    public long frameIndex = 0; //没有时间戳时,用来计算pts的帧序号.
    public int frameRate = 0;

    public String videoTempPath;
    public String audioTempPath;

    /**
     * frameCount2 counts frames passed to encodeFrame. timestampCount counts the positive
     * timestamps returned by pollTimestamp, and lastTimestamp keeps the latest of them.
     */
    public int frameCount2; //保存编码的总的帧数量;
    public int timestampCount; // 编码器返回有效时间戳的次数.
    public long lastTimestamp = 0;

    /**
     * Set true by run once the encoder is open, and cleared by run on exit or by the stop methods.
     * The render loop checks it on every pass.
     */
    public boolean running = false;

    public AudioPad audioPad = null;

    public AudioSource mainAudioSource=null;

    /**
     * hasMvLayer is set by addMVLayer and hasSubAudio by a successful addSubAudio. hasSubAudio
     * decides whether the AudioPad survives into encoding.
     */
    public boolean hasMvLayer = false;
    public boolean hasAeLayer = false;
    public boolean hasSubAudio;

    /**
     * Durations in microseconds, with -1 meaning not yet computed. cachedDuration holds the result
     * of getDuration.
     */
    public long cachedDuration=-1;
    public long mvDuration=-1;
    public long aeDuration=-1;

    public Context context;
    public String sourcePath;
    /**
     * mainAudioPath is the first audio origin found: the main video when it has audio, else the
     * first video of an MV layer that has audio.
     */
    public String mainVideoPath;
    public MainVideoLayer mainVideoLayer;
    public String mainAudioPath;



    @Override
    public boolean startDrawPad() {
        // Without an output path there is nothing to write, so start fails without launching the
        // thread.
        if(sourcePath==null){
            return false;
        }
        // frameReady is cleared before launching so the wait returns only on run's signal, which
        // comes after the encoder is set up or setup fails. encoding then tells whether frames
        // will be produced.
        if(!running){
            frameReady = false;
            new Thread(this).start();
            waitForFrameReady();
        }
        return encoding;
    }

    @Override
    public void stopDrawPad() {
        this.releaseDrawPad();
    }

    @Override
    public void releaseDrawPad() {

        // Clearing running makes the render loop exit. The wait returns once run signals after
        // muxing and cleanup, so the output file is finished when this returns; if run is not
        // running, nothing is waited for.
        if(running){
            running=false;

            waitForFrameReady(); // 等待当前线程退出.
        }
        running = false;
    }

    /**
     * 设置编码比特率
     *
     * @param b
     */
    public void setEncodeBitrate(int b) {
        bitRate = b;
    }

    /**
     * 设置编码帧率
     *
     * @param f
     */
    public void setFrateRate(int f) {
        frameRate = f;
    }

    /**
     *  这置 内容音频处理 的回调。
     * @param listener
     */
    public void setAudioProgressListener(onAudioPadThreadProgressListener listener){
        if(audioPad!=null){
            audioPad.setAudioPadThreadProgressListener(listener);
        }
    }

    /**
     * 添加背景图片
     *
     * @param bitmap
     * @return
     */
    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        // Layers are accepted only before the render thread starts. A null or zero-sized bitmap
        // yields null.
        if (!running && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            BitmapLayer layer = new BitmapLayer(bitmap);
            layers2.add(layer);
            return layer;
        }
        return null;
    }

    /**
     * 创建画板,不带主视频.
     * @param sourcePath 输出路径
     */
    public DrawPadAERunnable(Context ctx,String sourcePath) {
        super(ctx);
        this.context=ctx;
        this.sourcePath = sourcePath;
        layers2 = new ArrayList<>();
    }

    /**
     * 添加主视频层,注意:整个特效以主视频为准,注意:同时只能添加一个主进度层
     * @param mainPath 主视频路径
     * @param sourcePath 输出路径
     */
    public DrawPadAERunnable(Context ctx,String mainPath,String sourcePath) {
        super(ctx);
        this.context=ctx;
        this.sourcePath = sourcePath;
        layers2 = new ArrayList<>();
        // If the main video is invalid, no layer is added and width and height stay 0, so run
        // sizes the pad from the other layers.
        MediaInput mInput = new MediaInput(mainPath);
        if (mInput.isValid()) {
            this.mainVideoPath=mainPath;
            width =  mInput.info.getWidth();
            height =  mInput.info.getHeight();
            mainVideoLayer = new MainVideoLayer(mInput, width, height,null, DrawPadUpdateMode.AUTO_FLUSH);
            layers2.add(mainVideoLayer);


            // The main video's audio becomes the main audio and takes precedence over audio from
            // MV layers added later.
            if(mInput.info.isHaveAudio()){
                mainAudioPath= mainPath;
            }
        }
    }

    public MainVideoLayer getMainVideoLayer() {
        return mainVideoLayer;
    }

    /**
     * 添加AE图层.
     *
     * @param composition
     * @return
     */
    public AEJsonLayer addAeLayer(AeComposition composition) {
        // Accepted only while not running and when both the composition and its config exist;
        // otherwise null is returned.
        if (!running && composition != null && composition.getConfig() != null) {
            composition.getConfig().init();
            // 模板有效时抛出异常,暂不支持.
            throw null;
        }
        return null;
    }

    /**
     * 获取AE的时长,或者MV的时长,或者主视频的时长.
     *
     * @return
     */
    public long getDuration() {
        // Computed once, and later calls reuse cachedDuration. The main video has priority, then
        // the first MV layer, then the first AE layer, and with none of them 1000 is used.
        if (cachedDuration == -1) {
            if(mainVideoLayer !=null){
                // vDuration is in seconds, so 12.5 seconds becomes 12,500,000 microseconds.
                cachedDuration= (long) (mainVideoLayer.mediaInput.info.vDuration*1000000);

            }else if(hasMvLayer){
                if(mvDuration==-1){
                    for (Layer layer : layers2) {
                        if (layer instanceof MvLayer) {
                            mvDuration = ((MvLayer) layer).getDurationUs();
                            break;
                        }
                    }
                }
                cachedDuration=mvDuration;
            }else if(hasAeLayer){
                if(aeDuration==-1){
                    for (Layer layer : layers2) {
                        if (layer instanceof AEJsonLayer) {
                            // The drawable's duration is multiplied by 1000, so 4000 becomes
                            // 4,000,000.
                            aeDuration = ((AEJsonLayer) layer).getDrawable().getDuration() * 1000L;
                            break;
                        }
                    }
                }
                cachedDuration=aeDuration;
            }else{
                cachedDuration=1 * 1000;
            }
        }

        // Any result under 1000, for example a zero MV duration, is raised to 1000 and stored.
        if(cachedDuration<(1000)){
            cachedDuration=1*1000;
        }
        return cachedDuration;
    }

    /**
     * 添加MV图层,由两个视频组成.
     *
     * @param path
     * @param end
     */
    public void addMVLayer(String path, String end) {

        BoxMediaInfo firstInfo = new BoxMediaInfo(path, false);
        BoxMediaInfo secondInfo = new BoxMediaInfo(end, false);
        // Both videos must prepare, and the call must come before running; otherwise nothing is
        // added.
        if(firstInfo.prepare() && secondInfo.prepare()){
            if (!running) {
                MvLayer layer = new MvLayer(firstInfo, secondInfo);
                layers2.add(layer);
                hasMvLayer = true;
                // Fills the main audio only when none exists yet, so a main video's audio or an
                // earlier MV layer's audio wins.
                if (firstInfo.isHaveAudio() && mainAudioPath==null) {
                    mainAudioPath = path;
                }
            }
        }
    }

    /**
     * 获取里面的主音频信息.
     *
     * @return
     */
    public AudioSource getMainAudioSource(){
        return mainAudioSource;
    }




    /**
     * 添加背景音频到AudioPad中.
     *
     * @param path
     * @return
     */
    public AudioSource addSubAudio(String path) {

        // Ensures the AudioPad exists, with the main audio registered, before the sub audio is
        // added to it.
        refreshLayerIndices();
        SubAudioSource source = null;
        if (audioPad != null) {
            source = audioPad.addSubAudio(path);
            if (source != null) {
                hasSubAudio = true;
            }
        }
        return source;
    }

    /**
     * 添加背景音频到AudioPad中.
     *
     * @param path
     * @param pts  音频设置时间戳
     * @return
     */
    public AudioSource addSubAudio(String path, long pts, long duration) {

        refreshLayerIndices();
        SubAudioSource source = null;
        if (audioPad != null) {
            // The source start position is 0 here, so duration also serves as the end position.
            source = audioPad.addSubAudio(path, pts, 0, duration);
            if (source != null) {
                hasSubAudio = true;
            }
        }
        return source;
    }

    public AudioSource addSubAudio(String path, long pts, long startPos, long duration) {
        refreshLayerIndices();
        SubAudioSource source = null;
        if (audioPad != null) {
            // AudioPad receives an end position, so the end is start plus duration: startPos
            // 2,000,000 and duration 5,000,000 give 7,000,000.
            source = audioPad.addSubAudio(path, pts, startPos, duration + startPos);
            if (source != null) {
                hasSubAudio = true;
            }
        }
        return source;
    }


    /**
     * Creates the AudioPad once. mainAudioSource is registered only on that first call, so a main
     * audio path set afterwards is not added. With no main audio path, only an error is logged.
     */
    private void refreshLayerIndices() {
        if (audioPad == null) {
            audioPad = new AudioPad(padContext);

            if(mainAudioPath !=null){
                 mainAudioSource = audioPad.addMainAudio(mainAudioPath);
            }else{
                LSLog.e("当前暂时不支持Ae模板中无音频的场景...");
            }
        }
    }

    /**
     * Handshake between callers and run. run signals once after setup and once on exit, and each
     * wait consumes one signal by resetting frameReady.
     */
    public final Object frameLock = new Object();
    public volatile boolean frameReady = false;
    public ArrayList<Layer> layers2;
    public boolean encoding = false;

    /**
     * Blocks until frameReady is true, ignoring interrupts, then resets it so the next wait needs
     * a fresh signal.
     */
    private void waitForFrameReady() {
        synchronized (frameLock) {
            while (!frameReady) {
                try {
                    frameLock.wait();
                } catch (InterruptedException ie) {
                    // nop
                }
            }
            frameReady = false;
        }
    }

    private void signalFrameReady() {
        synchronized (frameLock) {
            frameReady = true;
            // notify wakes one thread waiting on frameLock.
            frameLock.notify();
        }
    }

    /**
     * Priority goes to the main video, then the first AE layer, then the first MV layer. With none
     * of them this returns false, so the loop ends only when running is cleared.
     */
    private boolean isFrameSourceEnded() {
        if(mainVideoLayer!=null){
            return !mainVideoLayer.isDecoding();
        }

        for(Layer layer:layers2){//如果没有主视频.
            if(layer instanceof AEJsonLayer){
                return ((AEJsonLayer) layer).isDecoding();
            }
        }

        for(Layer layer:layers2){//其次如果是MV图层
            if(layer instanceof MvLayer){
                return ((MvLayer) layer).isFinished();
            }
        }
        return false;
    }

    public boolean cancelled = false;
    /**
     * Works like releaseDrawPad but also sets cancelled. run then skips muxing, releases the audio
     * and deletes sourcePath instead of the temp files.
     */
    public void cancelDrawPad(){
        if(running){
            running=false;
            cancelled=true;
            waitForFrameReady(); // 等待当前线程退出.
        }
        running = false;
    }

    @Override
    public void run() {
        // Each early return signals, so the waiting startDrawPad wakes up and returns false.
        if (layers2.size() == 0) {
            encoding = false;
            signalFrameReady();
            return;
        }

        // Without a main video, the size comes from the MV or AE layers, and the last such layer
        // in the list wins.
        if (width == 0 || height == 0) {
            for (Layer layer : layers2) {
                if (layer instanceof MvLayer) {
                    width = layer.layerWidth;
                    height = layer.layerHeight;
                }
                if (layer instanceof AEJsonLayer) {
                    width = ((AEJsonLayer) layer).sourceWidth;
                    height = ((AEJsonLayer) layer).sourceHeight;
                }
            }
        }

        if (width <= 0 || height <= 0) {
            encoding = false;
            signalFrameReady();
            return;
        }

        for (Layer layer : layers2) {
            layer.setPadSize(width, height);
        }

        aeSetup:
        {
        try {
            // Reset so a cancel from an earlier run does not affect this one.
            cancelled=false;
            super.updateDrawPadSize(width, height);
            // The bit rate defaults to 1.5 times the source, so 4,000,000 bps becomes 6,000,000.
            if(bitRate<=0 && mainVideoLayer!=null){
                bitRate= (int) (mainVideoLayer.mediaInput.info.vBitRate* 1.5F);
            }
            encoder = new VideoEncoder();
            encoder.init();
            frameCount2=0;
            timestampCount=0;

            //获取视频的帧率信息,比特率
            if (mainVideoLayer != null){
                if(bitRate==0) {
                                bitRate = (int) (mainVideoLayer.mediaInput.info.vBitRate * 1.5F);
                            }

                            if (frameRate == 0) {
                                frameRate = (int) mainVideoLayer.mediaInput.info.vFrameRate;
                            }
            }else{
                if(hasAeLayer){
                    for(Layer layer2:layers2){
                        if(layer2 instanceof AEJsonLayer){
                            ((AEJsonLayer) layer2).getDrawable().getConfig().getDuration() ; //毫秒
                            break aeSetup;
                        }
                    }
                }
            }


            if (frameRate == 0) {
                // 为了避免报错,才用设置一个25的帧率.
                Log.w(logTag, "enc frame rate is 0; setting to 25");
                frameRate = 25;
            }


            // SizeUtil aligns the size unless the area is exactly 960 by 540 and neither device
            // flag is set. The encoder receives the resulting size.
            if ((width * height) != (960 * 540) || DeviceConfig.alignSize || DeviceConfig.isSpecialDevice) {
                width=SizeUtil.alignSize(width);
                height=SizeUtil.alignSize(height);
            }

            if(bitRate==0||this.checkBitRate){
                bitRate=SizeUtil.computeBitRate(width*height,bitRate);
            }

            // When there is main or sub audio, video goes to a temp file that is later muxed into
            // sourcePath. Otherwise it is written straight to sourcePath.
            videoTempPath = sourcePath;
            if(mainAudioPath !=null || hasSubAudio){
                videoTempPath = FileUtil.createTempVideoPath();
                // Each temp path goes into tempFiles, so deleteTempFiles removes it after a run
                // that is not cancelled.
                tempFiles.add(videoTempPath);
            }


            if(!hasSubAudio){//如果没有加入外部音频,则放弃AudioPad.
                // Main audio alone does not need the AudioPad, because it is muxed afterwards by
                // muxAudioVideo.
                if (audioPad != null) {
                    audioPad.release();
                    audioPad = null;
                }
            }

            // 只要音频不为空,就保存为真实的.
            if (audioPad != null) {
                // The AudioPad writes its mixed audio into this temp file, which is later muxed
                // with the video temp file.
                audioTempPath = FileUtil.createTempAudioPath();

                AudioFile audioFile = new AudioFile(audioTempPath);
                audioPad.setAudioFile(audioFile);

                tempFiles.add(audioTempPath);
            }


            // encoding records whether the encoder opened. On failure, the else branch releases
            // the encoder and audio and signals.
            encoding = encoder.open(width, height, bitRate, frameRate, videoTempPath);
            if (encoding) {
                encoder.start();

                // 清理背景颜色.
                GLUtils.clearColor(0, 0, 0, 0);
                GLUtils.clear(GL10.GL_COLOR_BUFFER_BIT);

                SizeUtil.setViewport(width,height);
                SizeUtil.initGl();
                LayerShader.initLayer();

                lastTimestamp = 0;

                encoder.begin();
                if (audioPad != null) {
                    audioPad.start();
                }

                for (Layer layer : layers2) {
                    layer.initFilters();
                }

                // Signalling here releases startDrawPad with encoding true, while rendering
                // continues on this thread.
                running = true;
                encoding = true;
                signalFrameReady();
                while (!isFrameSourceEnded() && running==true){
                    if (isFrameSourceEnded() == false) {

                        // pts is in microseconds. It comes first from the main video's decoder,
                        // then from the first nonzero MV layer timestamp, and finally from a frame
                        // counter.
                        long pts=0;
                        if(mainVideoLayer!=null){
                            pts=mainVideoLayer.mediaInput.getPtsUs();
                        }

                        updateTimestamp();

                        for (Layer layer : layers2) {
                            if (layer instanceof MvLayer) {
                                long pts2=((MvLayer) layer).getPtsUs();
                                if(pts==0){
                                    pts=pts2;
                                }
                            }
                        }

                        updateTimestamp();

                        if(pts==0 && hasAeLayer){
                            for (Layer layer : layers2) {
                                if (layer instanceof AEJsonLayer) {
                                     pts= (long) (((AEJsonLayer) layer).getDrawable().getFrameRate()*((AEJsonLayer) layer).getDrawable().getDuration()*1000.0F);
                                    break;
                                }
                            }
                        }

                        if(pts==0){
                            // Counter-based pts: at 25 fps, frameIndex 3 gives 3,000,000 / 25 =
                            // 120,000 us. frameIndex advances only on this path.
                            if(this.frameRate<=0){ //pts是根据某个帧填充的.
                                pts = (frameIndex * 1000000) / 25;
                            }else{
                                pts = (frameIndex * 1000000) / frameRate;
                            }
                            ++frameIndex;
                        }
                        updateTimestamp();


                        // A failure to build the render target is reported with -105, but the
                        // frame is still drawn and encoded.
                        if (! LayerShader.buildLayer(0, 0, 0, 0, 3)) {
                            sendCountMessage(-105);
                        }

                        // Every layer gets the same pts and is animated and drawn in list order.
                        for (Layer layer : layers2) {
                            layer.setCurrentTime(pts);
                            layer.updateAnimations();
                            layer.draw();
                        }
                        LayerShader.destoryLayer();

                        // The source can end while a frame is drawn, and that last frame is then
                        // not encoded.
                        if (!isFrameSourceEnded()){
                            frameCount2++;
                            sendCountMessage(encoder.encodeFrame(pts));
                        }
                    }

                    updateTimestamp();
                }

                // Layers are released and mainVideoLayer is cleared, so getMainVideoLayer returns
                // null after a run.
                for (Layer layer : layers2) {
                    layer.release();
                }
                mainVideoLayer=null;

                // lastTimestamp keeps the encoder's final pts whenever the encoder reports one.
                long lastPts = encoder.getLastPtsUs();
                if (lastPts > 0) {
                    lastTimestamp = lastPts;
                }

                if (encoder != null) {
                    encoder.release();
                    encoder = null;
                }
                if(audioPad!=null) {
                    if(cancelled){
                        audioPad.release();
                        audioPad=null;
                    }else{
                        // Waits for the AudioPad to finish writing, then copies the video temp and
                        // audio temp streams unchanged into sourcePath.
                        audioPad.joinSampleEnd();

                        BoxVideoEditor editor = new BoxVideoEditor();
                        List<String> cmdList = new ArrayList<String>();
                        cmdList.add("-i");
                        cmdList.add(videoTempPath);
                        cmdList.add("-i");
                        cmdList.add(audioTempPath);
                        cmdList.add("-vcodec");
                        cmdList.add("copy");
                        cmdList.add("-acodec");
                        cmdList.add("copy");
                        cmdList.add("-y");
                        cmdList.add(sourcePath);
                        String[] command = new String[cmdList.size()];
                        for (int i = 0; i < cmdList.size(); i++) {
                            command[i] = (String) cmdList.get(i);
                        }
                        editor.executeVideoEditor(command);
                    }

                }else{
                    // With main audio only, its audio track is copied next to the encoded video
                    // into sourcePath.
                    if (mainAudioPath != null && !cancelled ) {
                        muxAudioVideo(videoTempPath,mainAudioPath,sourcePath);
                    }
                }

                if (audioPad != null) {
                    audioPad.release();
                    audioPad = null;
                    mainAudioSource=null;
                }
                running = false;
                // The completion message is sent before file cleanup and before the final signal
                // that unblocks waiting release callers.
                sendCompletedMessage();
                if(cancelled){
                    FileUtil.deleteFile(sourcePath);
                }else{
                    deleteTempFiles();
                }
                signalFrameReady();
                return;
            } else {
                encoder.release();
                if (audioPad != null) {
                    audioPad.release();
                    audioPad = null;
                }
                signalFrameReady();
            }
        } catch (Exception e) {
            // Any exception during setup or rendering reports -101 and frees the GL layer and
            // encoder. It then signals so waiting callers are not left blocked.
            Log.e(logTag, "DrawPad run is error!!!");
            sendCountMessage(-101);
            LayerShader.releaseLayer();
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            running = false;
            e.printStackTrace();
            signalFrameReady();
        }
        return;
        }
        // 仅有AE图层时不支持,抛出异常.
        throw null;

    }

    /**
     * Polls the encoder, passing whether the source has ended. -2 reports -103 and stops the loop,
     * while positive values record the latest timestamp.
     */
    private void updateTimestamp() {
        long timeus= encoder.pollTimestamp(  isFrameSourceEnded());
         if(timeus==-2){
            sendCountMessage(-103);
            running=false;
        }

        if(timeus >0){
            timestampCount++;
            lastTimestamp=timeus;
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void finalize() {
        // Garbage collection runs the same stop-and-wait as release.
        this.release();
    }

    /**
     * 把视频和音频封装成MP4
     * @param videoPath 视频的路径
     * @param audioPath 音频来源的路径
     * @param destPath 输出路径
     */
    public static int muxAudioVideo(String videoPath,String audioPath,String destPath) {
        // Builds arguments in the ffmpeg command-line form and returns the editor's result. Audio
        // is taken from the first input and video from the second, both stream-copied, with the
        // aac_adtstoasc bitstream filter, overwriting destPath.
        BoxVideoEditor editor = new BoxVideoEditor();
        List<String> cmdList = new ArrayList<String>();
        cmdList.add("-i");
        cmdList.add(audioPath);
        cmdList.add("-i");
        cmdList.add(videoPath);

        cmdList.add("-map");
        cmdList.add( "0:a");
        cmdList.add("-map");
        cmdList.add("1:v");


        cmdList.add("-acodec");
        cmdList.add("copy");
        cmdList.add("-vcodec");
        cmdList.add("copy");

        cmdList.add("-absf");
        cmdList.add("aac_adtstoasc");
        cmdList.add("-y");
        cmdList.add(destPath);
        String[] command = new String[cmdList.size()];
        for (int i = 0; i < cmdList.size(); i++) {
            command[i] = (String) cmdList.get(i);
        }
        return editor.executeVideoEditor(command);
    }



    @Override
    public void release() {
        // Uses the same stop-and-wait as releaseDrawPad, returning after run's exit signal when a
        // run is active.
        if(running){
            running=false;
            waitForFrameReady(); // 等待当前线程退出.
        }
        running = false;
    }

}
