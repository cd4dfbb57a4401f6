/*
 * Base for audio sources that hand decoded samples to registered inputs. dispatchSamples passes
 * each buffer and its pts to every input, in the order they were added, under inputLock. nextPtsUs
 * and isInFreezeRange count time in frames of 1024 samples. Repeat, stretch and looping settings
 * are passed on to the decoder and take effect only while one is set.
 */
package com.lansosdk.box;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class AudioSource {
	public int sampleRate = 44100;
	public long ptsUs = 0;
	public long samplePtsUs = 0;
	public byte[] silenceBuffer = new byte[4096];
	public float volume = 1.0f;
	public boolean muted = false;
	public Object decoderLock = new Object();
	public AudioDecoder decoder = null;
	public int sampleCount = 0;
	public Object inputLock = new Object();
	public ArrayList freezeRanges;
	public List inputs = null;

	public AudioSource() {
		
		freezeRanges=new ArrayList();
		inputs = new ArrayList();
		sampleCount = 0;

		for (int i = 0; i < 4096; ++i) {
			silenceBuffer[i] = 0;
		}
	}

	public synchronized final void addInput(IAudioSourceInput input) {
		synchronized (inputLock) {
			inputs.add(input);
		}
	}

	public abstract void open();

	public abstract boolean fillBuffer(int bytes);

	public final synchronized void dispatchSamples(byte[] data, long pts) {
		synchronized (inputLock) {
			for (IAudioSourceInput input : (List<IAudioSourceInput>)inputs) {
				input.samplesInput(data, pts);
			}
		}
	}

	/**
	 * An enabled range that covers the time reports a freeze and moves samplePtsUs on by one
	 * frame. At 44100 Hz that is 1.024E09 / 44100, or 23219 us. A range whose end has passed is
	 * disabled for good and is never matched again.
	 */
	public final boolean isInFreezeRange(long time) {
		if (this.freezeRanges.size() == 0){
			return false;
		}
		for (TimeRange range : (ArrayList<TimeRange>)this.freezeRanges) {
			if (range.enabled && time >= range.startUs
					&& time <= range.endUs) {
				this.samplePtsUs += (long) (1.024E09 / this.sampleRate);
				return true;
			}
			if (time > range.endUs) {
				range.enabled = false;
			}
		}
		return false;
	}

	public final long nextPtsUs() {
		// Post-increment, so the first call returns 0. With sampleCount 3 at 44100 Hz, it returns
		// 3072 * 1000000 / 44100, or 69659 us.
		double samples = this.sampleCount++ << 10;
		return (long) (samples * 1000000.0D / this.sampleRate);
	}

	public void addTimeFreeze(long startTime, long endTime) {
		freezeRanges.add(new TimeRange(startTime, endTime));
	}

	public void addTimeRepeat(long startTime,long endTime,  int repeatCount) {
		synchronized (decoderLock) {
			if (this.decoder != null){
                this.decoder.addTimeRepeat(startTime, endTime, repeatCount);
			}
		}
	}

	public void addTimeStretch(long startTime, long endTime, float factor) {
		// Factors outside 0.5 to 2.0, ends included, are silently ignored.
		if (!((factor >= 0.5f) && (factor <= 2.0f))) {
			return;
		}
		synchronized (decoderLock) {
			if (this.decoder != null) {
				this.decoder.addTimeStretch(factor, startTime, endTime, false);
			} else {
				Log.i("lansongsdk", " ADS ERROR CODE 12548");
			}
		}
	}

	public void resetSampleCount() {
		this.sampleCount = 0;
	}

	public boolean seek(long timeUs) {
		if (this.decoder != null) {
			return this.decoder.seek(timeUs);
		}
		return false;
	}

	public void setDisabled(boolean disabled) {
		// Has the same effect as setMute.
		muted = disabled;
	}

	public void setLooping(boolean shouldLoop) {
		// Without a decoder the call never reaches it; it only logs.
		if (this.decoder == null) {
			Log.e("aSource", "decoder maybe null;");
		} else {
			decoder.setLooping(shouldLoop);
		}
	}

	public void setMute(boolean muted) {
		this.muted = muted;
	}

	public void setVolume(float volume) {
		synchronized (decoderLock) {
			this.volume = volume;
		}
	}
}
