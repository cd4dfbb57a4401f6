/*
 * Plays a video file as a drawable layer. The decoder renders into an external texture through a
 * SurfaceTexture, each frame is copied into an offscreen FrameBuffer2, and that copy feeds a
 * FilterChain of sub-layers. initFilters, on the GL thread, builds the texture, decoder and layer
 * size and then sets frameReady, which prepare waits for. onFrameAvailable marks new frames and
 * wakes decodeLock. isFinished waits briefly for that signal, and updateTexture or
 * releaseResources latches the image. getCurrentTimeUs advances the decoder once per call and maps
 * the decoded time through freeze ranges and the TimeStretcher into the output time. Repeat ranges
 * reach the decoder only inside initFilters.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;


/**
 * 主要用于视频.<br/>
 * 以一段视频为背景,在其之上，可以添加多个SubLayer,并分别编辑.
 * 支持时间冻结/时间重复/倍速操作 
 */
public class VideoLayer extends Layer implements SurfaceTexture.OnFrameAvailableListener {
	public final static String logTag=LSLog.TAG;

	
    /**
     * Monitor between initFilters, which sets frameReady and notifies, and prepare, which waits
     * for it.
     */
    public Object frameLock = new Object();
 
    public final ShaderProgram quadDrawer = new ShaderProgram(ShaderSource.VIDEO_SHADER);
    public boolean isDecodePause = false;   //是否暂停读取解码的数据
    
    public SurfaceTexture surfaceTexture;
    public int[] texIds=new int[1];
    public float[] projMatrix=new float[16];//正交投影矩阵,每个Layer初始化之后都是这个矩阵.不会修改.
    public float[] texMatrix;
    
    public volatile boolean frameReady = false;
 
    public String videoPath=null;
    public VideoDecoder videoDecoder=null;//视频解码器.
    public long startUs=0;//视频开始的时间,默认是0.
    
    
 
    
    /**
     * Stays true until the first onFrameAvailable. Until then draw and updateAnimations do
     * nothing.
     */
    public  boolean noFrame=true;//构造之初无帧
    public  boolean frameUpdated=false;//有新的帧需要更新
  
    public TimeStretcher timeStretcher=new TimeStretcher();//倍速

    public FrameBuffer2 frameBuffer=null;//用于进行滤镜的framebuffer2

    
    
   
	 
	public FilterChain subLayerManager; //用来管理视频上的SubLayer.
    

	
	//视频  时间冻结.
	public ArrayList<TimeRange> freezeRanges=new ArrayList<TimeRange>();
	
	//视频   时间重复
	public ArrayList<TimeRange> repeatRanges=new ArrayList<TimeRange>();

	/**
	 * Output-timeline time returned by getCurrentTimeUs, including stretch and accumulated freeze
	 * time.
	 */
	public long mediaTimeUs=0;
	public long videoTimeUs=0;     //视频的时间,但因为时间冻结或者时间重复，可能和最终的video时间，不是实时同步的
	public long freezeBaseUs=0;    //时间冻结累计的时间
	public long freezeOffsetUs=0;  //当前时间冻结的偏移时间,用于计算.
	/**
	 * Replaced in initFilters by one frame period from the file's frame rate; 25 fps gives
	 * 1,000,000/25 = 40,000.
	 */
	public long frameDurationUs=40000;    //40ms 用于时间冻结的.
	
	public long unusedTimeUs=0;
	
	public boolean initialized=false;

	 
	/**
	 * Guards frameAvailable, which is set by onFrameAvailable and cleared by updateTexture.
	 * isFinished waits on it.
	 */
	public Object decodeLock=new Object();
	public boolean frameAvailable=false;
	
	
	public TextureFilter filterRenderer=null;
	public boolean useTimestamp=false;
    public BoxMediaInfo mediaInfo=null;
	public boolean  videoEnded=false;          // 视频播放完毕
	public onVideoLayerProgressListener progressListener=null;
	
	public Object pauseLock=new Object();
    public VideoFrameListener frameListener=null;
	public int videoWidth;
	public int videoHeight;
	
	public VideoLayer(Context context, LSOVideoBody videoBody, int width, int height, DrawPadUpdateMode mode) {
		super( width, height, null, mode);
		frameListener=null;
		videoPath=videoBody.videoPath;
		videoWidth=videoBody.width;
		videoHeight=videoBody.height;
		
		startUs=0;
		
		transform=new LayerTransform(quadDrawer);
	}

	/**
	 * @param srcWidth    视频宽度
	 * @param srcHeight   视频高度
	 * @param dstWidth    视频显示的宽度
	 * @param dstHeight   视频显示的高度
	 */
	public VideoLayer(Context context,VideoFrameListener framelistener,String videoPath,int srcWidth,int srcHeight,int dstWidth,int dstHeight, BitmapLayerOptions options, DrawPadUpdateMode mode) {
		super(dstWidth, dstHeight, options, mode);
		frameListener=framelistener;
		this.videoPath=videoPath;
		videoWidth=srcWidth;
		videoHeight=srcHeight;
		transform=new LayerTransform(quadDrawer);
	}
	

	/**
	 *  初始化Videolayer
	 *  
	 * @param context
	 * @param videoPath  视频路径
	 * @param start_time 视频开始时间,单位微秒.
	 * @param srcWidth   视频宽. 一般是通过videoBody获取
	 * @param srcHeight  视频高度. 一般是通过videoBody获取
	 * @param dstWidth   显示的宽度
	 * @param dstHeight  显示的高度
	 * @param options  BitmapLayerOptions类
	 */
	public VideoLayer(Context context,String videoPath,long start_time,int srcWidth,int srcHeight,int dstWidth,int dstHeight, BitmapLayerOptions options, DrawPadUpdateMode mode) {
		super(dstWidth, dstHeight, options, mode);
		frameListener=null;
		this.videoPath=videoPath;
		videoWidth=srcWidth;
		videoHeight=srcHeight;
		startUs=start_time;
		
		transform=new LayerTransform(quadDrawer);
	}
	
	/**
	 * 将视频按原视频宽度/高度进行显示.
	 * @param videoPath  视频路径
	 * @param srcWidth   视频宽度
	 * @param srcHeight  视频高度
	 * @param frameWidth 显示采用的宽度,一般是容器的宽度
	 * @param frameHeight 显示采用的高度,一般是容器的高度.
	 * @param options  BitmapLayerOptions类
	 */
	public VideoLayer(String videoPath,int srcWidth,int srcHeight,int frameWidth ,int frameHeight, BitmapLayerOptions options, DrawPadUpdateMode mode) {
		super(frameWidth, frameHeight, options, mode);
		frameListener=null;
		this.videoPath=videoPath;
		videoWidth=srcWidth;
		videoHeight=srcHeight;
		transform=new LayerTransform(quadDrawer);
	}
	
	@Override
	public final int initFilters() {
		 
		super.initFilters();

		subLayerManager=new FilterChain(padWidth,padHeight,1);

		filterRenderer=new TextureFilter();
		texMatrix=new float[16];
		texIds[0]  =  FrameBuffer.createTexture();
		
		surfaceTexture = new SurfaceTexture(texIds[0]);
		surfaceTexture.setOnFrameAvailableListener(this);
        
        mediaInfo=new  BoxMediaInfo(videoPath,false); 
        if(videoPath!=null && mediaInfo.prepare()){//如果有视频. 并且mp4文件分析成功.
        	videoDecoder=new VideoDecoder(new Surface(surfaceTexture),videoPath);
	        if(videoDecoder.prepare()){
		        // Repeat ranges are copied to the decoder only here, so addTimeRepeatForExecute
		        // has effect only when called before initFilters.
		        if(repeatRanges.size()>0){// 如果设置了时间重复功能,则在这里设置.
		        	for(TimeRange repeat:repeatRanges){
		        		videoDecoder.addRepeatRange(repeat.startUs,repeat.endUs,repeat.loopCnt);
		        	}
		        }
		                
		        //有开始时间则从开始时间解码,否则从头开始解码.
		        if(startUs>0){
		        	videoDecoder.startAt(startUs);
		        }else{
		        	videoDecoder.start();
		        }
		        
		        //计算一帧的时间,为了时间冻结情况下的使用.
		        if(mediaInfo!=null){
		        	// Example: 30 fps gives (long)(1000000f/30) = 33,333 µs added per frozen
		        	// frame.
		        	frameDurationUs=(long)(1000000f/mediaInfo.vFrameRate);
		        }
	        }else{
	        	Log.e(logTag, "Video error,may be not support this format!");
	        }
        }



         int vwidth = padWidth;
         int vheight = padHeight;
 
 		// Position, projection and fitted size are set only on the first initFilters, so a later
 		// call keeps any size or position changed since.
 		if(initialized==false){
			initialized=true;

			transform.setScaleFactor(1.0f, 1.0f);
	         transform.setPosition(padWidth/2.0f,  padHeight/2.0f);
			Matrix.orthoM(projMatrix, 0, 0, padWidth, 0, padHeight, -1, 1);

			 
			// Fits the video aspect inside the pad. A 1080x1920 video in a 720x1280 pad gives
			// vwidth = 1080*1280/1920 = 720 and vheight 1280. A 1920x1080 video in a 1280x720 pad
			// gives vheight = 1080*1280/1920 = 720. A square video in a 720x1280 pad gives
			// 720x720.
			float vratio=1.0f*videoWidth/videoHeight;//得到视频比例
			
			if(vratio<1){//高 大于宽
				vwidth=(int) ((float)(videoWidth*vheight)/videoHeight);
				 
			}else if(vratio==1){//相等,宽高一样,那就按照短的画吧
				if(vwidth>vheight){
					vwidth=vheight;
				}
				vheight=vwidth;
			}else{//宽大于高..
				vheight=(int) ((float)(videoHeight*vwidth)/videoWidth);
			}
			
			layerWidth=vwidth;
			layerHeight=vheight;

			transform.setSize(layerWidth, layerHeight);
		}
 
         frameBuffer = new FrameBuffer2(padWidth, padHeight);

         applyLayerSize();
 		 subLayerManager.setSize(layerWidth, layerHeight);

        videoEnded=false;

        // Wakes a thread blocked in prepare.
        synchronized (frameLock) {
            frameReady=true;
            frameLock.notify();
        }
        
		return 0;
	}

	 
	@Override
	public final void onAnimate(Layer layer, long timeUs) {
		if(progressListener!=null){
			progressListener.onProgress(layer, timeUs);
		}
	}

	/**
	 * 当使用外部SurfaceTexture录像后，因为需要系统提供的时间戳，所以，我们需要将此项设置为TRUE
	 * @param enable
	 */
	public final void enableTimestamp(boolean enable)
	{
		useTimestamp=true;
	}
	
	/**
	 * Latches the newest decoded image only if one arrived. The flag is cleared first, so a frame
	 * that arrives during the latch sets it again for the next call.
	 */
	public final void updateTexture()
	{
	    if (frameAvailable){
	        synchronized (decodeLock) {
	        	frameAvailable=false;
	        }
	        surfaceTexture.updateTexImage();
	        surfaceTexture.getTransformMatrix(texMatrix);
	    }
	}
	
	 
	@Override
	public final void release() {
		super.release();

		if(videoDecoder!=null){
			videoDecoder.release();
			videoDecoder=null;
		}
		
		if (texIds[0] > 0) {
			int[] tempTextures1 = new int[1];
			tempTextures1[0] = texIds[0];
	        GLES20.glDeleteTextures(1,tempTextures1,0);//删除旧的资源
			texIds[0]=0;
		}
		if(frameBuffer!=null)
		{
			frameBuffer.release();
			frameBuffer=null;
		}
		
		if(subLayerManager!=null){
			subLayerManager.release();
			subLayerManager=null;
		}
		

		
	}

	@Override
	public final boolean prepare() {
		
        // Blocks until initFilters sets frameReady, unless it already has. Interrupts are
        // swallowed and the wait continues.
        synchronized (frameLock) {
            while (!frameReady) {
                try {
                    frameLock.wait(); 
                } catch (InterruptedException ie) { 
                	//什么也不做.一般不会进来.
                }
            }
        }

        return frameReady;
	}

	@Override
	public final void draw() {
		if(noFrame){
			return;
		}
		if(videoEnded){
			return;
		}
 
		if (isVisibleOnPreview()) { 
			// DEFAULT_MATRIX is used because the SurfaceTexture matrix was already applied when
			// the frame was copied into frameBuffer in updateAnimations.
			transform.draw(renderer,  getFilterIndex(), projMatrix, TextureUploader.DEFAULT_MATRIX,null);
		} 
		 
		subLayerManager.draw();
	}

	
	  
	/**
	 * 更新视频播放完毕
	 * @return
	 */
	public final boolean updateVideoEnded(){
		if(videoDecoder!=null)
		{
			videoEnded=videoDecoder.isEnded();
			return videoEnded;
		}
		return false;
	}
	
	  

	@Override
	public final void releaseResources() {
		// Latches the next image and clears frameUpdated, so in non-AUTO_FLUSH modes isReady
		// reports false until onFrameAvailable sets it again.
		if(surfaceTexture!=null){// MUST update texture with SurfaceTexture to get next timestamp
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(texMatrix);
	        frameUpdated=false;
		}
	}

	@Override
	public final boolean isReady() {
		if (!isVisibleOnPreview()) {
			return true;
		}
		
        // In AUTO_FLUSH mode the layer never holds up a frame. Other modes wait until a decoded
        // frame has arrived since the last releaseResources.
        if(updateMode==DrawPadUpdateMode.AUTO_FLUSH){
        	return true;
        }else{
	        synchronized (this) {
	            return frameUpdated;
	        }
        }
	}

	// 获取SubLayer数量
	public int getSubLayerSize()
	{
		if(subLayerManager!=null)
		{
			return subLayerManager.getSubLayerSize();
		}else{
			return 0;
		}
	}
	
	public SurfaceTexture getVideoTexture(){
		return surfaceTexture;
	}
	
	@Override
	public final void updateAnimations() {
		if(noFrame){
			return;
		}
		if(videoEnded){
			return;
		}
		 
        // The external texture is copied into frameBuffer through filterRenderer with texMatrix.
        // Its texture becomes the filter input, and subLayerManager then renders the sub-layers
        // using both that input and the layer's current filter output.
        frameBuffer.bind();
         
		//把视频的纹理渲染到 frameBuffer中.
		transform.renderTexture(filterRenderer,texIds[0], texMatrix, null);
        FrameBuffer2.unbind();

 		  int filterIndex = frameBuffer.getTextureId();
 		  this.applyFilterIndex(filterIndex);
 		  subLayerManager.render(filterIndex, this.getFilterIndex());
		 
		 super.updateAnimations();
	}

	
	@Override
	public final boolean isFinished()
	{
		if (!isVisibleOnPreview()) {
			return true;
		}
		// Returns at once when a frame is already waiting, during a freeze or pause (no new frame
		// is decoded then), or after the end of the video.
		if(frameAvailable){
			return true;
		}
		if(isDecodePause){
			return true;
		}
		if(videoDecoder!=null && videoDecoder.isEnded()){//视频已结束
			return true;
		}
		
		synchronized (decodeLock) {
            while (!frameAvailable) {
                try {
                	// Only one 20 ms wait is made. A timeout, a wakeup without a frame, or an
                	// interrupt all return false.
                	decodeLock.wait(20);//如果超过20ms还没新纹理出来,则退出.
                	if(!frameAvailable){
                    	Log.w(logTag, "wait timed out,return false "+(tag==null?"":tag));
                		return false;
                	}
                } catch (InterruptedException e) {
                	Log.w(logTag,"wait timed InterruptedException "+(tag==null?"":tag));
                	return false;
                }
            }
            
        	return true;

    	}
	}
	
	 
	@Override
	public final void applySwitchFilter() {
		super.applySwitchFilter();
		if(subLayerManager!=null){
			subLayerManager.switchFilter();
		}
	}

	@Override
	public final void resetMirror() {
		if(this.transform!=null){
			transform.resetMirror();
		}
		
		if(subLayerManager!=null){
			subLayerManager.resetMirror();
		}
	}

	@Override
	public final void clearMirror() {
		if(this.transform!=null){
			transform.clearMirror();
		}
		
		if(subLayerManager!=null){
			subLayerManager.clearMirror();
		}
	}

	public final boolean hasPendingFrame() {
		if(videoEnded){
			return false;
		}
		if(isDecodePause){
			return false;
		}
		if(videoDecoder!=null){
			// Delegates to the decoder. The result is false before initFilters creates a decoder
			// or when the file could not be prepared.
			return videoDecoder.hasNextFrame();
		}else{
			return false;
		}
	}
	
	@Override
	public final boolean isDisabled() {
		synchronized (this) {
            return disabled;
        }
	}
	
	@Override
	public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
		long timestamp=0;
		
		synchronized (this) {
            // Only callbacks from this layer's own SurfaceTexture update frame state and reach
            // frameListener. frameListener is called only in ALL_VIDEO_READY mode, with the
            // texture timestamp when useTimestamp is set and -1 otherwise.
            if (surfaceTexture == this.surfaceTexture) {
            	timestamp=surfaceTexture.getTimestamp();
                noFrame = false;
                frameUpdated = true;
                
                if(frameListener!=null && updateMode==DrawPadUpdateMode.ALL_VIDEO_READY){
                	if(useTimestamp){
                		frameListener.onVideoFrame(this,timestamp);
                	}else{
                		frameListener.onVideoFrame(this,-1);
                	}
                }
            }
        }
        noFrame = false;
        
		// frameAvailable is set even for another SurfaceTexture, so a waiting isFinished is always
		// released.
		synchronized (decodeLock) { //无论纹理是否匹配，都通知等待的线程.
			frameAvailable=true;
			decodeLock.notifyAll();
		}
    }
	

	/**
	 * 得到当前纹理的时间戳..<br/>
	 * 返回的是微秒. 相对于视频文件0开始的时间.
	 * @return 当前解码的时间位置
	 */
	public final long getCurrentTimeUs()
	{
		if(videoEnded){
			return -1;
		}
		
		if(isDecodePause){
			//时间冻结时,每次增加一个frameDurationUs;
			 freezeBaseUs+=frameDurationUs;
			 freezeOffsetUs+=frameDurationUs;
			 // isDecodePause is recomputed here, so a pause set by pauseForExecute lasts only one
			 // call unless the time falls in a freeze range.
			 isDecodePause=isInFreezeRange(videoTimeUs+freezeOffsetUs);

			 mediaTimeUs += frameDurationUs;
		}else if(videoDecoder!=null){
			 long curVideoTimeUs=videoDecoder.decodeFrame();
			 // -1 from the decoder is passed through without updating videoTimeUs or mediaTimeUs.
			 if(curVideoTimeUs==-1){
				 return -1;
			 }
			 
			 videoTimeUs=videoDecoder.getVideoTimeUs();

			 // 由于Progress投放到用户层，所以我们必须使用post进行处理
			 if(this.handler!=null && progressListener!=null){
				 long videoTimeMs=videoTimeUs;
				 // The 64-bit time is split into its high and low 32-bit halves in arg1 and arg2.
				 // The receiver must rebuild it as (arg1 << 32) | (arg2 & 0xFFFFFFFFL).
				 handler.sendMessage(handler.obtainMessage(7804,  (int)(videoTimeMs >> 32), (int)videoTimeMs));
			 }
			 isDecodePause=isInFreezeRange(videoTimeUs);
			 freezeOffsetUs=0;
			 //因倍速带来的时间戳的变化.
			 mediaTimeUs = timeStretcher.stretchTime( 1000 * curVideoTimeUs) / 1000 + freezeBaseUs; 
		}else{
			return -1;
		}
		 return mediaTimeUs;
	}
	
	
	/**
	 * 当前视频是否在时间冻结区内.<br/>
	 * @param time   传入的时间
	 * @return 
	 */
	private boolean isInFreezeRange(long time){
		boolean result=false;
		
		if(freezeRanges.size()==0){
			return false;
		}
		
		for(TimeRange freeze:freezeRanges){
			if( freeze.enabled && time >= freeze.startUs && time <= freeze.endUs ){
				result=true;
				break;
			}else if(time > freeze.endUs){
				freeze.enabled =false;
			}
		}
		return result;
	}
	
	//pause暂停读取数据
	public void pauseForExecute()
	{
		synchronized (pauseLock) {
			if(videoDecoder!=null){
				isDecodePause=true;
			}
		}
	}
	
	//resume恢复数据读取
	public void resumeForExecute()
	{
		synchronized (pauseLock) {
			isDecodePause=false;
		}
	}
	/**
	 * 因为是异步触发,所以使用此方式来获取时间.<br/>
	 * 即提前 drawpad在准备前,就setListener即可
	 * @param videoLayerProgressListener
	 */
	public void setVideoLayerProgressListener(onVideoLayerProgressListener videoLayerProgressListener)
	{
		this.progressListener=videoLayerProgressListener;
	}
	/**
	 * 增加一个SubLayer.
	 * @return 新增的SubLayer; 未初始化时返回null
	 */
    public  SubLayer addSubLayer(){
		 // Returns null until initFilters has created subLayerManager.
		 if (subLayerManager!=null) {
			 return subLayerManager.addSubLayer();
		} else {
			return null;
		}
    }

    /**
     * 增加一个SubLayer.
     * 
     * @param useMainFilter 返回的layer是否和外面整个Layer使用相同的滤镜.
     */
    public SubLayer addSubLayerUseMainFilter(boolean useMainFilter) {
		 if (subLayerManager!=null) {
			 return subLayerManager.addSubLayerUseMainFilter(useMainFilter);
		} else {
			return null;
		}
	}
     
	 /*
     * 删除所有SubLayer.
     */
	 
    public void removeAllSubLayer() {
        if (subLayerManager!=null) {
			subLayerManager.removeAllSubLayer();
		} 
	}
    /**
     * 从subLayerManager删除此layer
     * @param layer
     */
	 public void removeSubLayer(SubLayer layer){
	        if(layer!=null){
	            if (subLayerManager!=null) {
					subLayerManager.removeSubLayer(layer);
				} 
	        }
	  }

	/**
	 * 时间冻结[startTime到endTime时间冻结].<br/>
	 * 
	 * @param startTime 单位微秒
	 * @param endTime 单位微秒
	 */
	public void addTimeFreezeForExecute(long startTime,long endTime) {
		// Times are in µs of decoded video time and are checked in list order by isInFreezeRange.
		freezeRanges.add(new TimeRange(startTime, endTime));
	}

	/**
	 * 时间重复
	 * @param startTime
	 * @param endTime
	 * @param loop 循环次数
	 */
	public void addTimeRepeatForExecute(long startTime,long endTime,int loop) {
		repeatRanges.add(new TimeRange(startTime, endTime,loop));
	}
	
	/**
	 * 时间拉伸<br/>
	 * @param scale 
	 * @param startTime
	 * @param endTime
	 */
	public void addTimeStretchForExecute(float scale,long startTime,long endTime) {
		if (timeStretcher!=null) {
			timeStretcher.addStretch(scale, startTime, endTime);
		}
	}
	
	/**
	 * 跳转
	 * @param seekUs 微秒
	 */
	public void seekForExecute(long seekUs){
		if(videoDecoder!=null) {
			videoDecoder.seek(seekUs);
		}
	}
	
	public void setSpeedForExecute(float scale)
	{
		if (timeStretcher!=null) {
			timeStretcher.setSpeed(scale);
		}
	}
	
	
	@Override
	public void setScale(float scale)  {
		if (transform!=null) {
			// Scales relative to the fitted layerWidth and layerHeight from initFilters, so a
			// scale of 1 restores that size.
			transform.setSize(this.layerWidth*scale, this.layerHeight*scale);
		}
	}
	
	@Override
	public void setScale(float scaleX, float scaleY)  {
		if (transform!=null) {
			transform.setSize(this.layerWidth*scaleX, this.layerHeight*scaleY);
		}
	}
	
	@Override
	public void setScaledValue(float scaleX,float scaleY){
		if (transform!=null) {
			// Takes an absolute width and height, not factors.
			transform.setSize(scaleX,scaleY);
		}
	}
	
}
