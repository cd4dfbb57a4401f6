/*
 * Captures microphone PCM using a record thread, plus a read thread when not in temp-file mode,
 * and can forward processed audio to an AudioSink. `start` creates the resampler and speed filter,
 * takes the single semaphore permit, starts the threads and waits up to about 3 s for
 * `firstFrameTime` to be set. `processPcmData` copies each chunk, changes its speed when the speed
 * is not 1, passes it through the speed filter and writes 4096-byte chunks to the sink.
 * `stopRecording` clears `running`, joins the threads, returns the permit and releases the
 * processors. Static accessors expose the instance's fields.
 */
package com.lansosdk.box;

import android.media.AudioRecord;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public class MicLine {
    public static final String logTag = LSLog.TAG;
    public final boolean tempFileMode;
    public boolean paused = false;
    public volatile long firstFrameTime = 0;
    public MicLineRecordThread recordThread;
    public AudioRecord audioRecord;
    public volatile long writtenBytes;
    public FileOutputStream fileStream = null;
    public BufferedOutputStream bufferedStream = null;
    /**
     * Holds one permit: `start` takes it and `stopRecording` returns it, so a second acquire
     * blocks until a stop.
     */
    public Semaphore startSemaphore = new Semaphore(1);
    public boolean running = false;
    public LinkedBlockingQueue audioQueue = new LinkedBlockingQueue<>();
    public MicLineReadThread readThread = null;
    public boolean outputReady = false;
    public AudioSink audioSink = null;
    public float volume = 1.0f;
    public AudioResampler resampler;
    public AudioSpeedFilter speedProcessor = null;
    /**
     * Sets the size of every block handed to the AudioSink.
     */
    public byte[] outputChunk = new byte[4096];
    public byte[] resampleBuffer;
    public float sampleSpeed = 1.0f;
    public onMicDataListener dataListener = null;
    public String tempPcmPath;

    /**
     * 新建录音类. 参数当前不起作用, 始终不使用临时文件模式.
     */
    public MicLine(boolean tempFile) {
        // With `tempFileMode` fixed to false, `start` always launches the read thread and
        // `enableOutput` always stores the sink.
        this.tempFileMode = false;
    }

    public static AudioRecord setAudioRecord(MicLine line, AudioRecord record) {
        line.audioRecord = record;
        return record;
    }

    public static void openOutputFile(MicLine line, File file) {
        try {
            line.fileStream = new FileOutputStream(file);
            line.bufferedStream = new BufferedOutputStream(line.fileStream);
            // The file stream is dropped after being wrapped, so `closeOutputFile` closes only the
            // buffered stream, whose close also closes the file. If opening fails, the error is
            // logged and both fields keep their old values.
            line.fileStream = null;
            return;
        } catch (IOException e) {
            Log.e(logTag, "video encoder cannot open write file: " + e.toString());
            return;
        }
    }

    public static void processPcmData(MicLine line, byte[] pcmBuffer) {
        // Does nothing until `start` has created the resampler; once `stopRecording` releases it,
        // chunks are dropped again.
        if (line.resampler != null) {
            // Requires `pcmBuffer.length` to be at most 441,000 bytes, the size `start` gives the
            // buffer.
            System.arraycopy(pcmBuffer, 0, line.resampleBuffer, 0, pcmBuffer.length);
            int availableBytes = pcmBuffer.length;
            if (line.sampleSpeed != 1.0f && line.resampler != null) {
                // Returns the byte count after the speed change; at speed 1.0 the whole input
                // length passes through unchanged.
                availableBytes = line.resampler.process(line.resampleBuffer, pcmBuffer.length, line.sampleSpeed);
            }
            line.speedProcessor.putData(line.resampleBuffer, availableBytes);
            boolean hasData = line.speedProcessor.getData(line.outputChunk);
            // Draining stops when the filter yields no full chunk or the sink refuses a write.
            while (hasData && line.audioSink.writeData(line.outputChunk)) {
                hasData = line.speedProcessor.getData(line.outputChunk);
            }
        }
    }

    public static void transformPcm(MicLine line, byte[] input, byte[] output, int length) {
        LayerShader.gxo7(input, output, length);
    }

    public static boolean isRunning(MicLine line) {
        return line.running;
    }

    public static LinkedBlockingQueue getAudioQueue(MicLine line) {
        return line.audioQueue;
    }

    public static void writeToFile(MicLine line, byte[] data) {
        BufferedOutputStream stream = line.bufferedStream;
        if (stream != null && data != null) {
            try {
                stream.write(data);
                return;
            } catch (IOException e) {
                Log.e(logTag, e.toString());
                return;
            }
        }
        // Logged only when no stream is open or `data` is null.
        Log.e(logTag, "videoencoder write file error bos is null");
    }

    public static AudioSink getAudioSink(MicLine line) {
        return line.audioSink;
    }

    public static float getVolume(MicLine line) {
        return line.volume;
    }

    public static AudioRecord getAudioRecord(MicLine line) {
        return line.audioRecord;
    }

    public static boolean isTempFileMode(MicLine line) {
        return line.tempFileMode;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static String getTempPcmPath(MicLine line) {
        return line.tempPcmPath;
    }

    public static onMicDataListener getDataListener(MicLine line) {
        return line.dataListener;
    }

    public static void closeOutputFile(MicLine line) {
        try {
            if (line.bufferedStream != null) {
                line.bufferedStream.close();
            }
            if (line.fileStream != null) {
                line.fileStream.close();
            }
            return;
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public void setOnMicDataListener(onMicDataListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.dataListener = listener;
        }
    }

    public final void start() {
        if (running)
            return;

        // The 441,000-byte buffer bounds the chunk size `processPcmData` accepts.
        resampler = new AudioResampler(44100);
        resampleBuffer = new byte[44100 * 10];
        speedProcessor = new AudioSpeedFilter();
        try {
            startSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        running = true;

        readThread = new MicLineReadThread(this, (byte) 0);
        recordThread = new MicLineRecordThread(this, (byte) 0);
        if (!tempFileMode) {
            readThread.start();
        }
        recordThread.start();
        paused = false;

        int waitCount = 0;
        // Polls every 10 ms for at most 300 rounds, about 3 s. If no frame arrives, `start` logs
        // and returns anyway.
        while (firstFrameTime == 0) {
            if (waitCount >= 300) { // 超过3秒则不再等待
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
            }
            waitCount++;
        }
        if (firstFrameTime == 0) {
            Log.e(logTag, "AudioRecord is wait out time...may be donot record mic");
        }
    }

    public final void enableOutput(final AudioSink s) {
        if (tempFileMode) {
            tempPcmPath = FileUtil.newFilePath(LanSoEditorBox.getTempFileDir(), ".pcm");
        } else {
            audioSink = s;
        }
        outputReady = true;
    }

    public final boolean isRecording() {
        return running;
    }

    public final void pauseRecording() {
        paused = true;
    }

    public final void resumeRecording() {
        paused = false;
    }

    public final void stopRecording() {
        if (running) {
            paused = false;
            // `running` is cleared before the join; the permit is returned in `finally`, even if
            // the join throws.
            running = false;
            try {
                recordThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                startSemaphore.release();
            }
        }
        if (!tempFileMode && readThread != null) {
            try {
                readThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The processors are released only after both threads are joined; the null fields then
        // make `processPcmData` skip its work.
        if (resampler != null) {
            resampler.release();
            resampler = null;
        }
        if (speedProcessor != null) {
            speedProcessor.release();
            speedProcessor = null;
        }
    }

    public final void releaseRecording() {
        if (running) {
            stopRecording();
        }
    }

    /**
     * 设置播放的音量.
     *
     * @param volume
     */
    public void setVolume(float volume) {
        // Zero or negative values are ignored, keeping the previous volume.
        if (volume > 0) {
            this.volume = volume;
        }
    }

    /**
     * 设置重采样率,则声音会变快变慢.
     *
     * @param r
     */
    public void setSampleSpeed(float r) {
        // Values outside 0.5–2.0 reset the speed to 1.0. Example: 3.0 gives 1.0 and logs an error.
        if (r >= 0.5f && r <= 2.0f) {
            sampleSpeed = r;
        } else {
            sampleSpeed = 1.0f;
            Log.e(logTag, "samplerate  set error.range is:0.5f--2.0f");
        }
    }
}
