/*
 * Joins several media files end to end into one MPEG-4 file with a MediaMuxer, copying compressed
 * samples without re-encoding. concatVideo resets the shared track state and opens the muxer. It
 * then calls appendSource once per input, passing the running end timestamp from one call into the
 * next so that each file's samples are placed after the previous file's. appendSource registers at
 * most one video and one audio muxer track through addTrack, starts the muxer, and copies the
 * video samples and then the audio samples, dropping any sample whose timestamp does not increase.
 * checkFirstFrameIsKey is a standalone static check on one file.
 */
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 视频合并功能,合并多个视频文件(支持有音频或无音频文件)
 *
 * 所有视频文件的编码格式、长宽、声道数必须一致，否则合成后的文件可能无法播放<br/>
 * 对每个input文件的视频帧，做时间戳递增，丢掉不合要求的视频帧。<br/>
 * 1.如果当前帧时间戳不大于上一帧的时间戳，丢掉该当前帧<br/>
 * 2.在音频处理过程中如果音频时间非递增，丢掉当前音频帧
 */
public class VideoConcat
{
	public final static String logTag=LSLog.TAG;

    /**
     * The muxer, track indexes, trackFormat and mimeType are instance state that appendSource and
     * addTrack read and overwrite for every source within one concatVideo call.
     */
    public int videoTrackIndex = -1; // video轨道号
    public MediaMuxer muxer;//混合的Muxer对象
    public MediaFormat trackFormat;

    public int audioTrackIndex=-1;

    public boolean muxerStarted = false;


    public String outputPath=null;
    public String mimeType=null;//音频或者视频的格式
	/**
	 * 构造函数
	 */
	public VideoConcat(){

	}
	
	/**
	 * Copies one file's samples into the muxer, with every timestamp shifted by
	 * lastPresentationTimeUs, and returns the shifted time of the last sample written. The result
	 * is passed as lastPresentationTimeUs for the next file. The muxer must already be open.
	 */
	private long appendSource(String videoFile,long lastPresentationTimeUs)
	{
        int videoTrackID=-1;
        int audioTrackID=-1;
        int maxLen=0;
        MediaExtractor extractor = new MediaExtractor();
        try {
			extractor.setDataSource(videoFile);
		} catch (Exception e1) {
			Log.e(logTag, "error path"+e1.getMessage());
		}
        //抽取视频和音频轨道
        for (int i = 0; i < extractor.getTrackCount(); i++){
            try {
                trackFormat = extractor.getTrackFormat(i);
                mimeType=trackFormat.getString(MediaFormat.KEY_MIME);
                if(mimeType.startsWith("video/")){
                    // For a 1280x720 stream without KEY_MAX_INPUT_SIZE, the buffer gets
                    // 1280*720*3/2 = 1,382,400 bytes.
                    videoTrackID = i;
                    // Without KEY_MAX_INPUT_SIZE the buffer holds one raw YUV420 frame.
                    maxLen=trackFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                            : trackFormat.getInteger(MediaFormat.KEY_WIDTH)*trackFormat.getInteger(MediaFormat.KEY_HEIGHT)*3/2;
                    addTrack(trackFormat,true);
                 }else if(mimeType.startsWith("audio/")){
                    audioTrackID = i;
                    addTrack(trackFormat,false);
                }

            } catch (Exception e) {
                Log.e(logTag, " read error " + e.getMessage());
            }
        }
        

        // When a file has both tracks, addTrack starts the muxer once both indexes are set. This
        // branch covers video-only files, which start the muxer with the video track alone.
        if(audioTrackID==-1 && videoTrackID>=0){ //只有视频情况：
        	if(videoTrackIndex>=0 && !muxerStarted){
        		muxer.start();
        		muxerStarted=true;
        	}
        }
        
        // One buffer sized from the video track (KEY_MAX_INPUT_SIZE, else one raw frame) is also
        // reused for the audio samples.
        ByteBuffer inputBuffer = ByteBuffer.allocate(maxLen);

        if(videoTrackID>=0){
	        extractor.selectTrack(videoTrackID);//先选择视频轨道

	        //写入视频轨道
	        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
	        info.presentationTimeUs = 0;
	        
	        long writeFrameTime=0;
	        long imageInTime=-1;
	        while (true) {
	            int sampleSize = extractor.readSampleData(inputBuffer, 0);
	            if (sampleSize < 0) {
	                break;
	            }
	            long presentationTimeUs=extractor.getSampleTime();
	            
	            // imageInTime starts at -1, so a first sample at time 0 passes. A sample whose
	            // time is equal to or earlier than the last accepted one is dropped.
	            if(presentationTimeUs>imageInTime){//进入时间递增
	                int videoSampleFlags = extractor.getSampleFlags();
	                info.offset = 0;
	                info.size = sampleSize;
	                info.flags = videoSampleFlags;

	                // Example: with a running time of 5,000,000 and a sample time of 40,000, the
	                // sample is written at 5,040,000.
	                writeFrameTime=lastPresentationTimeUs+presentationTimeUs;
	                info.presentationTimeUs=writeFrameTime;
	                muxer.writeSampleData(videoTrackIndex, inputBuffer, info);
	                
	                imageInTime=presentationTimeUs;
	            }else{
	            	Log.w(logTag, "current presentation time < last presentation time. drop this video frame");
	            }

	            extractor.advance();
	        }
	        
	        extractor.unselectTrack(videoTrackID);//取消选择视频轨道

	        long writeAudioTime=0;
	        // Audio is copied only when the muxer has an audio track. It is done in a second pass
	        // over the same extractor, after all of this file's video samples.
	        if(audioTrackID!=-1 && audioTrackIndex>=0){
	        	 extractor.selectTrack(audioTrackID);
			        //写入音频轨道
			        MediaCodec.BufferInfo info2 = new MediaCodec.BufferInfo();
			        info2.presentationTimeUs = 0;
			        
			        long audioInTime=-1;
			        boolean firstAudio=true;
			        while (true) {
			            
			        	int sampleSize=extractor.readSampleData(inputBuffer, 0);
			        	// firstAudio is cleared only in this branch, so the first sample whose
			        	// size is exactly 2 bytes is skipped, wherever it occurs in the track.
			        	if(firstAudio && sampleSize==2){
			        		//第一音频,跳过.
			        		firstAudio=false;
			        		extractor.advance();
			        		continue;
			        	}
			        	
			            if (sampleSize< 0) {
			                break;
			            }
			    
			            long  presentationTimeUs=extractor.getSampleTime();
			            
			            if(presentationTimeUs>audioInTime){
			                info2.offset = 0;
			                info2.size = sampleSize;
			                // Audio uses the same offset as video, so both tracks of one file stay
			                // aligned on the output timeline.
			                writeAudioTime=lastPresentationTimeUs+presentationTimeUs;
			                info2.presentationTimeUs = writeAudioTime;
			                muxer.writeSampleData(audioTrackIndex, inputBuffer, info2);
			                
			                audioInTime=presentationTimeUs;
			            }else{
			                Log.w(logTag, "last frame presentation > current frame presentation.drop this audio frame");    
			            }
			            extractor.advance();
			        }
			        extractor.unselectTrack(audioTrackID);//取消选择音频轨道
	        }
	        extractor.release();
	        
	        // Example: a last video time of 9,960,000 and a last audio time of 9,980,000 return
	        // 9,980,000, so the next file's sample at 0 is written at 9,980,000.
	        return  Math.max(writeFrameTime, writeAudioTime);
		}else{
            // A file with no video track writes no samples and leaves the running time unchanged,
            // although its audio track may still have been registered.
            extractor.release();
            return lastPresentationTimeUs;
        }
	}

    /**
     * Registers the shared trackFormat field, which appendSource sets just before each call. Only
     * the first video track and the first audio track seen across all files get muxer tracks. The
     * muxer starts as soon as both indexes exist.
     */
    private void addTrack(MediaFormat format,boolean isVideo) {
        if (format == null) {
            return;
        }
        if (isVideo && videoTrackIndex==-1) {
            videoTrackIndex = muxer.addTrack(trackFormat);
        } else if (audioTrackIndex==-1) {
            audioTrackIndex = muxer.addTrack(trackFormat);
        }

        if(videoTrackIndex>=0 && audioTrackIndex>=0 && !muxerStarted){
            muxer.start();
            muxerStarted=true;
        }
    }
	
	/**
	 * 拆分的时候，检测第一帧是否是关键帧。
	 * */
	public static boolean checkFirstFrameIsKey(String videoFile)
	{
        // Only the flags of the first video sample are read. The data read into the buffer is not
        // inspected.
        int videoTrackID=-1;Number max_all=0;
        MediaExtractor extractor = new MediaExtractor();
        try {
			extractor.setDataSource(videoFile);
		} catch (Exception e1) {
			Log.e(logTag, "error path"+e1.getMessage());
		}
        //抽取视频轨道
        for (int i = 0; i < extractor.getTrackCount(); i++){
            try {
                MediaFormat trackFormat= extractor.getTrackFormat(i);
                String mimeType=trackFormat.getString(MediaFormat.KEY_MIME);
                if(mimeType.startsWith("video/")){
                    videoTrackID = i;
                    // If the format lacks KEY_MAX_INPUT_SIZE, getInteger throws, and the error is
                    // logged here. videoTrackID has already been set by then, but max_all stays 0.
                    max_all=trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                }  
            } catch (Exception e) {
                Log.e(logTag, " read error " + e.getMessage());
            }
        }
        
        boolean result=false;
        if(videoTrackID!=-1){
        	 ByteBuffer inputBuffer = ByteBuffer.allocate(max_all.intValue());
        	 extractor.selectTrack(videoTrackID);//先选择视频轨道

 	        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
 	        info.presentationTimeUs = 0;
 	        
 	        // With a zero-size buffer the read is skipped. getSampleFlags then reports the sample
 	        // that the extractor points at after selectTrack.
 	        if (max_all.intValue() > 0) {
 	        	extractor.readSampleData(inputBuffer, 0);//先读一帧
 	        }
 	        int  videoSampleFlags =extractor.getSampleFlags();
 	        // The check is an exact comparison, so flags that combine SAMPLE_FLAG_SYNC with other
 	        // bits give false.
 	        if(videoSampleFlags==MediaExtractor.SAMPLE_FLAG_SYNC){//1表示是关键帧
 	        	result=true;
 	        }
         extractor.release();
        }else{
        	Log.e(logTag, "not found video track. get frist frame key  error");
        	extractor.release();
        }
        return result;
	}
	
	/**
	 * 将多个视频文件合并成一个文件
	 * @param mp4in 视频文件列表
	 * @param outPath 合并后的输出路径
	 * @return true表示输出路径不为null; false表示输出路径为null或无法打开.
	 */
	public boolean concatVideo(List mp4in,String outPath)
	{
		// Track indexes and start state are reset so each call builds a new output. A null
		// outPath or an output that cannot be opened makes this return false.
		this.muxerStarted=false;
		this.videoTrackIndex=-1;
		this.audioTrackIndex=-1;
		
		if(outPath!=null){
			FileUtil.prepareOutputFile(outPath);
			this.outputPath=outPath;
		}else{
			return false;
		}
		try {
			muxer = new MediaMuxer(this.outputPath,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		
		long lastPresentationTimeUs=0;
		// The raw list is cast to List<String>, so an element that is not a String throws
		// ClassCastException inside the loop.
		for(String item:(List<String>)mp4in){
				lastPresentationTimeUs=appendSource(item,lastPresentationTimeUs);
		}
        // stop is called only if a track set ever started the muxer. release always follows.
        if(muxer!=null){
            if(muxerStarted){
                muxer.stop();
                muxerStarted=false;
            }
            muxer.release();
            muxer=null;
        }
		// Errors from individual inputs are only logged, so true is returned even when some files
		// added nothing.
		return true;
    }
}
