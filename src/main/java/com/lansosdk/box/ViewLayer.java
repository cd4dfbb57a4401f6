/*
 * Lets the caller draw with an Android Canvas onto a Surface whose frames land in an external OES
 * texture, and uses that texture as layer content. initFilters creates the texture,
 * SurfaceTexture, Surface and an offscreen FrameBuffer sized to the pad, then sets frameReady for
 * prepare. lockCanvas and unlockCanvas bracket one drawing pass. isFinished and releaseResources
 * latch the newest posted image. updateAnimations copies it into bitmapTexture, whose texture
 * becomes the filter input. Position, scale and quarter-turn rotations are kept in the shared
 * LayerTransform.
 */
package com.lansosdk.box;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import unnamed.BitmapLayerOptions;

public class ViewLayer extends Layer implements SurfaceTexture.OnFrameAvailableListener {
	public static final String logTag = LSLog.TAG;
	 
    public final ShaderProgram quadDrawer = new ShaderProgram(ShaderSource.VIEW_SHADER);

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final Object frameLock=new Object();

    /**
     * Multiplies the half-short-side base size used by updateMatrix.
     */
    public float scale= 1.0f;//全局同时变
    public float offsetX;
    public float offsetY;

     

    public int[] texIds=new int[1];
    public float[] projMatrix=new float[16];
    
    public volatile boolean frameReady=false;
    public float[] texMatrix;
	public FrameBuffer bitmapTexture = null;//用于view层用的纹理.
	public Canvas canvas;
	public float scaleX=1.0f;
	public float scaleY=1.0f;

	public boolean initialized=false;

	public ViewLayer(int width, int height, BitmapLayerOptions options, DrawPadUpdateMode mode) {
		super(width, height, options, mode);
		transform=new LayerTransform(quadDrawer);
	}

    @Override
    public void setPosition(float x, float y) {
        this.offsetX = x;
        // The projection has its origin at the bottom-left, so y is flipped: with a 1280 pad
        // height, y=100 becomes 1180.
        this.offsetY = padHeight -y;
        transform.setPosition(offsetX, offsetY);
    }
    
	private boolean isScaleValid() {
		// Both factors must have a magnitude in (0, 1] for a rotation setter to apply.
		if (Math.abs(scaleX) <= 1.0f && Math.abs(scaleX)>0.0f  && Math.abs(scaleY) <= 1.0f && Math.abs(scaleY)>0.0f) {
			return true;
		}
		return false;
	}


	@Override
	public void setRotate(float angle) {
		transform.setRotation(angle);
	}

	/**
	 * Each quarter-turn setter changes the transform only when isScaleValid passes, and otherwise
	 * leaves it untouched.
	 */
	public void setRotate0() {
		if (isScaleValid()) {
			transform.setRotation(0f);
			
			transform.setScaleFactor(scaleX, scaleY);
		}
	}

	public void setRotate90() {
		if (isScaleValid()) {
			transform.setRotation(90f);
			transform.setScaleFactor(-scaleY, -scaleX);
		}
	}
	
	public void setRotate180() {
		if (isScaleValid()) {
			transform.setRotation(0f);
			
			transform.setScaleFactor(-scaleX, -scaleY);
		}
	}

	
	public void setRotate270() {
		if (isScaleValid()) {
			transform.setRotation(270f);
			
			transform.setScaleFactor(-scaleY, -scaleX);
		}
	}
	

	/**
	 * 用于对Layer初始化: 创建外部纹理、Surface和绘制参数
	 */
    @Override
	public final int initFilters() {
		super.initFilters();

		texMatrix=new float[16];

	    final int texTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
		int[] tempTexture=new int[1];

		GLUtils.activeTexture(GLES20.GL_TEXTURE0);
		GLUtils.genTextures(1, tempTexture, 0);
		GLUtils.bindTexture(texTarget, tempTexture[0]);
        GLUtils.texParameterf(texTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLUtils.texParameterf(texTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLUtils.texParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		texIds[0]=tempTexture[0];
       
		if(texIds[0]>0){
			surfaceTexture=new SurfaceTexture(texIds[0]);
			// Canvas content is drawn at pad resolution whatever the layer's on-screen size.
			surfaceTexture.setDefaultBufferSize(padWidth, padHeight);
			surface=new Surface(surfaceTexture);
		}
		
		
		if( (padWidth>0) && (padHeight>0)){ 
			// The projection and centred position are set only on the first call, so a repeated
			// initFilters keeps a position set by setPosition.
			if(initialized==false){
				initialized=true;
				Matrix.orthoM(projMatrix, 0, 0, padWidth, 0, padHeight, -1, 1);
				  
				offsetX = padWidth /2.0f;
				offsetY = padHeight/2.0f;	
				updateMatrix();
			}
	         
			bitmapTexture = new FrameBuffer(padWidth, padHeight);

			layerWidth=padWidth;
			layerHeight=padHeight;
		}
		
		applyLayerSize();
 
		synchronized (frameLock) {
            frameReady=true;
            frameLock.notify();
        }
		
		return 0;
	}

	/**
	 * Example: pad 720x1280 at scale 1 gives size 360 and vratio 0.5625, so the size is 360x640.
	 * Pad 1280x720 gives 640x360. Both keep the pad's aspect at half its dimensions.
	 */
	private void updateMatrix() {
         float size = Math.min(padWidth, padHeight) * scale * 0.5f;
         int vwidth;
         int vheight;
        
         float vratio=(float)padWidth/padHeight;//得到比例
         
         if(vratio<1){
        	 vheight=Math.round(size/vratio);  //宽比较小,那么就按宽比例算高
        	 vwidth=Math.round(size);  
         }else {
        	 vwidth=Math.round(vratio*size);  //高比较小,则用宽乘以比例 
        	 vheight=Math.round(size);  
         }
		transform.setSize(vwidth,vheight);
		 
		transform.setPosition(offsetX, offsetY);

	}

    @Override
	public final void release() {
		super.release();
		if(surface!=null){
			surface.release();
		}
		
		if(surfaceTexture!=null){
			surfaceTexture.release();
		}
		surface = null;
		surfaceTexture = null;
		
		if (texIds[0] > 0) {
	        GLES20.glDeleteTextures(1,texIds,0);
	        texIds[0]=0;
		}
		
		if (bitmapTexture != null) {
			bitmapTexture.release();
			bitmapTexture=null;
		}
	}

    @Override
	public final boolean prepare() {
        synchronized (frameLock) {
            while (!frameReady) {
                try {
                    frameLock.wait(); 
                } catch (InterruptedException ie) {
                }
            }
        }

        return frameReady;
	}

    @Override
	public final void draw() {
		if (!isVisibleOnPreview()) { 
			return;
		}

		transform.drawWithTexMatrix(renderer, getFilterIndex(), projMatrix, texMatrix,null);
	}

	/**
	 * Returns null if the Surface does not exist yet or locking fails. The CLEAR paint wipes the
	 * previous frame to transparent before the caller draws.
	 */
	public final Canvas lockCanvas() {
		canvas = null;
		if (surface != null) {
			try {
				canvas = surface.lockCanvas(null);
				Paint paint = new Paint();
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				canvas.drawPaint(paint);

			} catch (Exception e) {
				Log.e(logTag, "error while rendering view to gl: " + e);
			}
		}

		return canvas;
	}

    @Override
	public final void releaseResources() {
	    // Uses the SurfaceTexture as its own lock and latches the last posted canvas image for the
	    // next frame.
	    synchronized (surfaceTexture) {
	        surfaceTexture.updateTexImage();
	        surfaceTexture.getTransformMatrix(texMatrix);
	    }
	}

    @Override
	public final boolean isReady() {
		// view layer is always ready
		return true;
	}

    @Override
	public final void updateAnimations() {
		if (isVisibleOnPreview()) {
			// draw view to bitmap texture 
			transform.renderToFrameBuffer(bitmapTexture, texIds[0]);
			 
			final int filterIndex=bitmapTexture.getTextureId();
	        applyFilterIndex(filterIndex);
		 
		} 
		
		super.updateAnimations();
	}

    @Override
	public final boolean isFinished()
	{
		if (!isVisibleOnPreview()) {
			return true;
		}
		// Latches whatever was last posted. It never waits, so the layer is always finished.
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(texMatrix);
        return true;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surface) {    
    }
    
    @Override
    public void setScale(float scale) {
		this.scale = scale;
		updateMatrix();
	}
    

    public final void unlockCanvas()
	{ 
		// Posts only when lockCanvas succeeded. Clearing canvas afterwards makes a second call a
		// no-op.
		if ((canvas != null) && (surface != null)) {
			surface.unlockCanvasAndPost(canvas);
		}
		canvas = null;
	}
   

	@Override
	public final void applySwitchFilter() {
		super.applySwitchFilter();
	}
}
