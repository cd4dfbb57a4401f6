/*
 * Opens a media file through the native engine and keeps the resulting handle, so callers can step
 * through per-track timestamps and reset them; checkFirstFrameIsKey separately uses Android's
 * MediaExtractor to test the first video sample's flags. prepare must succeed before the stepping
 * and reset methods act; while handle is 0 they return 0 or do nothing. getInstance hands out one
 * shared object and isLanSongVideo2 reuses it, so a later prepare on that object releases the
 * handle an earlier caller opened.
 */
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * 该类的主要作用,方便快速提取从MP4,MOV中解析出来的一些帧信息.
 * 
 * 推荐用getInstance得到对像.
 *
 */
public class FrameInfo {
	public static final String tag = LSLog.TAG;
	/**
	 * Guards the lazy creation of instance in getInstance.
	 */
	public static Object lock=new Object();
	public static FrameInfo instance=null;
	public String path;
	/**
	 * Native handle returned by engine.prepare; 0 means no file is open, and each method checks it
	 * before calling the engine.
	 */
	public long handle=0;
	public LanSongFast engine;
	
	
	
	public static boolean checkFirstFrameIsKey(String srcpath) {
		
		 MediaExtractor extractor = new MediaExtractor();
		 int videoTrackIndex = -1;
		 try {
			 extractor.setDataSource(srcpath);
		 } catch (Exception e) {
			Log.e(tag,"error path"+e.getMessage());
		 }
		 MediaFormat format = null;
		 int maxSize=0;
		 // For each video track, maxSize is overwritten, so it ends up as the KEY_MAX_INPUT_SIZE
		 // of the last video track that reports one.
		 for (int i = 0; i < extractor.getTrackCount(); i++) {
			 try {
				 format = extractor.getTrackFormat(i);
				 String mime = format.getString(MediaFormat.KEY_MIME);
				 if (!mime.startsWith("video/")) {
					 continue;
				 }
			 } catch (Exception e) {
				 Log.e(tag," read error "+e.getMessage());
				 continue;
			 }
			 videoTrackIndex = i;   //有多个视频轨道时, 使用最后一个.
			 try {
				 maxSize=format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
			 } catch (Exception e) {
				 Log.e(tag," read error "+e.getMessage());
			 }
		 }
		 boolean ret=false;
		 if (videoTrackIndex != -1) {
			 ByteBuffer buffers = ByteBuffer.allocate(maxSize);
			 extractor.selectTrack(videoTrackIndex);
			 MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			 info.presentationTimeUs=0;
			 // With maxSize 0 the read is skipped; getSampleFlags still reports the flags of the
			 // sample at the extractor's start position.
			 if (maxSize > 0) {
				 extractor.readSampleData(buffers, 0);
			 }
			 int flags = extractor.getSampleFlags();
			 // The flags must equal BUFFER_FLAG_KEY_FRAME exactly; a sample with any other bit
			 // also set gives false.
			 if (flags==MediaCodec.BUFFER_FLAG_KEY_FRAME)     //是否是关键帧.
				 ret=true;
			 
			 extractor.release();	
		 }
		 else{
			 Log.e(tag,"not found video track. get frist frame key  error");
		 }
		 return ret;
	}
	public  static FrameInfo getInstance(){
		
		synchronized (FrameInfo.lock) {
			if(instance==null){
				instance=new FrameInfo();
			}
		}
		return instance;
	}
	/**
	 * 
	 * @param srcpath  要判断的视频文件路径,不要用正在编译中的文件路径.
	 */
	public static boolean isLanSongVideo2(String srcpath){
		boolean ret=false;
		FrameInfo info=FrameInfo.getInstance();
		// Replaces whatever handle the shared instance held. A successful prepare leaves handle
		// non-zero, so both engine values are read, and the result is true only when they match.
		if(info.prepare(srcpath)){
			int v0=0,v1=0;
			if(info.handle!=0){
				v0=info.engine.V0(info.handle);
			}
			if(info.handle!=0){
				v1=info.engine.V1(info.handle);
			}
			
			if(v0==v1){
				ret=true;
			}
		}
		return ret;
	}
	
	@Override
	public void finalize() throws Throwable {
		super.finalize();
		if (handle != 0) {
			engine.release(handle);
			handle = 0;
		}
	}
	
	/**
	 * 前进到下一帧
	 */
	public long getNextAudioPts(){
		if(handle!=0){
			return engine.d(handle);
		}else{
			return 0;
		}
	}
	
	/**
	 * 前进到下一帧
	 */
	public long getNextVideoKey(){
		if(handle!=0){
			return engine.e(handle);
		}else{
			return 0;
		}
	}
	/**
	 * 前进到下一帧
	 */
	public long getNextVideoPts(){
		if(handle!=0){
			return engine.a(handle);
		}else{
			return 0;
		}
	}
	
	//设置路径
	public boolean prepare(String srcpath) {
		
		path=srcpath;
		
		if(engine==null){
			engine = LanSongFast.getInstance();
		}
		
		// Any existing handle is released before a new one is opened, so one object holds at most
		// one native handle. A null or missing path returns false and leaves the old handle open,
		// although path has already been overwritten.
		synchronized (this){
			if(srcpath!=null && FileUtil.fileExists(srcpath)){
				if(handle!=0){
					engine.release(handle);
					handle=0;
				}
				handle =engine.prepare(srcpath);
				if(handle!=0){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Can be called repeatedly; finalize performs the same release.
	 */
	public void release(){
		if (handle != 0) {
			engine.release(handle);
			handle = 0;
		}
	}
	
	/**
	 * 重置到开始位置.
	 */
	public void resetAudioIndex(){
		if(handle!=0){
			engine.c(handle);
		}
	}
	/**
	 * 重置到开始位置.
	 */
	public void resetVideoKeyIndex(){
		if(handle!=0){
			engine.b(handle);
		}
	}
}
