/** Stand-in for the LanSong SDK's MicPermissionCheck (not served by the registry): tries the microphone once and marks LanSoEditorBox when it cannot be used. */
package com.lansosdk.box;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicPermissionCheck implements Runnable {

    private static final int SAMPLE_RATE = 44100;

    @Override
    public void run() {
        AudioRecord record = null;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            record.startRecording();
            byte[] buffer = new byte[Math.max(bufferSize, 2048)];
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                    || record.read(buffer, 0, buffer.length) <= 0) {
                LanSoEditorBox.markNoAudioPermission(0);
            }
        } catch (RuntimeException e) {
            LanSoEditorBox.markNoAudioPermission(0);
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (RuntimeException ignored) {
                    // Not recording.
                }
                record.release();
            }
        }
    }
}
