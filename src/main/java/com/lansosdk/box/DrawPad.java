/*
 * Holds the shared state of a virtual drawing pad that subclasses render into: an ordered layer
 * list, pause flags, listeners and the pad size. Subclasses run the render thread and implement
 * drawFrame. This base class redraws the pad into a separately sized FrameRenderer for one-off
 * snapshots and for per-frame output, reads the pixels back, and either hands them to the listener
 * directly or posts them through a PadHandler bound to the creating thread's Looper or the main
 * Looper. Pause flags and the error and thread-progress listeners are guarded by stateLock,
 * snapshot requests by snapShotLock, and list edits by the layers list itself.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * 一个虚拟的画板, 你可以这个画板上绘制多个层.<br>
 * 
 * *支持逐帧渲染和回调到自己的程序.详细可以参考{@link onDrawPadOutFrameListener}
 */
public abstract class DrawPad {
                                                            
	/** 绘制结束后, 执行处理时出错*/
	public static final int ERROR_EXECUTE = -101;
	/** 绘制结束后, 开始执行编码器时出错*/
	public static final int ERROR_ENCODER_START = -102;
	/** GPU在渲染一帧时出错*/
	public static final int ERROR_GPU_RENDER = -103;
	/** 在获取编码后的数据时出错*/
	public static final int ERROR_MediaCodec_DRAIN = -104;
	
	/** 授权无效*/
	public static final int ERROR_LICENSE = -105;
	public static MediaFormat encoderFormat=null;
	
	public static final String logTag = LSLog.TAG;
	/**
	 * Size of the pad itself; both capture renderers are created with it as their source size, so
	 * it should be set by the constructor or updateDrawPadSize before the first capture.
	 */
	public int padWidth;
	public int padHeight;
	
	public Context myContext=null;
	public PadHandler myHandler=null;
	/**
	 * Drawing order is list order, bottom first; every method here that edits the list
	 * synchronizes on the list and then renumbers layer indices.
	 */
	public ArrayList<Layer> layers=new ArrayList<Layer>();
	
	/**
	 * Static, so it is shared by every DrawPad in the process; each constructor sets it to true
	 * and isDrawPadBusy reads it under busyLock.
	 */
	public static boolean busy;
	public static Object busyLock = new Object();
  
	public Object stateLock = new Object();
	/**
	 * refreshPaused, recordPaused and previewPaused are read and written under stateLock; the
	 * resume methods clear refreshPaused as well as their own flag.
	 */
	public boolean refreshPaused = false;  //设置渲染是否暂停
	public boolean recordPaused = false;
	public boolean previewPaused = false;
	
	 /**
	  * Set by toggleSnapShot and cleared by renderSnapShot once pixels are read, so a request made
	  * while one is pending is ignored.
	  */
	 public boolean snapShotPending = false;// 请求截屏
	 
	 public boolean runTimeReset = false; //是否重置了运行时间
	 public long runTime=0;

	 public ArrayList<String> tempFiles = new ArrayList<String>();  //中间文件,最后删除的.
	
	 public boolean checkBitRate = true; //default check bitrate.
	 public boolean checkPadSize = true; //default check DrawPad size.
	 
	 /**
	  * Counts idle frames only; both idle counters share it and log on each multiple of 100.
	  */
	 public long frameCount=0;
	///////////////////////////////////////////
	public onDrawPadSnapShotListener snapShotListener = null; //用于截屏
	public onDrawPadOutFrameListener outFrameListener = null; // 逐帧输出
	public FrameRenderer snapShotRenderer=null; //截屏类似用,这里用一个,逐帧输出用一个
	public PixelReader snapShotPixels=null;
	public Object snapShotLock=new Object();
	
	 public boolean active=false;
	
	 /**
	  * Out-frame buffer size; a zero or negative value makes captureOutFrame return at once.
	  */
	 public int frameWidth;   //逐帧给出时,缓冲区的宽高;
	 public int frameHeight;
	public int snapShotWidth;
	public int snapShotHeight;
	
	////逐帧输出
	public FrameRenderer outFrameRenderer = null;
	public PixelReader outFramePixels=null;	
	/**
	 * In the PixelReader path, holds the ptsUS of the previous captureOutFrame call, which is the
	 * time reported with the buffer read now.
	 */
	public long  outFrameTime=0;
	public boolean outFrameEnabled=false; //是否可以输出;
	public boolean outFrameInPad=false; //是否在DrawPad中转成bitmap,然后返回给用户.
	///////////////////////////////////////////
	//DrawPad绘制的进度;
	public  onDrawPadProgressListener progressListener = null;
     
	public  onDrawPadRunTimeListener  runTimeListener=null;
	public  onDrawPadThreadProgressListener threadProgressListener = null;
	public  onDrawPadErrorListener  errorListener=null;
	
	public   onDrawPadCompletedListener completedListener=null;
	public   onDrawPadRecordCompletedListener recordCompletedListener=null;
	
	/**
	 * @param context
	 */
	public DrawPad(Context context)
	{
		myContext = context;
		busy = true;
		/*
		 * 1 如果当前线程有消息循环(MyLooper不等于NULL)那么创建handle为当前的消息循环. 即
		 *       当前线程的looper中执行
		 * 2  如果当前线程没有消息循环,则nMainLooper创建handle为主线程的消息
		 * 3 如果handle为null, 则发送消息时, 所有消息全部丢失. 
		 */
		
		Looper  mylooper=Looper.myLooper();
		if(null!=mylooper){
			myHandler=new PadHandler(this, this, mylooper);
		}else{
			
			 mylooper=Looper.getMainLooper();
			 if(null!=mylooper){
				 myHandler=new PadHandler(this,this,mylooper);
			 }else{
				 myHandler=null;
			 }
		}
	}
	
	/**
	 * Same handler selection as the one-argument constructor; also fixes the pad size used as the
	 * source size of the capture renderers.
	 */
	public DrawPad(Context context, int w, int h){
		myContext = context;
		padWidth = w;
		padHeight = h;
		
		busy = true;
    	Looper  mylooper=Looper.myLooper();
		if(null!=mylooper){
			myHandler=new PadHandler(this, this, mylooper);
		}else{
			
			 mylooper=Looper.getMainLooper();
			 if(null!=mylooper){
				 myHandler=new PadHandler(this,this,mylooper);
			 }else{
				 myHandler=null;
			 }
		}
	}
	
	public static boolean isOutFrameEnabled(DrawPad pad){
		return pad.outFrameEnabled;
	}
	
	public static onDrawPadOutFrameListener getOutFrameListener(DrawPad ref) {
		return ref.outFrameListener;
	}
	
	public final void sendCountMessage(int count)
	{
		if(null!=myHandler)
		{
			// Posts message 312 with the count in arg1; arg2 is 0.
			myHandler.sendMessage(myHandler.obtainMessage(312, count, 0));
		}
	}
	
	public final void sendProgressMessage(long ptsUS)
	{
		if(null!=myHandler)
		{
			// Message args are ints, so the 64-bit time is split into its high 32 bits in arg1 and
			// its low 32 bits in arg2. For ptsUS = 4294967303 (2^32 + 7), arg1 = 1 and arg2 = 7; a
			// receiver must rebuild it as ((long)arg1 << 32) | (arg2 & 0xFFFFFFFFL) to keep values
			// whose low word has its top bit set.
			myHandler.sendMessage(myHandler.obtainMessage(303,(int)(ptsUS>>32),(int)ptsUS));  
		}
	}
	public static void notifyProgress(DrawPad ref, long presentationTimeUs){ 
		if(null!=ref.progressListener)
		{
			ref.progressListener.onProgress(ref, presentationTimeUs);
		}
	}
	
	public final void sendRunTimeMessage(long rt){
		if(null!=myHandler)
		{
			// Same high/low split as sendProgressMessage, under message 310.
			myHandler.sendMessage(myHandler.obtainMessage(310,(int)(rt>>32),(int)rt));  //发送一个time时间.
		}
	}
	
	public static void notifyRunTime(DrawPad ref, long rt){
		if(null!=ref.runTimeListener){
			ref.runTimeListener.onRunTime(ref,rt);
		}
	}
	public final void setRefreshPaused(boolean paused){
		synchronized (stateLock) {
			refreshPaused=paused;
		}
	}
	public final boolean isRefreshPaused(){
		synchronized (stateLock) {
			return refreshPaused;
		}
	}
	
	public final boolean isPreviewPaused(){
		synchronized (stateLock) {
			return previewPaused;
		}
	}
	public final void pausePreview(boolean paused){
		synchronized (stateLock) {
			this.previewPaused = paused;
		}
	}
	public final boolean isRecordPaused() {
		synchronized (stateLock) {
			return recordPaused;
		}
	}
	public final void setRecordPaused(boolean recordPaused) {
		synchronized (stateLock) {
			this.recordPaused = recordPaused;
		}
	}
	
	/**
	 * 返回DrawPad的busy标记.
	 * @return busy标记
	 */
	public static boolean isDrawPadBusy(){
		synchronized (busyLock) {
			return busy;
		}
	}
	/**
	 * drawpad是否在预览
	 * @return
	 */
	public boolean isPreviewing(){
		// True whenever preview is not paused, regardless of refreshPaused.
		synchronized (stateLock) {
			return !previewPaused;
		} 
	}
	
	public boolean isPreviewing2(){
		synchronized (stateLock) {
			return previewPaused;
		} 
	}
	
	public boolean isRecording()
	{
		synchronized (stateLock) {
			  // Reflects recordPaused alone.
			  return !recordPaused;
		} 
	}
	 
	public final boolean isSnapShotPending() {
		synchronized (snapShotLock) {
			return snapShotPending;
		}
	}
	 
	//截图
	public void toggleSnapShot(int w,int h) {
		// The pending check happens before snapShotLock is taken; both sizes pass through
		// SizeUtil.alignSize before they are stored.
		if (!snapShotPending) {
			synchronized (snapShotLock) {
				snapShotPending = true;
				snapShotHeight = SizeUtil.alignSize(h);
				snapShotWidth = SizeUtil.alignSize(w);
			}
		}
	}
	
	
	public final void renderSnapShot(){
		synchronized (snapShotLock) 
		{
			// Nothing is drawn until toggleSnapShot has stored a positive size, so the request
			// stays open while the size is zero.
			if(snapShotWidth>0 && snapShotHeight>0)
			{
				// The renderer is created at the first requested size and reused; a later request
				// with another size still reads snapWidth x snapHeight pixels from it until
				// release() drops it.
				if(snapShotRenderer==null)
				  snapShotRenderer=new FrameRenderer(snapShotWidth, snapShotHeight,padWidth,padHeight);
				
				if(null!=snapShotRenderer)
				{  
					int snapWidth=snapShotWidth;
					int snapHeight=snapShotHeight;
					
				    // Bind the offscreen target, draw the layers into it with the subclass
				    // drawFrame, then undo the shader setup before reading pixels.
				    snapShotRenderer.bind();
				    LayerShader.buildLayer(0, 0, 0, 0,  7);
				    drawFrame();
				    LayerShader.destoryLayer(); 
					
				    // Two read-back paths: a PixelReader producing a ByteBuffer posted as message
				    // 305, or glReadPixels into an IntBuffer posted as message 309; both carry
				    // width and height in arg1 and arg2 and the buffer as obj.
				    if(DeviceConfig.usePixelReader())
				    {
				    	if (snapShotPixels == null) snapShotPixels = new PixelReader(snapWidth, snapHeight); 
				    	snapShotPixels.readPixels();
				    	
				    	ByteBuffer  pixelBuffer = snapShotPixels.readPixels(); 
				    	// Here the pending flag is cleared only when a buffer came back, so a null
				    	// read leaves the request pending for the next call.
				    	if(null!=pixelBuffer)
				    	{
				    		if(null!=myHandler){
				    			myHandler.sendMessage(myHandler.obtainMessage(305,snapWidth,snapHeight,pixelBuffer));
				    		}
				    		snapShotPending = false;
				    	}
				    }
				    else{  
				    	  // One int per RGBA pixel: a 720 x 1280 snapshot allocates 921600 ints.
				    	  IntBuffer pixelBuffer = IntBuffer.allocate(snapWidth*snapHeight);
				    	  GLES20.glReadPixels(0, 0, snapWidth, snapHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
				    	  snapShotPending = false;
				    	  if(null!=myHandler){
			    			   myHandler.sendMessage(myHandler.obtainMessage(309,snapWidth,snapHeight,pixelBuffer));
			    		  }
				    	  snapShotPending = false;
				    }
				    
				    snapShotRenderer.unbind();
			    }
			}
		}
	}
	public final void notifySnapShot(Bitmap bitmap)
	{
		if(null!=snapShotListener)
		{
			snapShotListener.onSnapShot(this, bitmap);
		}
	}
	
	public final void notifyOutFrame(Bitmap bitmap,long pts)
	{
		if(null!=outFrameListener)
		{
			// The third argument is 1, the same value captureOutFrame passes.
			outFrameListener.onDrawPadOutFrame(this,bitmap, 1, pts);
		}
	}
	
	/**
	 * 释放资源, 包括snapshot和output.
	 */
	public void release(){ 
		
		// Drops queued messages 308 and 305, which carry out-frame and snapshot buffers, before
		// the renderers behind them are freed.
		if(null!=myHandler){
			myHandler.removeMessages(308);
			myHandler.removeMessages(305);
			myHandler.removeMessages(308);
		}
		
		if (snapShotRenderer != null) {
			snapShotRenderer.release();
			snapShotRenderer = null;
		}
		if (snapShotPixels != null) {
			snapShotPixels=null;
		}
		
		// After this both capture renderers are rebuilt on their next use.
		resetOutFrames();
	}
	
	/**
	  发送错误状态..
	 * @param error
	 */
	public final void notifyError(int error){
		// The call and setDrawPadErrorListener share stateLock, so the listener cannot be swapped
		// mid-call; the callback runs on the caller's thread while holding that lock.
		synchronized (stateLock) {
			if(null!=errorListener){
				errorListener.onError(this,error);
			}
		}
	}
	/**
	 * Same locking as notifyError, paired with setDrawPadThreadProgressListener.
	 */
	public final void notifyThreadProgress(long presentationTimeUS){
		synchronized (stateLock) {
			if(null!=threadProgressListener){
				threadProgressListener.onThreadProgress(this,presentationTimeUS);
			}
		}
	}
	/**
	 * 开启DrawPad渲染线程.
	 * @return
	 */
	public abstract boolean startDrawPad();
	
	/**
	 * 
	 * 释放DrawPad渲染的线程操作.<br> 
	 * 在线程结束时用;
	 */
	public abstract void releaseDrawPad();
	
	/**
	 * 绘制一帧, 由各个subclass实现; 基类中只打印错误.
	 */
	public  void drawFrame(){	Log.e("DrawPad", "error call");	};
	
	/**
	 * 停止该DrawPad线程.
	 */
	public abstract void stopDrawPad();
	
	/**
	 * drawpad结束运行后,发送消息到主界面;
	 */
	public final void sendFinishMessage(){
		
		if(null!=myHandler){
			// Message 304 carries no arguments.
			Message msg=myHandler.obtainMessage(304);
			
			myHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 发送输出的一帧即可用数据.
	 * @param frame
	 */
	private  void sendOutFrameMessage(OutFrame frame)
	{
		if(null!=myHandler)
		{
			// The OutFrame travels as obj of message 308 and is handled on the handler's Looper
			// thread.
			myHandler.sendMessage(myHandler.obtainMessage(308,frame));
		}
	}
	
	/**
	 * 用BoxVideoEditor把两个输入文件的音视频流直接复制到输出文件中.
	 */
	public static void mergeAVFiles(String firstInput, String secondInput, String outputPath, float duration)
	{
		BoxVideoEditor editor = new BoxVideoEditor();
		// Arguments are assembled in command-line order: both inputs, stream copy for video and
		// audio, the aac_adtstoasc bitstream filter, -y, then the output path; the list is copied
		// into the String[] that executeVideoEditor takes.
		List<String> cmdList = new ArrayList<String>();
		cmdList.add("-i");
		cmdList.add(firstInput);
		cmdList.add("-i");
		cmdList.add(secondInput);
		cmdList.add("-vcodec");
		cmdList.add("copy");
		cmdList.add("-acodec");
		cmdList.add("copy");
		cmdList.add("-absf");
		cmdList.add("aac_adtstoasc");
		cmdList.add("-y");
		cmdList.add(outputPath);
		String[] command = new String[cmdList.size()];
		for (int i = 0; i < cmdList.size(); i++) {
			command[i] = cmdList.get(i);
		}
		editor.executeVideoEditor(command);
	}
	
	/**
	 * 逐帧输出;
	 * @param ptsUS 
	 */
	public final void captureOutFrame(long ptsUS){
		// Capture needs a listener, a positive buffer size and outFrameEnabled; otherwise nothing
		// is drawn and no GL state changes.
		if(null==outFrameListener||frameWidth<=0||frameHeight<=0)return;
		
		if(!outFrameEnabled) return;
		
		// Created once at frameWidth x frameHeight; a size change takes effect only after
		// resetOutFrames.
		if(null== outFrameRenderer)
		{
			outFrameRenderer=new FrameRenderer(frameWidth, frameHeight,padWidth,padHeight);
		}
		if(outFrameRenderer==null) return;
		
		int outFrameW=frameWidth;
		int outFrameH=frameHeight;
		
		// Same bind, draw, restore order as renderSnapShot.
		outFrameRenderer.bind();
		LayerShader.buildLayer(0, 0, 0, 0, 7);
		 drawFrame();
		LayerShader.destoryLayer();
		 if(DeviceConfig.usePixelReader())
		 {
			 if(outFramePixels==null) outFramePixels=new PixelReader(outFrameW,outFrameH);
		
			ByteBuffer  pixelBuffer=outFramePixels.readPixels();
			 if(null!=pixelBuffer && outFrameListener!=null){
				 
				 // With outFrameInPad the bitmap is built and the listener called on this thread;
				 // otherwise the raw buffer is posted so the handler's thread receives it.
				 if(outFrameInPad && outFrameEnabled){
					  Bitmap bmp2=Bitmap.createBitmap(outFrameW, outFrameH,Bitmap.Config.ARGB_8888);	
					  bmp2.copyPixelsFromBuffer(pixelBuffer);
					  outFrameListener.onDrawPadOutFrame(this, bmp2, 1, outFrameTime);
				 }else{
					 sendOutFrameMessage(new OutFrame(outFrameW,outFrameH, pixelBuffer, 1, outFrameTime));
				 }  
			 }
			  // Stored after delivery, so the buffer read on this call is reported with the
			  // previous call's ptsUS and this ptsUS goes out with the next one; the first buffer
			  // is reported with 0.
			  outFrameTime=ptsUS;
		 }
		 else{
			 // Direct read path: the pixels are those of the frame just drawn, so ptsUS is
			 // reported unchanged.
			 IntBuffer pixelBuffer = IntBuffer.allocate(outFrameW * outFrameH);
			 GLES20.glReadPixels(0, 0, outFrameW, outFrameH, GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
			 if(null!=pixelBuffer && outFrameListener!=null){
				 if(outFrameInPad && outFrameEnabled){
					  Bitmap bmp2=Bitmap.createBitmap(outFrameW, outFrameH,Bitmap.Config.ARGB_8888);	
					  bmp2.copyPixelsFromBuffer(pixelBuffer);
					  outFrameListener.onDrawPadOutFrame(this, bmp2, 1, ptsUS);
				 }else{
					 sendOutFrameMessage(new OutFrame(outFrameW,outFrameH, pixelBuffer, 1, ptsUS));
				 }
			 }
		 }
		 if(outFrameRenderer!=null){
			 outFrameRenderer.unbind();
		 }
	}
	
	public int[] toIntArray(byte[] barr) {  
		// Rounds up to whole ints: 6 bytes give blen = 2 and an 8-byte buffer whose last two bytes
		// stay zero.
		int  blen = (barr.length % 4 == 0) ? (barr.length / 4) : (barr.length / 4 + 1); // 如果比4的整数倍大              
		ByteBuffer buf = ByteBuffer.allocate(blen * 4); // 构建一个buffer      
		buf.put(barr); // 将byte[] 填充到buffer中 
		// Ints are read little-endian: bytes 01 00 00 00 yield 1, and bytes 02 00 followed by the
		// zero padding yield 2.
		buf.order(ByteOrder.LITTLE_ENDIAN); 
		((Buffer) buf).rewind(); //将position设为0     
		IntBuffer ibuf = buf.asIntBuffer(); //获得一个int型的view       
		int[] iarr = new int[blen];  //数组用来装从ibuf view获得的整数       
		ibuf.get(iarr); 
		
		return iarr;  
	}

	/**
	 * 删除中间文件.
	 */
	public final void deleteTempFiles(){
		// Every listed path is passed to FileUtil.deleteFile, then the list is emptied so a second
		// call deletes nothing.
		for(String item:tempFiles){
			FileUtil.deleteFile(item);
		}
		tempFiles.clear();
	}
	
	public final void bringLayerToTop(Layer lay)
	{
		//判断播放场景中是否包含了该图层;
		synchronized (layers) {
			// Unknown layers are ignored; for a known one, removing and re-adding it at the end
			// makes it drawn last, so [A,B,C] with B brought up becomes [A,C,B] with indices
			// 0,1,2.
			if (layers.contains(lay)) {
				layers.remove(lay); // 移动他们之间的引用顺序.
				layers.add(lay);  //添加到最后一个.
				refreshLayerIndices();  //重新刷新他们之间的顺序.
			}	
		}
	}
	
	public final void sendLayerToBack(Layer lay)
	{
		synchronized (layers) 
		{
			if (layers.contains(lay)) {
				layers.remove(lay); // 移动他们之间的引用顺序.
				// Index 0 is the bottom, drawn first.
				layers.add(0,lay);  //添加到列表的第0个位置.
				refreshLayerIndices();  //重新刷新他们之间的顺序.
			}	
		}
	}
	
	/**
	 * 依次更新每个图层.
	 */
	public final void updateLayers(){
		
		for (Layer l : layers) {
			l.applySwitchFilter();

		}
	}
	
	public final void removeLayerAndRefresh(Layer lay){
		synchronized (layers) {
			if (layers.contains(lay)) {
				// Unlike clearLayers, the removed layer is not released here.
				layers.remove(lay);
				refreshLayerIndices();
			}	
		}
	}
	
	   
	 /**
	  * 给图层设置id, 为了层级显示. (最底层是背景图层, 依次递增) 起始为id 为0, 这样layer的id和下标一致
	  */
	private void refreshLayerIndices(){
		// Every caller holds the layers lock; the index written equals the list position.
		for(int i=0;i<layers.size();i++){
			layers.get(i).setIndexInDrawPad(i);
		}
	}
	
	/**
	 * 添加图层; 如果已经存在,则不再添加;
	 * @param layer
	 */
	public final void addLayer(Layer layer){
		
		//如果播放场景中已经包含了,则不再添加.如果没有包含,则添加进去.
		synchronized (layers) {
			// Duplicates are ignored, so a layer never appears twice and keeps its index.
			if (layers.contains(layer) == false) {
				layers.add(layer);
				refreshLayerIndices();
			}
		}
	}
	//图层移动
	public final void moveLayer(LayerMove move){
		
		if(move!=null){
			synchronized (layers) 
			{
				// type 0 moves the layer to position, accepted only if position is below the size
				// before removal: with 3 layers, position 2 puts it on top. type 1 swaps the two
				// layers' places. Any other case logs and returns without renumbering indices.
				if(move.type==0 && move.layer!=null && layers.contains(move.layer) && layers.size()>move.position){
					layers.remove(move.layer);
					layers.add(move.position, move.layer);
				}else if(move.type==1 && move.layer!=null && move.targetLayer!=null && layers.contains(move.layer) && layers.contains(move.targetLayer)){
					
					int index_a=layers.indexOf(move.layer);
					int index_b=layers.indexOf(move.targetLayer);
					
					Collections.swap(layers, index_a,index_b);
				}else{
					Log.e("drawpad", "postion error.");
					return;
				}
				refreshLayerIndices();  //重新刷新下 索引.
			}
		}
	}
	
	public final void clearLayers(){
		
		//先删除列表中的对象,然后在清空.
		synchronized (DrawPad.this.layers) {
			// Walks from the end so removing by index does not shift entries still to visit; each
			// layer is released before removal.
			for (int i = DrawPad.this.layers.size() - 1; i >= 0; i--) {
				DrawPad.this.layers.get(i).release();
				DrawPad.this.layers.remove(i);
			}
			DrawPad.this.layers.clear(); 
		}	
	}  
	
	public final void sendFilePathMessage(String fpath)
 	{
 		if(null!=myHandler)
 		{
 			Message msg=myHandler.obtainMessage(311);
 			// The path travels as obj of message 311.
 			msg.obj=fpath;
 			myHandler.sendMessage(msg);
 		}
 	}
	
	/**
	 * 获取DrawPad模块里的图层个数;
	 * @return
	 */
	public int getLayerSize(){
		// Read without the layers lock.
		return layers.size();
	}
	

	/**
	 * 没有图层时计数, 每100次打印一次提示.
	 */
	public final void countIdleFrameNoLayer(){
		frameCount++;
		// Logs on the 100th, 200th, 300th idle frame and so on.
		if(frameCount%100==0){
			Log.w(logTag,"drawpad container is not Run.  no layer..");
		}
	}
	
	/**
	 * 当前DrawPad没有画面在刷新, 仅仅是为了记录时间
	 */
	public final void countIdleFrame(){
		frameCount++;
		if(frameCount%100==0){
			Log.w(logTag,"drawpad container is not Run.  no layer or paused...");
		}
	}
	
	/**
	 * 添加BitmapLayer, 由子类实现; 基类中只打印错误并返回null.
	 * @param bitmap 图片
	 * @param lp 图层的参数
	 * @return 返回一个BitmapLayer对象
	 */
	public  BitmapLayer addBitmapLayer(Bitmap bitmap,BitmapLayerOptions lp){
		Log.e(logTag, "error call father addbitmapLayer");
		return null;
	}
	/*
	 * 添加DataLayer, 由子类实现; 基类中只打印错误并返回null.
	 * @param width 图层的宽度
	 * @param height 图层的高度
	 */
	public  DataLayer addDataLayer(int width,int height){
		Log.e(logTag, "error call father.");
		return null;
	}
	
	/**
	 * 添加CanvasLayer, 由子类实现; 基类中只打印错误并返回null.
	 * @return
	 */
	public CanvasLayer addCanvasLayer()
	{
		Log.e(logTag, "error call father.");
		return null;
	}
	
	
	public  void removeLayer(Layer layer){
		Log.e(logTag, "error call father ");
	}
	public  void removeAllLayer(){
		Log.e(logTag, "error call father addbitmapLayer");
	}

	/**
	 * With outWidthHeightSize true the size is passed through SizeUtil.alignSize, otherwise it is
	 * stored as given; an existing outFrameRenderer keeps the size it was built with.
	 */
	public  void setDrawpadOutFrameListener(int width,int height,boolean outWidthHeightSize, int format, onDrawPadOutFrameListener listener){
			if(outWidthHeightSize){
				this.frameWidth=SizeUtil.alignSize(width);
				this.frameHeight=SizeUtil.alignSize(height);
			}else{
				this.frameWidth=width;
				this.frameHeight=height;
			}
			this.outFrameListener=listener;
	}
	public  void setDrawpadOutFrameListener(int width,int height, int format, onDrawPadOutFrameListener listener){
		// Always aligns the size, like the other overload with outWidthHeightSize true.
		this.frameWidth=SizeUtil.alignSize(width);
		this.frameHeight=SizeUtil.alignSize(height);
	
		this.outFrameListener=listener;
	}
	/**
	 * 设置截屏回调.
	 * @param listener
	 */
	public  void setDrawpadSnapShotListener(onDrawPadSnapShotListener listener)
	{
		this.snapShotListener=listener;
	}
	
	public void setNotCheckBitRate()
	{
		checkBitRate=false;
	}
	public void setNotCheckDrawPadSize(){
		checkPadSize=false;
	}
	
	public void setCheckDrawPadSize(boolean check){
		checkPadSize=check;
	}
	
	/**
	 * 设置drawPad的大小.
	 * @param w
	 * @param h
	 */
	public void updateDrawPadSize(int w,int h)
	{
		// Existing capture renderers are not rebuilt and keep the source size they were created
		// with.
		this.padWidth=w;
		this.padHeight=h;
	}
	 
	/**
	 * 暂停预览.
	 */
	public void pausePreviewDrawPad()
	{
		synchronized (stateLock) {
			  this.previewPaused=true;
		}
	}
	
	/**
	 * 恢复预览和刷新.
	 */
	public void resumePreviewDrawPad()
	{
		synchronized (stateLock) {
			 // Resuming preview also resumes refresh, so a pad paused by pauseRefreshDrawPad
			 // restarts as well.
			 this.refreshPaused=false;
			 this.previewPaused=false;
		}
	}
	/**
	 * 停止刷新图形，用在假暂停的情况，也就是只能看到上一帧的画面，而时间还继续走
	 */
	public void pauseRefreshDrawPad(){
		synchronized (stateLock) {
			this.refreshPaused=true;
		}
	}
	
	/**
	 * 恢复刷新;
	 */
	public void resumeRefreshDrawPad(){
		synchronized (stateLock) {
			this.refreshPaused=false;
		}
	}
	
	/**
	 * 暂停录制.
	 */
	public void pauseRecordDrawPad(){
		synchronized (stateLock) {
			 this.recordPaused=true;
		}
	}
	/**
	 * 恢复刷新和录制;
	 */
	public void resumeRecordDrawPad()
	{
		synchronized (stateLock) {
			 // Resuming recording also resumes refresh.
			 this.refreshPaused=false;
			 this.recordPaused=false;
		}
	}
	
	/**
	 * 设置编辑模式.
	 * @param bset
	 */
	public  void setEditModeVideo(boolean bset)
	{
		// false leaves the mode unchanged; nothing here turns the edit mode off.
		if(bset)
		{
			LayerShader.setEditMode();
		}
	}
	/**
	 * 当绘制完成一帧后,是否在DrawPad中转成bitmap,再去调用onDrawPadOutFrame接口进行返回到用户的程序内.
	 * @param outFrame
	 */
	public  void setOutFrameInDrawPad(boolean outFrame){
		// Read on every captureOutFrame, so it can change between frames.
		outFrameInPad=outFrame;
	}
	
	public final void setOutFrameEnabled(boolean edit){
		outFrameEnabled=edit;
	}
	
	/**
	 * 设置更新模式, 由子类实现; 基类中只打印错误.
	 */
	public void setUpdateMode(DrawPadUpdateMode updateMode,int grap){
		Log.e("drawpad", "error call");
	}
	
	public  void setDrawPadProgressListener(onDrawPadProgressListener listener){
		progressListener=listener;
	}
	public  void setDrawPadRunTimeListener(onDrawPadRunTimeListener listener){
		runTimeListener=listener;
	}
	public  void setDrawPadThreadProgressListener(onDrawPadThreadProgressListener  listener){
		synchronized (stateLock) {
			threadProgressListener=listener;
		}
	}
	
	public  void setDrawPadErrorListener(onDrawPadErrorListener  listener){
		synchronized (stateLock) {
			errorListener=listener;
		}
	}
	
	public  void setDrawPadCompletedListener(onDrawPadCompletedListener  listener){
		completedListener=listener;
	}
	


	public void setDrawPadRecordCompletedListener(onDrawPadRecordCompletedListener listener) {
		recordCompletedListener = listener;
	}
	
	public void doOnCompletedListener(){
		if(null!=completedListener){
			// The listener runs on the thread that calls this method.
			completedListener.onCompleted(this);
		}
	}
	public void doOnRecordCompletedListener(String path){
		if(null!=recordCompletedListener){
			recordCompletedListener.onRecordCompleted(this, path);
		}
	}
	

	/**
	 * 重置DrawPad的运行时间;
	 * @param runtimeUS
	 */
	public void resetPadRunTime(long runtimeUS)
	{
		// runTimeReset marks that runTime was replaced; both are written without stateLock.
		runTimeReset=true;
		runTime=runtimeUS;
	}
	
	/**
	 * 重置输出逐帧数据.<br>
	 */
	public void resetOutFrames(){
		// Dropping the PixelReader and releasing the renderer lets the next captureOutFrame
		// rebuild both at the current frame size.
		if(outFramePixels!=null){
			outFramePixels=null;
		}
		if(outFrameRenderer!=null){
			outFrameRenderer.release();
			outFrameRenderer=null;
		}	 
	}
	
	public  int getPadWidth(){
		return padWidth;
	}
	public  int getPadHeight(){
		return padHeight;
	} 
}
