package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

public interface TrackSelection {

  /** A factory for creating {@link TrackSelection}s. */
  interface Factory {
    /**
     * The tracks are indices into the given group.
     */
    TrackSelection createTrackSelection(TrackGroup group, int... tracks);
  }

  /** Returns the {@link TrackGroup} of this selection. */
  TrackGroup getTrackGroup();

  /** Returns the number of tracks in the selection. */
  int length();

  /** Returns the format of the track at a given index in the selection. */
  Format getFormat(int index);

  /** Returns the index in the selection of the track with a given format. */
  int indexOfFormat(Format format);

  /** Returns the index in the track group of the track at a given index in the selection. */
  int getIndexInTrackGroup(int index);

  /** Returns the index in the selection of the track at a given index in the track group. */
  int indexOfTrack(int indexInTrackGroup);

  /** Enables the track selection. */
  void enable();

  /** Disables the track selection. */
  void disable();

  /**
   * The exclusion duration is in milliseconds.
   */
  boolean isBlacklisted(int index, long exclusionDurationMs);

  void setPlaybackSpeed(float speed);

  /**
   * All positions and durations here are in microseconds.
   */
  void updateSelection(long playbackPositionUs, long bufferedDurationUs,
                       long availableDurationUs);

  /**
   * The playback position is in microseconds.
   */
  int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);

  int getSelectedIndex();

  int getSelectedFormatIndex();

  /** Returns the selected format. */
  Format getSelectedFormat();

  int getType();

  /** The selection data. */
  Object getSelectionData();
}
