/*
 * Shows an animated GIF as a layer: a native GIF decoder writes one frame of pixels into
 * frameBuffer, and the GL thread uploads that buffer to textureId and draws it through transform.
 * Frames are paced in two ways: updateFrame compares currentTime against frame timestamps and
 * decodes the next frame inline, while isReady uses wall-clock time and hands decoding to a
 * one-thread executor running decodeTask. Uploads and inline decodes hold decodeLock so the buffer
 * is not read while it is rewritten, and frameLock lets prepare block until initFilters has run.
 * Timestamps keep rising across loops because ptsOffset grows each time the decoder wraps.
 */
package com.lansosdk.box;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.IntBuffer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.BitmapLayerOptions;
import unnamed.ResourceUtil;

/**
 * 支持一般的gif格式; 透明gif格式等基本格式.
 */

public class GifLayer extends Layer{
	public static final String tag2 = LSLog.TAG;
	public final ShaderProgram vertexBuffer = new ShaderProgram(ShaderSource.DEFAULT_SOURCE);
	public final Object frameLock = new Object();

	public ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
	/**
	 * Built around this layer; isReady schedules it on executor.
	 */
	public GifDecodeTask decodeTask = new GifDecodeTask(this);
	/**
	 * Set before a decode starts so a second one is not started while one is pending; it is
	 * cleared after the inline decode or through clearDecoding.
	 */
	public boolean decoding;
	public ScheduledFuture scheduledFuture;
	public float[] mvpMatrix = new float[16];
	
	
	public BoxMediaInfo mediaInfo;
	public int textureId = -1;
	public boolean firstFrame = true;
	public IntBuffer frameBuffer=null;
	/**
	 * Timestamp of the frame now in frameBuffer, with ptsOffset already added.
	 */
	public long framePts=0;
	public long ptsOffset=0;
	/**
	 * Raw decoder timestamp of the last decoded frame, without the offset.
	 */
	public long lastDecodedPts=0;
	public long decoderHandle;
	
	public volatile boolean frameReady = false;
	public String resPath=null;
	
	public boolean matrixReady=false;
	
	public long lastRenderTimeUs=0; //使用时间模拟方式,控制视频的播放. 根据视频pts的差值, 按差值进行延时.
	public long lastRenderPts=0;    //使用pts获得的差值做为延时,  使用System.nanoTime获得lastRenderTimeUs;
	/**
	 * -1 until updateFrame has shown its first frame.
	 */
	public long startPts=-1;
	public long playedPts=0;
	public Object decodeLock=new Object();
	
	/**
	 * 初始化一个GIF对像.
	 * 
	 * GIF的宽高使用gif图片本身的宽高.
	 * 
	 * @param context
	 *            上下文
	 * @param Drawableid
	 *            要显示的gif图片资源id
	 */
	public GifLayer(Context context, int Drawableid, int zorder,int presentationTimeUS,
			BitmapLayerOptions opt, DrawPadUpdateMode mode) {
		super( zorder,  presentationTimeUS, opt,  mode);
		
		// The resource is turned into a file path; because resPath is set only here, release
		// deletes that file only for layers built from a resource id.
		resPath=ResourceUtil.resourceToPath(context, Drawableid);
		mediaInfo = new BoxMediaInfo(resPath);
		
		if(mediaInfo.prepare()){
			
			this.layerWidth=mediaInfo.vWidth;
			this.layerHeight=mediaInfo.vHeight;
			
			// Holds one int per pixel; a 320x240 GIF needs 76800 ints.
			frameBuffer=IntBuffer.allocate(this.layerWidth*this.layerHeight); 
			
			decoderHandle = GifDecoder.decoderInit(resPath);
			framePts=GifDecoder.decoderFrame(decoderHandle, -1, frameBuffer.array()); //必须调解一次, 这样在一开始就有第0帧图片.
		}else{
			Log.e(tag2,"GifLayer::  res File is error , info:"+mediaInfo.toString());
		}
	}
	
	/**
	 * 初始化一个GIF对像.
	 * 
	 * GIF的宽高使用gif图片本身的宽高.
	 * 
	 * @param gifPath
	 *            要显示的gif图片路径.
	 */
	public GifLayer(String gifPath, int zorder, int presentationTimeUS, BitmapLayerOptions opt, DrawPadUpdateMode mode) {
		super( zorder,  presentationTimeUS, opt,  mode);
		// Keeps release from deleting the caller's own GIF file.
		resPath=null;
		mediaInfo = new BoxMediaInfo(gifPath);
		
		if(mediaInfo.prepare()){
			
			this.layerWidth=mediaInfo.vWidth;
			this.layerHeight=mediaInfo.vHeight;
			
			frameBuffer=IntBuffer.allocate(this.layerWidth*this.layerHeight); 
			decoderHandle = GifDecoder.decoderInit(gifPath);
			framePts=GifDecoder.decoderFrame(decoderHandle, -1, frameBuffer.array()); 
		}
	}
	
	/**
	 * The static accessors below expose the decoder handle, timing fields, frame buffer and
	 * decodeLock; updateFrame and release also go through them.
	 */
	public static long getDecoderHandle(GifLayer layer){
		return layer.decoderHandle;
	}
	public static long setFramePts(GifLayer layer,long t){
		layer.framePts=t;
		return t;
	}
	public static long addPtsOffset(GifLayer layer,long offset){
		layer.ptsOffset+=offset;
		return layer.ptsOffset;
	}
	public static long getPtsOffset(GifLayer layer){
		return layer.ptsOffset;
	}
	public static long setLastDecodedPts(GifLayer layer,long t){
		layer.lastDecodedPts=t;
		return layer.lastDecodedPts;
	}
	public static long getLastDecodedPts(GifLayer layer){
		return layer.lastDecodedPts;
	}
	//无论参数为何值, 都清除解码标记.
	public static boolean clearDecoding(GifLayer layer,boolean b){
		layer.decoding=false;
		return false;
	}
	public static IntBuffer getFrameBuffer(GifLayer layer){
		return layer.frameBuffer;
	}
	public static Object getDecodeLock(GifLayer layer){
		return layer.decodeLock;
	}


	@Override
	public final int initFilters() {
		super.initFilters();

        transform=new LayerTransform(vertexBuffer);
		
		// Builds the projection in pad pixels only once, and only when the pad size and layer size
		// are both known; until then matrixReady stays false, so draw and setScale do nothing.
		if(padWidth >0 && padHeight >0){
			
			if(layerWidth>0 && layerHeight>0 && !matrixReady){
				Matrix.orthoM(mvpMatrix, 0, 0, padWidth, 0, padHeight, -1, 1);
				transform.setPosition( padWidth / 2.0f, padHeight / 2);
				transform.setSize( layerWidth , layerHeight); 
				//计算缩放的比例. 
				if(layerWidth>layerHeight){
					float wScale=(float) layerHeight / (float) layerWidth *2.0f;
					transform.setScale(1, wScale);	//y轴的大小  和宽的比例.
				}else{
					float wScale=(float) layerWidth / (float) layerHeight*2.0f;//x轴的大小  和高的比例.
					transform.setScale(wScale, 1);	//x轴的大小  和高的比例.
				}
				matrixReady=true;	
			}
		}
		applyLayerSize();
		
		
		// Wakes one thread waiting in prepare.
		synchronized (frameLock) {
			frameReady = true;
			frameLock.notify();
		}
		return 0;
	}

	
	@Override
	public final void release() {
		super.release();
		if(resPath!=null){
			FileUtil.deleteFile(resPath);
			resPath=null;
		}
		// cancel(false) lets a decode that is already running finish. The decoder is then freed
		// under decodeLock, which waits for any upload or inline decode that holds the lock.
		if (scheduledFuture != null) {
			scheduledFuture.cancel(false);
			scheduledFuture = null;
		}
		executor.shutdown();
		synchronized (decodeLock) {
			if (GifLayer.getDecoderHandle(this) != 0) {
				GifDecoder.decoderRelease(GifLayer.getDecoderHandle(this));
				decoderHandle = 0;
			}
		}
	}

	@Override
	public final boolean prepare() { //gif不检测完成，也要求这里调用该函数; 
		synchronized (frameLock) {
			// Interrupts are ignored and waiting continues, so this returns true only after
			// initFilters has run.
			while (!frameReady) {
				try {
					frameLock.wait();
				} catch (InterruptedException e) {}
			}
		}
		return frameReady;
	}
	
	/**
	 * With -1, a new linear, edge-clamped texture is created and filled; otherwise the existing
	 * texture is overwritten in place with glTexSubImage2D, which needs the same width and height.
	 * The ints are sent as RGBA bytes, four per pixel. The result is the texture id to keep.
	 */
	public static int uploadTexture(IntBuffer big, int width, int height, int texture) {
		int[] tmp = new int[1];
		if (texture == -1) {
			GlWrapper.glGenTextures(1, tmp, 0);
			GlWrapper.glBindTexture(GLES20.GL_TEXTURE_2D, tmp[0]);
			GlWrapper.glTexParameterf(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
			GlWrapper.glTexParameterf(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
			GlWrapper.glTexParameterf(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
			GlWrapper.glTexParameterf(GLES20.GL_TEXTURE_2D,  GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
			GlWrapper.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE, big);
		} else {
			GlWrapper.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GlWrapper.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width,height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, big);
			tmp[0] = texture;
		}
		return tmp[0];
	}
	
	@Override
	public final void draw() {
		// Nothing is drawn until the matrix is built and the first frame has been uploaded.
		if (!isVisibleOnPreview()  || !matrixReady || textureId == -1) {
			return;
		}
		transform.draw(renderer, mvpMatrix, getFilterIndex(),null);
	}
	
	/**
	 *  根据当前时间判断是否需要显示下一帧; 需要时上传纹理, 并在当前线程中直接解码下一帧.
	 */
	public final void updateFrame() {
		if (!isVisibleOnPreview()) return;
		
		long framePts=this.framePts;
		
		
		boolean playStatus=false;
		
		// needPassed is the gap between the pending frame and the last shown one; a negative gap
		// becomes 0 and a gap above 10000000 becomes 1000000. Example: playedPts 0, framePts
		// 100000, startPts 5000000 and currentTime 5100001 give currentPos 100001 > 100000, so the
		// frame is shown, startPts becomes 5100001 and playedPts becomes 100000.
		if(startPts==-1){  
			playStatus=true;
			startPts=currentTime;
		}else{
			long needPassed=(framePts-playedPts);
			if(needPassed<0){
				needPassed=0;
			}else if(needPassed!=0 && needPassed>10000000L)
				needPassed=1000000L;
			
			long currentPos=currentTime-startPts;
 			if(currentPos>needPassed){				 //说明需要播放下一帧
 				startPts=currentTime;
 				playedPts+=needPassed;
 				playStatus=true;
 			}else{                                   //说明差值还是比较大.
 				// A frame that is less than 1000 early is also shown, e.g. currentPos 99500
 				// against needPassed 100000.
 				if( Math.abs(needPassed-currentPos)<1000){ 
 					startPts=currentTime;
 	 				playedPts+=needPassed;
 	 				playStatus=true;
 				}else
 				    playStatus=false;
			}	
		}
 		
		if(playStatus){
			 
			 if(GifLayer.getFrameBuffer(this)!=null){
				 synchronized (GifLayer.getDecodeLock(this)) {
					 this.textureId =GifLayer.uploadTexture(frameBuffer, layerWidth, layerHeight, this.textureId);
				 	 if(firstFrame){
				 			sendAvailableMessage();
				 			firstFrame=false;
					 }
				 }
			 }else{
				 Log.e(tag2,"GifLayer framebuffer===null");
			 }
			 //解码下一帧.
			 if (!decoding) {
					decoding = true;
					if (GifLayer.getDecoderHandle(this) != 0){
						synchronized (GifLayer.getDecodeLock(this)){
							long tmppts = GifDecoder.decoderFrame(GifLayer.getDecoderHandle(this), -1, GifLayer.getFrameBuffer(this).array());
							// On wrap the decoder is called again with 0 instead of -1. Example:
							// the last frame decoded at 900000 and the restart returns 0, so
							// ptsOffset becomes 900000 and framePts 900000; a later frame at
							// 100000 then gets framePts 1000000.
							if (GifDecoder.decoderIsEnd(GifLayer.getDecoderHandle(this))){ //已经到解码尾部.
								tmppts = GifDecoder.decoderFrame(GifLayer.getDecoderHandle(this), 0, GifLayer.getFrameBuffer(this).array());
								
								GifLayer.addPtsOffset(this, GifLayer.getLastDecodedPts(this));  //保存上一偏移时间.
							}
							GifLayer.setLastDecodedPts(this, tmppts);
						    GifLayer.setFramePts(this,tmppts+GifLayer.getPtsOffset(this));
						}
						decoding = false;
					}
			 }
			 //解码完成.
		}
	}
	
	@Override
	public final void releaseResources() {
	}
	
	/**
	 * Uses wall-clock pacing instead of currentTime and always returns true; the timing only
	 * decides whether a new frame is uploaded and the next decode is queued.
	 */
	@Override
	public final boolean isReady() {
		if (!isVisibleOnPreview())  return true;
		boolean playStatus=false;
		long framePts=this.framePts;
		
		if(lastRenderTimeUs!=0){
			// A gap above 10000000 is replaced by 5000000. Example: lastRenderTimeUs 1000000 and a
			// gap of 40000 make the frame due at 1040000; it is shown from 1039900 on, because of
			// the 100 slack.
			long needPast=(framePts-lastRenderPts);   //得到两帧之间的差值.
			if(needPast<0){
				needPast=0;
			}else if(needPast!=0 && needPast>10000000L)
				needPast=5000000L;
			
			long curUs=System.nanoTime()/1000;        //得到当前时刻.
			long needUs=lastRenderTimeUs+needPast;    //得到下一帧应显示的时刻
			if(curUs<(needUs-100))
				playStatus=false;
			else{
				lastRenderTimeUs=System.nanoTime()/1000;
				lastRenderPts=framePts;
				playStatus=true;
			}
		}else{
			lastRenderTimeUs=System.nanoTime()/1000;
			lastRenderPts=framePts;
			playStatus=true;
		}
		
		if(playStatus){
			if(GifLayer.getFrameBuffer(this)!=null){
				 synchronized (GifLayer.getDecodeLock(this)) {
					 this.textureId =GifLayer.uploadTexture(frameBuffer, layerWidth, layerHeight, this.textureId);
					 if(firstFrame){
						sendAvailableMessage();
						firstFrame=false;
					 }
				 }
			}else{
				Log.e(tag2,"GifLayer framebuffer===null");
			}
			if (!decoding) {
				// Removes any decodeTask still queued before scheduling a new run with no delay.
				executor.remove(decodeTask);
				decoding = true;
				scheduledFuture = executor.schedule(decodeTask, 0, TimeUnit.MILLISECONDS);
			 }
		}
		return true;
	}
	
	@Override
	public final void updateAnimations() {
		// The current texture is handed to the filter chain before the base class updates
		// animations.
		applyFilterIndex(textureId);
		super.updateAnimations();
	}
	
	@Override
	public final boolean isFinished() {
		return true;
	}
	
	@Override
	public final void applySwitchFilter() {
		super.applySwitchFilter();
	}
	
	@Override
	public void setScale(float scale) {
		// Ignored until initFilters has built the matrix; sizes are in layer pixels, so a 200x100
		// GIF at scale 1.5 becomes 300x150.
		if(matrixReady){
			float w = layerWidth * scale;
			float h = layerHeight * scale;
			transform.setSize(w, h);
		}
	}

	@Override
	public void setScale(float x, float y) {
		if(matrixReady){
			float w = layerWidth * x;
			float h = layerHeight * y;
			transform.setSize(w, h);	
		}
	}
	
}
