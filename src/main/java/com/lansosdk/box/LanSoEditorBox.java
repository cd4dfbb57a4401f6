/*
 * Static entry point for the SDK: init logs build and device details and queries DeviceConfig for
 * the CPU level. The other methods are separate helpers that forward the temp directory to
 * FileUtil, probe camera and microphone access, and test for files. The microphone check runs on a
 * worker thread and reports back through the shared permissionFlags byte, which
 * markNoAudioPermission sets.
 */
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;

/**
 * SDK的初始化入口, 以及一些通用的工具函数.
 */
public class LanSoEditorBox {

	   public static String VERSION_BOX=BuildVersion.VERSION;
	   public static String TAG=LSLog.TAG;
	   public static final byte NO_AUDIO_PERMISSION = 2;
	   /**
	    * Reset to 0 by checkMicPermission; bit 2 (NO_AUDIO_PERMISSION) set through
	    * markNoAudioPermission means the microphone check failed.
	    */
	   public static byte permissionFlags;

	   
	   public static void init(){
	    	Log.i(TAG,"LanSoEditorBox version:"+VERSION_BOX+"Build.MODEL:"+Build.MODEL+" pixelRead:"+DeviceConfig.getPixelReadMode());
	    	DeviceConfig.getCpuLevel();
	    }
	    
	    public static void unInit(){
	    }
	    
	    
		public static int getCPULevel(){
			return DeviceConfig.getCpuLevel();
		}
		
	    public static String getTempFileDir(){
	    	return  FileUtil.getTempDir();
	    }
	    
	    public static void setTempFileDir(String dir){
	    	FileUtil.setTempDir(dir);
	    }
	    /**
	     *自定义temp路径.
	     * @param dir    临时文件路径
	     * @param annyName   注册名
	     * @param AnnyCode   注册字符串
	     */
	    public static void setTempFileDir(String dir,String annyName,String AnnyCode){
	    	FileUtil.setTempDir(dir,annyName,AnnyCode);
	    }
	    

	    /**
	     * Opens camera 0 and writes its parameters back; any exception gives false. If that works,
	     * the hidden mHasPermission field decides the result, and a failed reflective read keeps
	     * true. The camera is always released through CameraHelper when it was opened.
	     */
	    public  static boolean cameraIsCanUse() {
	        boolean isCanUse = true;
	        Camera mCamera = null;
	        try {
	             mCamera = CameraHelper.open(0);
	             if (mCamera != null) {
	                 Camera.Parameters mParameters = mCamera.getParameters();
	                 mCamera.setParameters(mParameters);
	             }
	        } catch (Exception e) {
	            isCanUse = false;
	        }
	        
	        if (isCanUse) { 
	            try { 
	                //读取Camera内部的mHasPermission字段.
	                Field field = mCamera.getClass().getDeclaredField("mHasPermission");
	                field.setAccessible(true);                    
	                isCanUse = field.getBoolean(mCamera);
	            } catch (Exception e) {}
	        }
	        
	        if(mCamera!=null) {
	            try { 
	            	CameraHelper.release();
	            } catch (Exception e) { 
	                e.printStackTrace();
	            } 
	        }
	        return isCanUse;
	    }
	    
		public static boolean checkMicPermission(Context context) {
	    	permissionFlags = 0;
	        // Runs MicPermissionCheck on a new thread and joins it, so the caller blocks until the
	        // check ends; the result is true unless bit 2 was set during the run.
	        Thread thread = new Thread(new MicPermissionCheck());
	        thread.start();
	        try {
	            thread.join();
	        } catch (Exception e) {
	   
	        }
	        return  (permissionFlags & LanSoEditorBox.NO_AUDIO_PERMISSION) != (byte)LanSoEditorBox.NO_AUDIO_PERMISSION ;
		}
	    public static byte markNoAudioPermission(int a)
	    {
	        // Sets bit 2 in permissionFlags and returns the updated flags.
	        return permissionFlags |= (byte)2;
	    }
	    
	    
	    /**
	     * Joins five VideoEncoder debug values with underscores.
	     */
	    public static String debug_AA(){
        	StringBuilder aa=new StringBuilder();
        	aa.append(VideoEncoder.firstDebugValue).append("_");
        	aa.append(VideoEncoder.secondDebugValue).append("_");
        	aa.append(VideoEncoder.thirdDebugValue).append("_");
        	aa.append(VideoEncoder.fourthDebugValue).append("_");
        	aa.append(VideoEncoder.fifthDebugValue);
        	return aa.toString();
        }
	    
	    public static boolean fileExist(String path){
			if(path==null)
				return false;
			File file=new File(path);
			// Null, missing and zero-length files all give false.
			return file.exists() && file.length()>0;
		}
}
