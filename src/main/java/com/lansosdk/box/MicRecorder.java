/*
 * Records microphone audio either to a temp PCM file or, outside temp-file mode, through a
 * BoxEncoder into a new m4a file. `start` prepares the output and creates fresh record and write
 * threads once per start–stop cycle, takes the single semaphore permit, sets the shared
 * `recording` flag, starts the threads and returns only after `firstFrameTime` becomes non-zero.
 * `stop` clears the flag and joins the record thread. Outside temp mode it also joins the write
 * thread before releasing the encoder, then returns the path of whichever output file exists.
 * Static accessors expose the instance's fields.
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
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 声音录制.
 */
public class MicRecorder {

    public static final String logTag = LSLog.TAG;
    public final boolean tempFileMode;
    public boolean paused = false;
    public volatile long firstFrameTime = 0;
    public MicRecorderRecordThread recordThread;
    public AudioRecord audioRecord;
    public volatile long writtenBytes;
    public FileOutputStream fileStream = null;
    public BufferedOutputStream bufferedStream = null;
    public Semaphore startSemaphore = new Semaphore(1);
    /**
     * Atomic flag that `start` sets and `stop` clears; it also guards `start` against running
     * twice and tells `release` whether to stop.
     */
    public volatile AtomicBoolean recording = new AtomicBoolean(false);
    public LinkedBlockingQueue audioQueue = new LinkedBlockingQueue<>();
    public String tempPcmPath;
    public String m4aPath;
    public BoxEncoder encoder = null;
    public MicRecorderWriteThread writeThread = null;
    /**
     * False after construction and after every `stop`, so each new cycle creates fresh threads and
     * output.
     */
    public boolean initialized = false;

    /**
     * 新建录音类
     *
     * @param tempFile 如果true, 则保存为PCM文件, 否则编码为m4a文件.
     */
    public MicRecorder(boolean tempFile) {
        this.tempFileMode = tempFile;
    }

    public static AudioRecord setAudioRecord(MicRecorder recorder, AudioRecord record) {
        recorder.audioRecord = record;
        return record;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static AtomicBoolean getRecordingFlag(MicRecorder recorder) {
        return recorder.recording;
    }

    public static void openOutputFile(MicRecorder recorder, File file) {
        try {
            recorder.fileStream = new FileOutputStream(file);
            recorder.bufferedStream = new BufferedOutputStream(recorder.fileStream);
            // The file stream is dropped after being wrapped, so closing the buffered stream alone
            // closes the file.
            recorder.fileStream = null;
            return;
        } catch (IOException e) {
            Log.e(logTag, "video encoder cannot open write file: " + e.toString());
            return;
        }
    }

    public static void writeToFile(MicRecorder recorder, byte[] data) {
        BufferedOutputStream stream = recorder.bufferedStream;
        if (stream != null) {
            try {
                stream.write(data);
                return;
            } catch (IOException e) {
                Log.e(logTag, e.toString());
                return;
            }
        }
        Log.e(logTag, "videoencoder write file error bos is null");
    }

    public static void transformPcm(MicRecorder recorder, byte[] input, byte[] output, int length) {
        LayerShader.gxo7(input, output, length);
    }

    public static LinkedBlockingQueue getAudioQueue(MicRecorder recorder) {
        return recorder.audioQueue;
    }

    public static BoxEncoder getEncoder(MicRecorder recorder) {
        return recorder.encoder;
    }

    public static AudioRecord getAudioRecord(MicRecorder recorder) {
        return recorder.audioRecord;
    }

    public static boolean isTempFileMode(MicRecorder recorder) {
        return recorder.tempFileMode;
    }

    public static String getTempPcmPath(MicRecorder recorder) {
        return recorder.tempPcmPath;
    }

    public static void closeOutputFile(MicRecorder recorder) {
        try {
            if (recorder.bufferedStream != null) {
                recorder.bufferedStream.close();
            }
            if (recorder.fileStream != null) {
                recorder.fileStream.close();
            }
            return;
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public boolean isRecording() {
        return recording.get();
    }

    public void pause() {
        Log.i(logTag, "MICLine!!!pause!!!!.");
        paused = true;
    }

    public void release() {
        if (recording.get()) {
            stop();
        }
    }

    public void resume() {
        paused = false;
    }

    public void start() {
        if (recording.get())
            return;
        // Threads and output are created on the first start after construction or after a stop.
        if (!initialized) {
            if (tempFileMode) {
                tempPcmPath = FileUtil.newFilePath(LanSoEditorBox.getTempFileDir(), ".pcm");
            } else {
                // Releases an encoder left over from an earlier cycle before creating a new one.
                if (encoder != null) {
                    encoder.release();
                    encoder = null;
                }

                m4aPath = FileUtil.newTempFilePath("m4a");
                encoder = new BoxEncoder();
                encoder.init(m4aPath, 2, 44100, 64 * 1000);
            }
            // A Java Thread can be started only once, so each cycle needs new thread objects.
            writeThread = new MicRecorderWriteThread(this);
            recordThread = new MicRecorderRecordThread(this);
            initialized = true;
        }

        try {
            startSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        recording.set(true);
        // The write thread runs only when encoding to m4a.
        if (!tempFileMode) {
            writeThread.start();
        }
        recordThread.start();
        paused = false;

        // Spins without sleeping until `firstFrameTime` becomes non-zero.
        while (firstFrameTime == 0) {
        }
    }

    /**
     * 结束录音;
     *
     * @return 如果是tempFileMode, 则返回PCM文件的绝对路径, 否则返回m4a文件的绝对路径.
     */
    public String stop() {
        if (recording.get()) {
            try {
                paused = false;
                recording.set(false);
                // The flag is cleared before the join; `finally` resets `initialized` and returns
                // the permit, even if the join throws.
                recordThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                initialized = false;
                startSemaphore.release();
            }
        }

        if (!tempFileMode && encoder != null) {
            // The write thread is joined first, so the encoder is released only after that thread
            // has ended.
            if (writeThread != null) {
                try {
                    writeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                encoder.release();
                encoder = null;
            }
        }

        // In temp mode the PCM path is returned if that file exists; otherwise the m4a path is
        // returned if its file exists, and otherwise null.
        if (tempFileMode && FileUtil.fileExists(tempPcmPath)) {
            return tempPcmPath;
        } else if (FileUtil.fileExists(m4aPath)) {
            return m4aPath;
        }
        return null;
    }

}
