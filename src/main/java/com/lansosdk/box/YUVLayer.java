/*
 * A Layer fed with raw NV21 frame bytes, drawn through a transform and a FilterChain of
 * sub-layers. Bytes reach an NV21Texture through pushNV21DataToTexture; updateAnimations refreshes
 * that texture and hands its id to both the layer's filter and the chain, and draw renders the
 * layer and then the sub-layers. initFilters builds the texture, transform, projection and chain,
 * then sets frameReady and notifies; prepare blocks until that happens. updateAnimations and draw
 * use the texture and chain without null checks, so they need initFilters to have run and release
 * not to have run.
 */
package com.lansosdk.box;

import android.content.Context;
import android.opengl.Matrix;

import unnamed.BitmapLayerOptions;

public class YUVLayer extends Layer {

    public final ShaderProgram vertexBuffer = new ShaderProgram(ShaderSource.DEFAULT_SHADER);
    public final Object lock = new Object();

    public float[] projectionMatrix = new float[16];

    public NV21Texture yuvTexture=null;

    /**
     * Set to true only in initFilters under `lock`; prepare waits for it.
     */
    public volatile boolean frameReady;
    public Context context;
    
    public FilterChain subLayerManager;

    public YUVLayer(Context context,int dstWidth,int dstHeight, int padWidth, int padHeight,
                    BitmapLayerOptions options, DrawPadUpdateMode updateMode) {
        super(padWidth, padHeight, options, updateMode);
        this.context=context;
        // The layer size is the frame size, while the pad size goes to the superclass and sizes
        // the texture target and chain.
        layerWidth=dstWidth;
        layerHeight=dstHeight;
    }
   
    /**
     * Keeps a repeated initFilters call from rebuilding the texture and projection.
     */
    public boolean textureReady = false;

    @Override
    public final int initFilters() {
        super.initFilters();
        transform = new LayerTransform(vertexBuffer);

        if (padWidth > 0 && padHeight > 0 && !textureReady) {

            // Maps pad pixels to clip space; for a 1280x720 pad the transform is centred at (640,
            // 360) and sized 1280x720, filling the pad.
            Matrix.orthoM(projectionMatrix, 0, 0f, padWidth, 0f, padHeight, -1.0f, 1.0f);
            transform.setPosition(padWidth / 2.0f, padHeight / 2);
            transform.setSize(padWidth, padHeight);
            yuvTexture=new NV21Texture(context, padWidth, padHeight,layerWidth,layerHeight);
            textureReady = true;
        }

       
        this.subLayerManager = new FilterChain(padWidth, padHeight,8);
        applyLayerSize();
        subLayerManager.setLayerSize(layerWidth,layerHeight);
        synchronized (lock) {
            this.frameReady = true;
            // Wakes a thread blocked in prepare.
            this.lock.notify();
        }
        return 0;
    }

    
    
    public SubLayer addSubLayer(){
        if(subLayerManager!=null){
            return subLayerManager.addSubLayer();
        }else{
            return null;
        }
    }
    public SubLayer addSubLayerUseMainFilter(boolean isCreateNewFilter){
        if(subLayerManager!=null){
            return subLayerManager.addSubLayerUseMainFilter(isCreateNewFilter);
        }else{
            return null;
        }
    }
    
    public void removeSubLayer(SubLayer item){
        if(item!=null){
            if(subLayerManager!=null){
                subLayerManager.removeSubLayer(item);
            }
        }
    }
    public void removeAllSubLayer(){
        if(subLayerManager!=null){
            subLayerManager.removeAllSubLayer();
        }
    }
    
    
    
    @Override
    public final void releaseResources() {
    }

    @Override
    public final void release() {
        super.release();
        // Both fields are nulled, so the sub-layer methods and pushNV21DataToTexture become no-ops
        // afterwards.
        if (yuvTexture != null) {
            yuvTexture.release();
            yuvTexture = null;
        }
        if(subLayerManager!=null){
            subLayerManager.release();
            subLayerManager=null;
        }
    }

    @Override
    public final boolean prepare() {
        // 等待initFilters完成后才返回.
        synchronized (lock) {
            // The loop re-checks after each wake-up, and interrupts are swallowed, so the caller
            // keeps waiting; once the loop exits the method returns true.
            while (!frameReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return frameReady;
    }

    @Override
    public final void draw() {
        if (this.isVisibleOnPreview()) {
            // Only the main layer respects preview visibility; sub-layers are drawn either way.
            transform.draw(renderer, projectionMatrix, getFilterIndex(), null);
        }
        subLayerManager.drawSubLayers();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void updateAnimations() {
        // The texture is refreshed first so that the id given to the filter and to the chain
        // refers to the newest frame.
        yuvTexture.updateTexture();
        applyFilterIndex(yuvTexture.getTextureId());
        
        subLayerManager.updateTexture(yuvTexture.getTextureId(),getFilterIndex());
        super.updateAnimations();
    }  

    @Override
    public final boolean isFinished() {
        return true;
    }
    
    @Override
    public final void applySwitchFilter(){
        super.applySwitchFilter();
        if(subLayerManager!=null){
            subLayerManager.applySwitchFilter();
        }
    }
   
    @Override
    public final void resetMirror(){
        super.resetMirror();
        if(subLayerManager!=null){
            subLayerManager.resetMirror();
        }
    }
    @Override
    public final void clearMirror(){
        super.clearMirror();
        if(subLayerManager!=null){
            subLayerManager.clearMirror();
        }
    }
    
   public void pushNV21DataToTexture(byte[] bytes,int len,boolean isKeyFrame,boolean isFacing){
        if(yuvTexture!=null){
            // Before initFilters creates the texture, pushed frames are dropped.
            yuvTexture.pushNV21Data(bytes,len,isKeyFrame,isFacing);
        }
    }
    

}
