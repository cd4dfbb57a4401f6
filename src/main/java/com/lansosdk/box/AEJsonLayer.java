/*
 * Draws the frames of an AE composition as a layer. The constructor starts an AeFrameDecoder for
 * the composition. initFilters sets up an orthographic projection in pad pixels and centers and
 * sizes the layer one time. Each draw() then takes the decoder's next bitmap, uploads it into
 * textureId and draws it through the transform. release() drops the decoder, after which
 * isDecoding returns false and getAeLayerFrameInfo returns null.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import java.util.List;

import unnamed.AeComposition;

/**
 * AE合成图层
 */
public class AEJsonLayer extends Layer{

	public AeFrameDecoder aeDecoder;
	public final ShaderProgram drawBuffer = new ShaderProgram(ShaderSource.DEFAULT);
	public final Object frameLock = new Object();
	public float[] projectionMatrix = new float[16];
	public int textureId=-1;
	public boolean updated=false;
	
	public int sourceWidth;  
	public int sourceHeight;
	public volatile boolean frameReady=false;
	/**
	 * Set after the first sizing with a positive pad size; later initFilters calls keep the
	 * existing transform, projection and layer size.
	 */
	public boolean projectionReady=false;
	public boolean enabled=true;
	
	
	public AEJsonLayer(AeComposition mFileAeCompos,int w,int h) {
		super(w,h,null,DrawPadUpdateMode.AUTO_FLUSH);
		
		aeDecoder=new AeFrameDecoder(mFileAeCompos, w,h);
		aeDecoder.start();
		
		sourceWidth=w;
		sourceHeight=h;
		updated = false;
	}

	@Override
	public final int initFilters(){
		super.initFilters();
		
		// Until the projection has been computed, each call builds a new transform, so the sizing
		// below always works on a fresh one.
		if (!projectionReady || this.transform == null) {
			this.transform=new LayerTransform(drawBuffer);
		}

		if (padWidth > 0 && padHeight > 0 && !projectionReady) {
			Matrix.orthoM(projectionMatrix, 0, 0, padWidth, 0, padHeight, -1, 1);

			transform.setPosition(padWidth/2f, (padHeight/2));
			
			float scaleX = sourceWidth;
			float scaleY = sourceHeight;

			// Only sources whose area exceeds the pad are shrunk, fitting the longer side. For
			// example, 1920x1080 on a 1280x720 pad has 2073600 > 921600 and is landscape, giving
			// 1280x720 centered at (640,360). A smaller source keeps its own size.
			if (sourceWidth * sourceHeight > padWidth * padHeight) {
				if (sourceWidth > sourceHeight) {
					scaleX = padWidth;
					scaleY = padWidth * (float)sourceHeight / (float) sourceWidth;
				} else {
					scaleX = padHeight * (float)sourceWidth / (float) sourceHeight;
					scaleY = padHeight;
				}
			}

			if(transform!=null){
				transform.setScale(scaleX, scaleY);
			}
			
			this.layerWidth=(int)scaleX;
			layerHeight=(int)scaleY;
		
			
			applyLayerSize();
			projectionReady = true;
		}
		applyLayerSize();
		return 0;
	}
	@Override
	public final void releaseResources(){
	}
	@Override
	public final void release(){
		super.release();
		
		if(aeDecoder!=null){
			aeDecoder.release();
			aeDecoder=null;
		}
	}
	
	
	@Override
	public final boolean prepare() {
		// 等待最多500毫秒, 返回这段时间内是否已有帧就绪
		synchronized (frameLock) {
			frameReady=false;
			try {
				frameLock.wait(500);
			} catch (Exception e) {
			}
		}
		return frameReady;
	}

	@Override
	public final boolean isReady(){
		return true;
	}

	public List getAeLayerFrameInfo(int frameTime) {
		if(aeDecoder!=null){
			return aeDecoder.getFrameInfo(frameTime);
		}
		return null;
	}
	public AeComposition getDrawable(){
		return aeDecoder.composition;
	}
	@Override
	public final void draw(){

		if(offsetTimeUs>=0){
			// With an offset set, nothing is drawn before currentTime reaches it.
			if(currentTime<offsetTimeUs){
				return;
			}
		}
		// When not drawing the last frame, a pass is skipped while the decoder is still decoding.
		if(lastFrame==false){  
			if(aeDecoder.decoding){
				return;
			}
		}
		Bitmap mBitmap=aeDecoder.nextFrame();
		if(mBitmap!=null){
			textureId=TextureUploader.loadTexture(mBitmap, textureId, false);
		}
		// Without a new bitmap, the texture uploaded last is drawn again.
		if(textureId!=-1){
		    transform.draw(renderer, projectionMatrix, textureId, null);  
		}
	}
	@Override
	public final void updateAnimations() {
		super.updateAnimations();
	}
	@Override
	public final boolean isFinished(){
		return true;
	}
	@Override
	public final void applySwitchFilter(){
		super.applySwitchFilter();
	}
	@Override
	public final void resetMirror(){
		super.resetMirror();
	}
	@Override
	public final void clearMirror(){
		super.clearMirror();
	}

	public long offsetTimeUs=-1;
	public Object timeLock=new Object();
	public int frameCounter=0;
	
	public boolean lastFrame=true;
	/**
	 * 设置当前时间,即到这个时间再绘制这一帧图片
	 * @param time 设置时间
	 */
	public void setOffsetTimeUs(long time) {
		// Negative times are ignored, so an offset cannot be reset to -1 once set.
		if(time >=0){
			offsetTimeUs=time;
		}
	}	
	/**
	 * 是否绘制最后一帧
	 * @param islast 是否最后一帧
	 */
	public void setOnLastFrame(boolean islast) {
		lastFrame=islast;
	}


	public final boolean isDecoding() {
		if(aeDecoder!=null){
			return aeDecoder.decoding;
		}else{
			return false;
		}
	}

}
