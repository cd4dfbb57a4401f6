/*
 * Runnable that stores a track index and a volume and passes both to cb.a when it runs.
 */
package unnamed;

import com.lansosdk.box.cb;

public final class SetVolumeTask implements Runnable {
	public int trackIndex;
	public float volume;

	public SetVolumeTask(BitmapLayerOptions op, int trackIndex, float volume) {
		this.trackIndex = trackIndex;
		this.volume = volume;
	}

	@Override
	public final void run() {
       cb.a(trackIndex, volume);
	}

}
