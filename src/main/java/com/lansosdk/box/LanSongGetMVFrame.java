/*
 * Pairs a video with a mask video and returns one combined frame at a time as an ARGB_8888 Bitmap.
 * prepare runs lazily on the first getMVFrame call and is tried again on later calls while it
 * keeps failing. Each call has BoxDecoder.decoderGetFrame fill pixelBuffer from both decoders,
 * then copies the buffer into a new Bitmap. Once the video decoder reports its end, null is
 * returned and isEnd turns true. release frees both native decoders, and finalize calls it as
 * well.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

/**
 * 从一个视频和一个Mask视频中, 获得合成后的其中一帧图片.
 * 
 */
public class LanSongGetMVFrame {

	public String videoPath;
	public String maskPath;
	public long videoDecoder;
	public long maskDecoder;
	
	public IntBuffer pixelBuffer;
	public int width;
	public int height;
	
	public boolean prepared;
	public long framePts=0;
	public BoxMediaInfo mediaInfo;

	
	public boolean endOfStream=false;
	public LanSongGetMVFrame(String videoPath,String maskPath) {
		this.videoPath=videoPath;
		this.maskPath=maskPath;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		release();	
	}

	/**
	 * 获取当前帧的pts.
	 * @return 当前帧的pts.
	 */
	public long getCurrentFramePts(){
		return framePts;
	}
	
	/**
	 * 获得当前时刻的MV帧, 然后转换为bitmap返回.
	 * 
	 * 默认从视频开始顺序取帧.
	 * 
	 * @return
	 */
	public Bitmap getMVFrame(){
		return  getMVFrame(-1);
	}
	
	/**
	 * 返回该视频PTS=targetPts时对应的帧; 已经解码到尾部时返回空.
	 * 
	 * @param targetPts 相对于视频开始播放的时间.
	 * @return
	 */
	public Bitmap  getMVFrame(long targetPts){
		if(!prepared){
			prepare();
		}
		if(prepared){
			// The no-argument overload passes -1; framePts is updated even when the decoder is
			// already at its end.
			framePts=BoxDecoder.decoderGetFrame(videoDecoder, maskDecoder, targetPts, pixelBuffer.array(), false); //不判断seek失败情况.
			if(!BoxDecoder.decoderIsEnd(videoDecoder)){ //说明不是解码尾部.
				 Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  //8888的,支持透明
			     // Rewinds to the start of the buffer, since copyPixelsFromBuffer reads from the
			     // buffer's current position.
			     pixelBuffer.rewind();
				 bitmap.copyPixelsFromBuffer(pixelBuffer);
				 endOfStream=false;
				 return bitmap;
			}  
			else{    //已经解码到尾部.
				endOfStream=true;
			}
		}
		return null;
	}
	
	/**
	 * 判断是否到了MV解码尾部.
	 * @return 到了解码尾部,返回true;否则返回false.
	 */
	public boolean isEnd(){
		return endOfStream;
	}
	
	/**
	 * 准备分析 视频并返回相关信息. 
	 */
	public boolean prepare(){
		
		BoxMediaInfo vInfo = new BoxMediaInfo(videoPath,false);
		BoxMediaInfo maskInfo = new BoxMediaInfo(maskPath,false);
		
		// Both files must parse and contain video; otherwise no decoder is opened and prepared
		// stays false.
		if(vInfo.prepare() && vInfo.isHaveVideo() && maskInfo.prepare() && maskInfo.isHaveVideo()){
			videoDecoder= BoxDecoder.decoderInit(videoPath);
			maskDecoder= BoxDecoder.decoderInit(maskPath);
			
			// Width comes from the video and height from the mask; 720 and 1280 give a buffer of
			// 921600 ints.
			width=vInfo.vWidth;
			height=maskInfo.vHeight;
			
			pixelBuffer=IntBuffer.allocate(width*height);
			prepared=true;
			return true;
		}else{
			prepared=false;
			return false;
		}
	}

	/**
	 * Each decoder is freed only once, because its handle is set to 0 afterward, so a second call
	 * does nothing.
	 */
	public void release() {
		if (videoDecoder != 0) {
			BoxDecoder.decoderRelease(videoDecoder);
			videoDecoder = 0;
		}
		
		if (maskDecoder != 0) {
			BoxDecoder.decoderRelease(maskDecoder);
			maskDecoder = 0;
		}
		
	}	
	

}
