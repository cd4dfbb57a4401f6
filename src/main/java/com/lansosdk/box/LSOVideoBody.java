/*
 * Reads a video's size, rotation, durations, audio presence and frame rate once through
 * BoxMediaInfo for multi-video composition; the constructor throws IOException when parsing fails,
 * when there is no video track, or when the video duration is below 0.5.
 */
package com.lansosdk.box;

import java.io.IOException;



/**
 * 多路视频合成中的视频body, 包含视频路径和视频的基本信息.
 *
 */
public class LSOVideoBody {
	public BoxMediaInfo info;
	public long  handle=0;
	public String videoPath;
	public int width;
	public int height;
	public float rotateAngle;
	//时长.
	public float vDurationS;
	public float aDurationS;
	public boolean hasAudio; 
	public int frameRate; 
	
	public LSOVideoBody(String  path) throws IOException{
		info=new BoxMediaInfo(path);
		if(!info.prepare() || !info.isHaveVideo()  || info.vDuration < 0.5f)  //小于0.5s的,就不处理了.
			throw new IOException("video path error. "+path);
		
		
		videoPath=path;
		width=info.getWidth(); 
		height=info.getHeight();
		rotateAngle=info.vRotateAngle;
		vDurationS=info.vDuration;
		
		hasAudio=info.isHaveAudio();
		// Rounds to the nearest whole rate: 29.97 + 0.5 truncates to 30.
		frameRate=(int) (info.vFrameRate+0.5f);
		// aDurationS stays 0 when there is no audio.
		if(hasAudio)
		   aDurationS=info.aDuration;
	}

	public void loading() {}
}
