/*
 * Concatenates a list of videos, one after another, into a single encoded output on a worker
 * thread. run averages the clips' frame rates and, unless audio is ignored, queues each clip's
 * audio in an AudioPad at its start offset. It then decodes each clip through a fresh VideoLayer,
 * draws it with the optional bitmap layer on top, and submits every frame to a VideoEncoder. Each
 * frame's timestamp is shifted by the play time of the clips already encoded. startDrawPad,
 * cancelDrawPad and release wait on the stateLock2/ready handshake until run signals. When audio
 * is kept, the encoded temp video and the audio file are muxed into outputPath after encoding.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLayerOptions;

public class DrawPadConcatVideoRunnable extends DrawPad implements Runnable{
    public static final String logTag=LSLog.TAG;
    public LogHelper logger = new LogHelper(logTag);

    public String tempVideoPath=null;
    public final String outputPath;

    /**
     * stateLock2 and ready form a one-shot handshake: callers clear ready and block in waitReady,
     * and run sets it via notifySignal after setup, on an empty list, on failure and at the very
     * end.
     */
    public final Object stateLock2 = new Object();
    public volatile boolean ready = false;
    public AudioPad mAudioPad;
    public String tempAudioPath;
    public VideoEncoder encoder;
    public int encoderBitrate=0;

    public boolean started=false;
    public boolean ignoreAudio=false; // 是否忽略音频
    public boolean running=false;
    public boolean cancelled = false;
    public Thread workerThread;

    public boolean videoLayerFirstFrameEnd = false;
    
    public VideoLayer videoLayer;
    public BitmapLayer bitmapLayer;
    
    public DrawPadUpdateMode updateMode=DrawPadUpdateMode.ALL_VIDEO_READY;
    
    public List<LSOVideoBody> videos=new ArrayList<LSOVideoBody>();

    /**
     * Running timestamp offset in microseconds: after each clip it grows by that clip's last play
     * position, so the next clip's frames continue after it.
     */
    public long ptsOffsetUs=0;
    /**
     * Integer average of the clips' frame rates, raised to at least 15, used for encoder setup.
     */
    public int frameRateFps=0;
    public int frameCount5=0;
    public int outputFrames=0;

    public DrawPadConcatVideoRunnable(Context cx,int width, int height,String outpath) {
        super(cx,width, height);
        this.outputPath = outpath;
        checkPadSize = false;  //默认不强制宽高为偶数.
    }
    
    /**
     * Pad size comes from the first video. With a null or empty list the pad stays 0x0, videos
     * stays the default empty list and checkPadSize keeps its inherited value.
     */
    public DrawPadConcatVideoRunnable(Context c,List<LSOVideoBody> vbody,String outpath) {
        super(c,0,0);
        this.outputPath = outpath;
        if(vbody!=null && vbody.size()>0)
        {
        	padWidth=vbody.get(0).width;
        	padHeight=vbody.get(0).height;
        	checkPadSize = false; 
        	videos=vbody;
        }
    }

    @Override
    public void removeLayer(Layer layer) {
    }

    @Override
    public void removeAllLayer() {
    }

    /**
     * 设置编码的比特率.
    */
    public void setEncoderBitrate(int kbit){
    	this.encoderBitrate=kbit;
    }
    /**
     * 使用本函数后,合成的视频将没有声音.
    */
    public void setIngoreAudio(){
    	this.ignoreAudio=true;
    }
    
    @Override 
    public void setUpdateMode(DrawPadUpdateMode mode,int refreshFps){
        synchronized(this){
        }
    }
    @Override
    public boolean startDrawPad() {
    	// Only starts a thread when not running, then blocks until run signals; the result is true
    	// only if encoder setup succeeded, and an empty video list yields false.
    	if(!running){
    		started=false;
    		ready = false;
    		new Thread(this).start();
            waitReady();
    	}
    	return started; 
    }
    
    /**
     * 增加图片手动显示到DrawPad上.
    */
    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        if(!running){
        	// The layer is built with the current pad size; run later resets its pad size after
        	// any alignment.
        	this.bitmapLayer = new BitmapLayer(bitmap, padWidth, padHeight,null,updateMode);
        	return this.bitmapLayer;
        }else{
        	LSLog.e("addBitmapLayer   pad is running.");
        }
        return null;
    }

    @Override
    public BitmapLayer addBitmapLayer(Bitmap bitmap,BitmapLayerOptions options) {
        return null;
    }

    /**
     * 增加一个视频到DrawPad中.
     * 多次调用本函数可在DrawPad中增加多个视频.
     * 在这些视频播放完成后,会自动停止合成任务.
    */
    public void addVideo(LSOVideoBody vbody){
    	if(!running){
    		videos.add(vbody);
    	}
    	else{
    		LSLog.e("add video ERROR   pad is running.");
    	}
    }
    
    public boolean isRunning(){
    	return running;
    }

    @Override
    public void releaseDrawPad() {
    }

    public void cancelDrawPad() {
    	// Clearing running makes the encode loop stop at its next check, and cancelled makes run
    	// skip the audio mux and the finish message; waitReady then returns on run's final
    	// notifySignal.
    	if(running){
    		ready = false;
    		running = false;
    		cancelled = true;
    		waitReady();
    	}
       busy=false;
       running=false;
    }
    
	@Override
    public void release() {
		if(running){
    		ready = false;
    		running = false;
    		waitReady();
    	}
        running=false;
    }

	@Override
    public void stopDrawPad(){
    }


    @Override
    public void run() {  
    	// With no videos there is nothing to encode: the waiter is released and started stays
    	// false.
    	if(videos.size()==0) { notifySignal(); return ; }
    	
    	/**取平均的帧率作为这个合成视频的帧率*/ 
    	int videoFrameRateTotal=0;
    	// Sums each clip's audio duration if it has audio, else its video duration, in those
    	// fields' own unit; the total sets the length of the main audio track.
    	float videoDurationMs=0;
    	for (LSOVideoBody vbody : videos) {
    		videoFrameRateTotal+=vbody.frameRate;
    		videoDurationMs+=vbody.hasAudio ? vbody.aDurationS : vbody.vDurationS;
    	}
    	
    	if(!ignoreAudio){
    		tempAudioPath=FileUtil.newAudioPath();
    		mAudioPad=new AudioPad(context,tempAudioPath);
            mAudioPad.addMainAudio(videoDurationMs, 44100);
        	
            // Start offset of each clip's audio in microseconds; clips without audio still advance
            // it. Example: a 2.0 s clip with audio, then a 3.0 s silent clip, then a clip with
            // audio puts the third clip's audio at 5,000,000.
            long ms=0;
        	for (LSOVideoBody vbody : videos) {
        		if(vbody.hasAudio){
        			mAudioPad.addSubAudio(vbody.videoPath, ms);
        			ms += (long)(vbody.aDurationS*1000*1000);  //使用微秒
        		}else{
        			ms += (long)(vbody.vDurationS*1000*1000);  //使用微秒
        		}
        	}
    	}
    	
    	// Example: clips at 24 and 30 fps give 27; clips at 10 and 12 give 11, which is raised to
    	// 15.
    	frameRateFps=( videoFrameRateTotal/videos.size() );
    	if(frameRateFps<15){ frameRateFps=15;  }
    	
        try {
            if(checkPadSize){
                padWidth = SizeUtil.alignSize(padWidth);
                padHeight = SizeUtil.alignSize(padHeight);
            }

            if(bitmapLayer!=null) {
                bitmapLayer.setPadSize(padWidth, padHeight);
            }
            workerThread = Thread.currentThread();

            // A bitrate of 0 means none was set, so one is suggested from the pixel count.
            if(checkBitRate || encoderBitrate==0){
            	encoderBitrate=SizeUtil.suggestBitrate(padWidth*padHeight, encoderBitrate);
            }
           
		    encoder = new VideoEncoder();  
		    encoder.init();
            boolean retval;
            // Without audio the encoder writes straight to outputPath. With audio it writes a temp
            // file, which is recorded in tempFiles so deleteTempFiles removes it after muxing.
            if (ignoreAudio) {
                retval = encoder.setup(padWidth, padHeight, encoderBitrate, frameRateFps, outputPath);
            } else {
                tempVideoPath = FileUtil.newVideoPath();
            	tempFiles.add(tempVideoPath);
                retval = encoder.setup(padWidth, padHeight, encoderBitrate, frameRateFps, tempVideoPath);
            }
            started=retval;

	        // If setup failed, control falls through to the notifySignal after this block with
	        // started false.
	        if(started)
	        {
	            if(mAudioPad!=null){
	    	        mAudioPad.start();
	            }
	    	        
	        	// The encoder surface is cleared and swapped once before any clip frame is drawn.
	        	encoder.makeCurrent(); 
		        GLHelper.clearColor(0f,0f,0f,0f);//清屏
		        GLHelper.clear(GLES20.GL_COLOR_BUFFER_BIT);
		        encoder.swapBuffers();
		        started=true;  //代表创建成功.
		        running=true;
		        cancelled = false;
		        // Releases the caller blocked in startDrawPad while this thread goes on to encode.
		        notifySignal();
		        SizeUtil.setOutputSize(padWidth, padHeight);
		        SizeUtil.applySize();
		        LayerShader.initLayer();
		      
                ptsOffsetUs = 0;
		    	for( LSOVideoBody vbody:  videos )
		    	{  
		    		if(!running){
	    				break;
	    			}
		    			
		    		// Each clip gets its own VideoLayer; the previous one is released first.
		    		if(videoLayer!=null){
		    			videoLayer.release();
		    			videoLayer=null;
		    		}
		    			
		    		videoLayer=new VideoLayer(context, vbody, padWidth, padHeight,updateMode);
		    		videoLayer.prepare();
		    		//低于Android 5.0时手动补偿90度,270度的旋转.
	        		if( (vbody.rotateAngle==90 || vbody.rotateAngle==270)  && (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) ){  
	        			videoLayer.setRotate(360-vbody.rotateAngle);
	        		}

		    		long videoALastPtsUs=0;
		    		long mPlayTimeUs=0;
		    		// Runs until the layer's isDecoderRunning() returns true or running is cleared
		    		// by a cancel, release or encoder error.
		    		while( !videoLayer.isDecoderRunning() && running){
		    				
		    			//使劲的相应此video的请求.
		    			while(videoLayer.hasPendingFrame()){
                        }

		    			//如果第一帧没结束,则尝试一直请求第一帧,直到第一帧显示结束.
		    			if(!videoLayerFirstFrameEnd){
                            // A negative position means no frame is available yet; once it is
                            // non-negative, the frame is taken and its position is kept as the
                            // clip's latest pts.
                            mPlayTimeUs=videoLayer.getPlayPosition();
		    				if(mPlayTimeUs>=0) {
		    					videoLayerFirstFrameEnd=true;
		    					videoALastPtsUs=mPlayTimeUs;
		    				}
		    			}
		    				
		    			if(videoLayerFirstFrameEnd){
		    				       
			    			boolean hasNewMedia=false;
		    			    if(videoLayer !=null){
		    			        hasNewMedia=videoLayer.hasNewFrame();
		    			    	videoLayer.updateTexturesIfReady();
		    			    }

			    			// Encoder output is drained before the new frame is drawn and
			    			// submitted, and the flag is then cleared so the next pass fetches a
			    			// fresh position.
			    			if(hasNewMedia){  
				    			drainEncoder();
			                                 
				    			// Example: if the first clip ended at position 4,960,000 µs, a
				    			// second-clip frame at position 40,000 is stamped 5,000,000.
				    			long framePtsUs=ptsOffsetUs+mPlayTimeUs;
			    				videoLayer.setFrameTimeUs(framePtsUs);
			    				sendRunTimeMessage(framePtsUs);
			    				renderFrame();
                                frameCount5++;
			    					
                                encoder.submitFrame(framePtsUs);
                                videoLayerFirstFrameEnd=false; //设置标志,这样就可以拿新的帧继续更新显示了.	
			    			}
		    			} 
		    		// Drained on every pass so encoder output keeps flowing; an error result
		    		// clears running and ends both loops.
		    		drainEncoder();
		    		}
		    		// The offset advances only if the clip produced a frame past position 0.
		    		if(videoALastPtsUs>0)
		    		{
		    			ptsOffsetUs += videoALastPtsUs;
		    		}
		    	}
	        		
				if(videoLayer!=null){
					videoLayer.release();
					videoLayer=null;
				}
				if(bitmapLayer!=null){
					bitmapLayer.release();
					bitmapLayer=null;
				}
				LayerShader.releaseLayer(); 
	    		if (encoder != null) {
	    		    // When the encoder reports a positive last pts, it replaces the accumulated
	    		    // offset.
	    		    long et=encoder.getLastPtsUs();
	    		    if(et>0){
                        ptsOffsetUs=et;
                    }
	    		}
				if(encoder!=null){
		    		encoder.release();
	    			encoder=null;
		    	}

                /**
                 * 合成音轨和视频轨道.
                 */
                if(mAudioPad!=null){
                    // A cancelled run drops the audio without joining it, and no mux is run.
                    if(cancelled) {
                        mAudioPad.release();
                        mAudioPad=null;
                    }else{
                        // Maps audio from the first input and video from the second, copies both
                        // streams without re-encoding, converts AAC from ADTS framing for the
                        // container, and overwrites outputPath.
                        mAudioPad.joinSampleEnd();
                        List<String> cmdList=new ArrayList<String>();
                        cmdList.add("-i");
                        cmdList.add(tempAudioPath);
                        cmdList.add("-i");
                        cmdList.add(tempVideoPath);
                        cmdList.add("-map");
                        cmdList.add("0:a");
                        cmdList.add("-map");
                        cmdList.add("1:v");
                        cmdList.add("-acodec");
                        cmdList.add("copy");
                        cmdList.add("-vcodec");
                        cmdList.add("copy");
                        cmdList.add("-absf");
                        cmdList.add("aac_adtstoasc");
                        cmdList.add("-y");
                        cmdList.add(outputPath);
                        String[] command=new String[cmdList.size()];
                        for(int i=0;i<cmdList.size();i++){
                            command[i]=cmdList.get(i);
                        }
                        new BoxVideoEditor().executeVideoEditor(command);
                    }
                }
				if(mAudioPad!=null){
    				mAudioPad.release();
    				mAudioPad=null;
    			}
                // The finish message is sent only when not cancelled. notifySignal comes last so a
                // waiting cancelDrawPad or release returns only after cleanup.
                running=false;
                deleteTempFiles();
                if(!cancelled) {
                    sendFinishMessage();
                }
                cancelled=false;
                notifySignal();
                return;
			}
            notifySignal();
		}catch(Exception e){
			 // On any exception, shaders and encoder are released, started is cleared, -101 is
			 // reported and waiters are released.
			 Log.e(logTag, "DrawPad run is error!!!");
			 
			LayerShader.releaseLayer();
			if(encoder!=null){
				encoder.release();
				encoder=null;
			}

            running=false;
            e.printStackTrace();
            started=false;
            sendCountMessage(-101);
            notifySignal();
        }
    }
    
    @Override
	public final void drawFrame() {

	}

    /**
     * Callers clear ready before the worker can signal, and the loop re-checks it after each wake.
     * Interrupts are swallowed, so the wait only ends on notifySignal().
     */
    private void waitReady() {
        synchronized (stateLock2) {
            while (!ready) {
                try {
                    stateLock2.wait();
                } catch (InterruptedException ie) { /* not expected */ }
            }
        }
    }
    
    private void notifySignal() {
        synchronized (stateLock2) {
            ready = true;
            // notify wakes a single waiter; one caller waits at a time in this handshake.
            stateLock2.notify();
        }
    }
    
    private void renderFrame(){
		// If the shader setup fails, -105 is reported and nothing is drawn; the caller still
		// submits the frame to the encoder.
		if(!LayerShader.buildLayer(0,0,0,0,2)){
			this.sendCountMessage(-105);
			return;
		}
	
		synchronized(this){
			if(encoder!=null)
			{
                // The video is drawn first, so the bitmap layer lands on top of it.
                videoLayer.prepareDraw();
                videoLayer.draw(); 
			}

			if(bitmapLayer!=null) {
                bitmapLayer.prepareDraw();
				bitmapLayer.draw();
			}
		}
        LayerShader.destoryLayer();
    }


    private void drainEncoder(){
        // drain returns an output pts. -2 is treated as an encoder error: -104 is reported and
        // running is cleared. A non-negative value counts one output frame.
        long videoAPTsUs = encoder.drain(false) ;
        if (videoAPTsUs == -2) {
            sendCountMessage(-104);
            running=false;
        }
        if(videoAPTsUs>=0){
           outputFrames++;
        }
    } 
}
