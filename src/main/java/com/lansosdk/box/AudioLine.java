/*
 * Records audio buffers pushed in from outside into an AAC m4a file. prepare() makes a temporary
 * output path, starts an M4aWriter and builds a RecordThread. start() runs that thread and marks
 * recording. pushAudioData copies each full-sized buffer into dataQueue and moves the pts counters
 * forward under ptsLock. stop() clears the recording flag, stops the writer and joins the thread.
 * It also resets prepared, so a later start() prepares a new file.
 */
package com.lansosdk.box;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 实时录制一个音频,输出AAC的m4a
 */
public class AudioLine {
	public static final String LOG_TAG = LSLog.TAG;

	public int channels = 2;
	public int bitRate = 64000;
	public int sampleRate = 44100;

	public M4aWriter m4aWriter;
	public String outputPath;

	/**
	 * Length of one 1024-sample frame in nanoseconds: at 44100 Hz this is 1024 / 44.1 ms, or about
	 * 23219955 ns.
	 */
	public float nsPerFrame;
	public final int frameSize;

	
	public final Object ptsLock=new Object(); 			//用于不停的计算pts的锁
	public long ptsOffsetNs=0;
	public long lastNanoTime;
	
	public long startTimeUs = -1;

    public Semaphore stopSemaphore = new Semaphore(1);
    public volatile AtomicBoolean recording = new AtomicBoolean(false); 
    
    public LinkedBlockingQueue dataQueue;
    public RecordThread recordThread = null; 
    
    public long samplesWritten = 0;
    public boolean prepared = false;
    public onAudioLineStartedListener startedListener=null;

	/**
	 * 通过指定通道数,采样率,比特率来初始化
	 * @param channels 1 或2,
	 * @param sampleRate 44100,22500,11025等标准的,
	 * @param bitRate 比特率.
	 */
	public AudioLine(int channels, int sampleRate, int bitRate) {
		dataQueue = new LinkedBlockingQueue();

		// One frame is 1024 samples of 16-bit audio: 4096 bytes for stereo, 2048 otherwise. Pushed
		// buffers of any other length are dropped.
		frameSize = (1024 * (channels == 2 ? 4 : 2));
		
		this.channels=channels;
		this.bitRate=bitRate;
		this.sampleRate=sampleRate;
	}

	public static AtomicBoolean getRecording(AudioLine line) {
		return line.recording;
	}

	public static LinkedBlockingQueue getDataQueue(AudioLine line) {
		return line.dataQueue;
	}
	
	public int getChannels() {
		return channels;
	}

	public int getBitRate() {
		return  bitRate;
	}

	public int getSampleRate(){
		return sampleRate;
	}

	public int getFrameSize() {
		return frameSize;
	}
	
	/**
	 * 用于子线程的录制代码,准备好后调用.
	 */
	public void prepare() {
		
		synchronized (this) {
			// Runs only once until stop() clears prepared.
			if (false==prepared) {
				
				outputPath=FileUtil.createTempPath("m4a");
				m4aWriter = new M4aWriter();
				m4aWriter.init(sampleRate, channels, bitRate, outputPath);
				m4aWriter.start();

				prepared = true;
				Log.i(LOG_TAG, "save m4a file is:" + outputPath );
				nsPerFrame = 1024f / (sampleRate / 1000f) * 1000f * 1000f;
				recordThread = new RecordThread(this);
			}
		}
	}

	/**
	 * 开始录制.
	 */
	public void start() {
		if (false==prepared) {
			prepare();
		}
		if (recording.get() == false) {
			recordThread.start();
			recording.set(true);
			samplesWritten = 0;
			if(startedListener!=null){
				startedListener.onStarted(this);
			}
		}
	}
	public final void resetSampleCount(){
		samplesWritten=0;
	}
	public final void markNanoTime(){
		lastNanoTime=System.nanoTime();
	}
	/**
	 * 当前时间的pts, 单位是ns, 当前录制时间.
	 * @return 单位是ns
	 */
	public long getCurrentPTSNS(){
		// Returns 0 before the first buffer. After that it returns the pts of the frames pushed so
		// far plus the wall time since the last push. For example, after 10 pushes at 44100 Hz
		// this is about 232199546 ns plus the delta.
		synchronized(ptsLock){
			if(samplesWritten==0){
				return 0;
			}
			long nano=System.nanoTime();
			long deltaTime=nano-lastNanoTime;
			
			Log.i(LOG_TAG, "delta is---->"+deltaTime);
			return deltaTime+ptsOffsetNs;		
		}
	}
	/**
	 * 是否正在录制
	 */
	public boolean isRecording() {
		return recording.get();
	}

	public final String getOutputPath() {
		return outputPath;
	}

	/**
	 * 用于外部录制数据进来.
	 * 
	 * @param samples
	 */
	public void pushAudioData(byte[] samples) {

		if (startTimeUs == -1) {
			// Taken on the first push even when not recording, from the wall clock in ms scaled to
			// us.
			startTimeUs = System.currentTimeMillis() * 1000;
		}
		if (isRecording() && samples != null) {
			if (samples.length != frameSize) {
				return;
			}
			long ts = System.currentTimeMillis();
			synchronized (ptsLock) {				
				samplesWritten++;
				ptsOffsetNs = (long)(samplesWritten*nsPerFrame);//这里计算出pts.
				lastNanoTime=System.nanoTime();
			}
			// The buffer is copied, so the caller may reuse its array once this returns.
			byte[] data = new byte[samples.length];
			System.arraycopy(samples, 0, data, 0, samples.length);
			dataQueue.add(new TimedAudioBuffer(ts, data));
		}
	}

	/**
	 * 释放并停止
	 */
	public void release() {
		if (recording.get()) {
			stop();
		}
		// After release, getOutputPath returns null.
		outputPath = null;
	}


	/**
	 * 停止录制.
	 */
	public String stop() {
		if (recording.get()) {
			try {
				recording.set(false);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				stopSemaphore.release();
			}
		}
		// The writer is stopped before the record thread is joined.
		if (m4aWriter != null) {
			m4aWriter.stop();
			m4aWriter.release();
			m4aWriter = null;
		}
		samplesWritten = 0;
		prepared = false;
		if (recordThread != null) {
			try {
				recordThread.join();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

		}
		// The path is returned only if the file exists on disk.
		if (FileUtil.fileExists(outputPath)) {
			return outputPath;
		}
		return null;
	}
	
	public void setOnAudioLineStartedListener(onAudioLineStartedListener start){
		startedListener=start;
		
	}

}
