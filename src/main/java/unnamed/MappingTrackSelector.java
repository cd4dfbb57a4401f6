/*
 * Abstract track selector that first maps every track group to one renderer, then lets a subclass
 * choose tracks from that mapping. selectTracks assigns each group to the first renderer that
 * fully handles one of its formats, otherwise to the renderer with the best partial support,
 * otherwise to an extra unassociated slot. It records per-track format support for the chosen
 * renderer, packs everything into a MappedTrackInfo and passes that to the abstract selectTracks.
 * setInfo stores an info object cast to MappedTrackInfo, and getInfo returns it.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;

public abstract class MappingTrackSelector extends TrackSelector {
  public MappedTrackInfo mappedTrackInfo;

  /**
   * Holds the mapping per renderer: track groups, renderer type, mixed-MIME adaptation support and
   * raw per-track support flags. It answers combined adaptive-support queries for subclasses.
   */
  public static final class MappedTrackInfo {

    public final int rendererCount;

    public final int[] rendererTypes;

    public final int[] mixedMimeTypeSupport;

    /**
     * Indexed as [renderer][group][track]. Each value packs format support together with adaptive
     * support bits, and the two masks below separate them.
     */
    public final int[][][] trackSupport;

    public final TrackGroupArray[] trackGroups;

    public MappedTrackInfo(
        int[] rendererTypes,
        TrackGroupArray[] trackGroups,
        int[] mixedMimeTypeSupport,
        int[][][] trackSupport,
        TrackGroupArray unassociatedTrackGroups) {
      this.rendererTypes = rendererTypes;
      this.trackGroups = trackGroups;
      this.trackSupport = trackSupport;
      this.mixedMimeTypeSupport = mixedMimeTypeSupport;
      this.rendererCount = rendererTypes.length;
    }

    public int getRendererCount() {
      return rendererCount;
    }

    public int getRendererType(int rendererIndex) {
      return rendererTypes[rendererIndex];
    }

    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return trackGroups[rendererIndex];
    }

    public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
      // Masks off the adaptive bits, leaving only the format support level.
      return trackSupport[rendererIndex][groupIndex][trackIndex]
          & RendererCapabilities.FORMAT_SUPPORT_MASK;
    }

    public int getSupportForTracks(int rendererIndex, int groupIndex, int[] trackIndices) {
      // Starts at the best adaptive level and lowers it to the worst track's level. An empty
      // trackIndices therefore returns ADAPTIVE_SEAMLESS unchanged.
      int bestSupport = RendererCapabilities.ADAPTIVE_SEAMLESS;
      boolean multipleMimeTypes = false;
      boolean haveSupportedTracks = false;
      String firstFormatSampleMimeType = null;
      for (int i = 0; i < trackIndices.length; i++) {
        int trackIndex = trackIndices[i];
        TrackGroup trackGroup = trackGroups[rendererIndex].get(groupIndex);
        String trackFormatSampleMimeType = trackGroup.getFormat(trackIndex).sampleMimeType;
        // The first track's MIME type becomes the reference, and every later track is compared
        // against it.
        if (!haveSupportedTracks) {
          haveSupportedTracks = true;
          firstFormatSampleMimeType = trackFormatSampleMimeType;
        } else {
          multipleMimeTypes |= !AndroidVersion.areEqual(firstFormatSampleMimeType,
              trackFormatSampleMimeType);
        }
        bestSupport =
            Math.min(
                bestSupport,
                trackSupport[rendererIndex][groupIndex][trackIndex]
                    & RendererCapabilities.ADAPTIVE_SUPPORT_MASK);
      }
      // When the tracks mix MIME types, the result is also capped by the renderer's mixed-MIME
      // adaptation support.
      return multipleMimeTypes
          ? Math.min(bestSupport, mixedMimeTypeSupport[rendererIndex])
          : bestSupport;
    }

    public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean allowExceedsCapabilities) {
      int trackCount = trackGroups[rendererIndex].get(groupIndex).length;
      int[] trackIndices = new int[trackCount];
      int count = 0;
      for (int i = 0; i < trackCount; i++) {
        int trackSupport = getTrackSupport(rendererIndex, groupIndex, i);
        // Only tracks that are handled, or that exceed capabilities when allowExceedsCapabilities
        // is set, count toward adaptation.
        if (trackSupport == RendererCapabilities.FORMAT_HANDLED
            || (allowExceedsCapabilities
                && trackSupport == RendererCapabilities.FORMAT_EXCEEDS_CAPABILITIES)) {
          trackIndices[count++] = i;
        }
      }
      // Trims the array to the qualifying tracks; when none qualify, it ends up empty.
      trackIndices = Arrays.copyOf(trackIndices, count);
      return getSupportForTracks(rendererIndex, groupIndex, trackIndices);
    }
  }

  public static int getRendererIndexForGroup(RendererCapabilities[] rendererCapabilities, TrackGroup trackGroups) throws ExoPlaybackException {
    // rendererCapabilities.length stands for the unassociated slot, and it is returned when no
    // renderer beats FORMAT_UNSUPPORTED_TYPE.
    int bestNoneLevel = rendererCapabilities.length;
    int bestNoneSupport = RendererCapabilities.FORMAT_UNSUPPORTED_TYPE;
    for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++) {
      RendererCapabilities rendererCapability = rendererCapabilities[rendererIndex];
      for (int j = 0; j < trackGroups.length; j++) {
        int decoderSupport = rendererCapability.supportsFormat(trackGroups.getFormat(j));
        decoderSupport &= RendererCapabilities.FORMAT_SUPPORT_MASK;
        // The first handled format wins immediately, even if a later renderer would also handle
        // the group.
        if (decoderSupport == RendererCapabilities.FORMAT_HANDLED) {
          return rendererIndex;
        } else if (decoderSupport > bestNoneSupport) {
          bestNoneLevel = rendererIndex;
          bestNoneSupport = decoderSupport;
        }
      }
    }
    return bestNoneLevel;
  }

  public static int[] getFormatSupportFlags(RendererCapabilities rendererCapabilities, TrackGroup trackGroups) throws ExoPlaybackException {
    int[] formatSupport = new int[trackGroups.length];
    for (int trackIndex = 0; trackIndex < trackGroups.length; trackIndex++) {
      // Keeps the full flags, adaptive bits included, for later masking in MappedTrackInfo.
      formatSupport[trackIndex] = rendererCapabilities.supportsFormat(trackGroups.getFormat(trackIndex));
    }
    return formatSupport;
  }

  public static int[] getRendererCapabilities(RendererCapabilities[] rendererCapabilities)  {
    int[] rendererCapabilityInfos = new int[rendererCapabilities.length];
    for (int i = 0; i < rendererCapabilityInfos.length; i++) {
      // This is one value per renderer, later used to cap adaptation across tracks with different
      // MIME types.
      rendererCapabilityInfos[i] = rendererCapabilities[i].supportsMixedMimeTypeAdaptation();
    }
    return rendererCapabilityInfos;
  }

  /**
   * Subclasses choose renderer configurations and track selections from the mapping, the per-track
   * flags and the mixed-MIME support. The last two are the same arrays that MappedTrackInfo holds.
   */
  public abstract Pair<RendererConfiguration[], TrackSelection[]> selectTracks(
      MappedTrackInfo mappedTrackInfo,
      int[][][] rendererFormatSupports,
      int[] rendererMixedMimeTypeAdaptationSupports);

  public final MappedTrackInfo getInfo() {
    return mappedTrackInfo;
  }

  @Override
  public final void setInfo(Object info) {
    mappedTrackInfo = (MappedTrackInfo) info;
  }

  @Override
  public final TrackSelectorResult selectTracks(
      RendererCapabilities[] rendererCapabilities,
      TrackGroupArray trackGroups)
      throws ExoPlaybackException {
    // Structures into which data will be written during the selection. The extra item at the end
    // corresponds to unassociated tracks.
    int[] rendererTrackGroupCounts = new int[rendererCapabilities.length + 1];
    // Each slot is sized for every group, since in the worst case all groups map to one renderer.
    // The slots are trimmed after mapping.
    TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererCapabilities.length + 1][];
    for (int i = 0; i < rendererTrackGroups.length; i++) {
      rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
    }
    int[][][] rendererFormatSupports = new int[rendererCapabilities.length + 1][][];
    for (int i = 0; i < rendererFormatSupports.length; i++) {
      rendererFormatSupports[i] = new int[trackGroups.length][];
    }

    // Determine the extent to which each renderer supports mixed mimeType adaptation.
    int[] mixedMimeTypeAdaptationSupports = getRendererCapabilities(rendererCapabilities);

    // Associate each track group to a preferred renderer, and evaluate the support that the
    // renderer provides for each track in the group.
    for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
      // rendererIndex equal to the renderer count means the group is unassociated, and it gets a
      // zero-filled support array.
      TrackGroup group = trackGroups.get(groupIndex);
      // Associate the group to a preferred renderer.
      int rendererIndex = getRendererIndexForGroup(rendererCapabilities, group);
      // Evaluate the support that the renderer provides for each track in the group.
      int[] trackGroupSupport =
          rendererIndex == rendererCapabilities.length
              ? new int[group.length]
              : getFormatSupportFlags(rendererCapabilities[rendererIndex], group);
      // Stash the results.
      int trackGroupIndex = rendererTrackGroupCounts[rendererIndex];
      rendererTrackGroups[rendererIndex][trackGroupIndex] = group;
      rendererFormatSupports[rendererIndex][trackGroupIndex] = trackGroupSupport;
      // The count doubles as the next free position in this renderer's slot arrays.
      rendererTrackGroupCounts[rendererIndex]++;
    }

    // Create a track group array for each renderer, and a track group array for the unassociated
    // group.
    TrackGroupArray[] rendererTrackGroupArrays = new TrackGroupArray[rendererCapabilities.length];
    int[] rendererTrackTypes = new int[rendererCapabilities.length];
    for (int rendererIndex = 0; rendererIndex < rendererCapabilities.length; rendererIndex++) {
      int rendererTrackGroupCount = rendererTrackGroupCounts[rendererIndex];
      rendererTrackGroupArrays[rendererIndex] =
          new TrackGroupArray(
              Arrays.copyOf(rendererTrackGroups[rendererIndex], rendererTrackGroupCount));
      // Replaces the oversized row with one trimmed to the groups actually assigned, so the
      // indices line up with rendererTrackGroupArrays.
      rendererFormatSupports[rendererIndex] =
          Arrays.copyOf(rendererFormatSupports[rendererIndex], rendererTrackGroupCount);
      rendererTrackTypes[rendererIndex] = rendererCapabilities[rendererIndex].getTrackType();
    }
    // Groups that no renderer claimed go into their own array.
    TrackGroupArray unassociatedTrackGroupArray =
        new TrackGroupArray(
            Arrays.copyOf(
                rendererTrackGroups[rendererCapabilities.length],
                rendererTrackGroupCounts[rendererCapabilities.length]));

    // Package up the track information and selections.
    MappedTrackInfo mappedTrackInfo =
        new MappedTrackInfo(
            rendererTrackTypes,
            rendererTrackGroupArrays,
            mixedMimeTypeAdaptationSupports,
            rendererFormatSupports,
            unassociatedTrackGroupArray);

    Pair<RendererConfiguration[], TrackSelection[]> result =
        selectTracks(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeAdaptationSupports);
    // Returns the subclass's choices together with the mapping. mappedTrackInfo is set only when
    // setInfo is called.
    return new TrackSelectorResult(result.first, result.second, mappedTrackInfo);
  }
}
