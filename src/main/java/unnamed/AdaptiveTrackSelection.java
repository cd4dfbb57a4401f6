package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

/**
 * A bandwidth based adaptive {@link TrackSelection}, whose selected track is updated to be the one
 * of highest quality given the current network conditions and the state of the buffer.
 */
public class AdaptiveTrackSelection extends BaseTrackSelection {

    /**
     * Factory for {@link AdaptiveTrackSelection} instances.
     */
    public static final class AdaptiveTrackSelectionFactory implements TrackSelection.Factory {

        public final TimedSource bandwidthMeter;
        public final int minDurationForIncreaseMs;
        public final int maxDurationForDecreaseMs;
        public final int minDurationToRetainMs;
        public final float bandwidthFraction;
        public final float durationScale;
        public final long minTimeBetweenAdaptationMs;
        public final Clock clock;

        /**
         * @param bandwidthMeter Provides an estimate of the currently available bandwidth.
         */
        public AdaptiveTrackSelectionFactory(TimedSource bandwidthMeter) {
            // All limits take the class defaults and the system clock.
            this(
                    bandwidthMeter,
                    DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS,
                    DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                    DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS,
                    DEFAULT_BANDWIDTH_FRACTION,
                    DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
                    DEFAULT_MIN_TIME_BETWEEN_BUFFER_REEVALUTATION_MS,
                    Clock.DEFAULT_CLOCK);
        }

        /**
         * @param bandwidthMeter                    Provides an estimate of the currently available bandwidth.
         * @param maxDurationForQualityDecreaseMs   The maximum duration for quality decreases.
         * @param minDurationToRetainAfterDiscardMs The minimum duration of remaining data after discarding
         *                                          buffered media for quality decrease.
         * @param bandwidthFraction                 The fraction of the available bandwidth that the selection should consider
         *                                          available for use. Setting to a value less than 1 is recommended to account for inaccuracies
         *                                          in the bandwidth measurements.
         */
        public AdaptiveTrackSelectionFactory(
                TimedSource bandwidthMeter,
                int minDurationForQualityIncreaseMs,
                int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs,
                float bandwidthFraction,
                float bufferedFractionToLiveEdgeForQualityIncrease,
                long minTimeBetweenBufferReevaluationMs,
                Clock clock) {
            this.bandwidthMeter = bandwidthMeter;
            this.minDurationForIncreaseMs = minDurationForQualityIncreaseMs;
            this.maxDurationForDecreaseMs = maxDurationForQualityDecreaseMs;
            this.minDurationToRetainMs = minDurationToRetainAfterDiscardMs;
            this.bandwidthFraction = bandwidthFraction;
            // bufferedFractionToLiveEdgeForQualityIncrease is stored under the name durationScale.
            this.durationScale = bufferedFractionToLiveEdgeForQualityIncrease;
            this.minTimeBetweenAdaptationMs = minTimeBetweenBufferReevaluationMs;
            this.clock = clock;
        }


        @Override
        public AdaptiveTrackSelection createTrackSelection(
                TrackGroup group, int... tracks) {
            return new AdaptiveTrackSelection(
                    group,
                    tracks,
                    bandwidthMeter,
                    minDurationForIncreaseMs,
                    maxDurationForDecreaseMs,
                    minDurationToRetainMs,
                    bandwidthFraction,
                    durationScale,
                    minTimeBetweenAdaptationMs,
                    clock);
        }

    }

    /**
     * The default minimum duration of media that the player must have buffered for an upward track
     * switch to occur.
     */
    public static final int DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS = 10_000;
    /**
     * The default maximum duration of media that the player can have buffered for a downward track
     * switch to occur.
     */
    public static final int DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS = 25_000;
    /**
     * The default minimum duration of media that must be retained after discarding buffered media
     * for a quality decrease.
     */
    public static final int DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS = 25_000;
    /**
     * The default fraction of the available bandwidth that the selection should consider available
     * for use.
     */
    public static final float DEFAULT_BANDWIDTH_FRACTION = 0.75f;
    /**
     * The default fraction applied to the buffered duration when deciding on an upward track switch.
     */
    public static final float DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE = 0.75f;
    /**
     * The default time between evaluations for adapting format duration to the current bandwidth.
     */
    public static final long DEFAULT_MIN_TIME_BETWEEN_BUFFER_REEVALUTATION_MS = 2000;

    public final TimedSource bandwidthMeter;
    public final long minDurationForQualityIncreaseUs;
    public final long maxDurationForQualityDecreaseUs;
    public final long minDurationToRetainAfterDiscardUs;
    public final float bandwidthFraction;
    public final float durationScale;
    public final long minTimeBetweenAdaptationMs;
    public final Clock clock;

    public float playbackSpeed;
    public int selectedIndex;
    public int selectionReason;
    public long lastAdaptationTimeMs;

    /**
     * @param group             The {@link TrackGroup}. Must not be null.
     * @param tracks            The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *                          empty. May be in any order.
     * @param bandwidthMeter    Provides an estimate of the currently available bandwidth. Must not be
     *                          null.
     * @param bandwidthFraction The fraction of the available bandwidth that the selection should consider
     *                          available for use. Setting to a value less than 1 is recommended to account for inaccuracies in
     *                          the bandwidth measurements. The default value is 0.75.
     */
    public AdaptiveTrackSelection(TrackGroup group, int[] tracks, TimedSource bandwidthMeter, long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, float bandwidthFraction, float durationScale, long minTimeBetweenAdaptationMs, Clock clock) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
        // Milliseconds are converted to microseconds. Example: the default 10_000 ms becomes
        // 10_000_000 µs.
        this.minDurationForQualityIncreaseUs = minDurationForQualityIncreaseMs * 1000L;
        this.maxDurationForQualityDecreaseUs = maxDurationForQualityDecreaseMs * 1000L;
        this.minDurationToRetainAfterDiscardUs = minDurationToRetainAfterDiscardMs * 1000L;
        this.bandwidthFraction = bandwidthFraction;
        this.durationScale = durationScale;
        this.minTimeBetweenAdaptationMs = minTimeBetweenAdaptationMs;
        this.clock = clock;
        playbackSpeed = 1f;
        // Long.MIN_VALUE tells determineIdealIndex to ignore blacklisting for the first pick.
        selectedIndex = determineIdealIndex(Long.MIN_VALUE);
        // selectionReason stays 1 until updateSelection actually changes the track, after which it
        // is 3; getType returns it.
        selectionReason = 1;
        // -9223372036854775807L (Long.MIN_VALUE + 1) marks "not evaluated yet", so the first
        // evaluateQueueSize call is not rate-limited.
        lastAdaptationTimeMs = -9223372036854775807L;
    }

    @Override
    public void enable() {
        // Resetting the marker lets the next evaluateQueueSize run right away after re-enabling.
        lastAdaptationTimeMs = -9223372036854775807L;
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    @Override
    public void updateSelection(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs) {
        long nowMs = clock.elapsedRealtime();

        int currentSelectedIndex = selectedIndex;
        //获得理想的检索
        selectedIndex = determineIdealIndex(nowMs);
        if (selectedIndex == currentSelectedIndex) {
            return;
        }

        // If the current track is blacklisted, the new ideal track is taken without the buffer
        // checks.
        if (!isBlacklisted2(currentSelectedIndex, nowMs)) {
            // Current选择未列入黑名单。我们可以做一个升级,a降级,或者什么也不做。
            Format currentFormat = getFormat(currentSelectedIndex);
            Format selectedFormat = getFormat(selectedIndex);
            //更高的码率
            if (selectedFormat.bitrate > currentFormat.bitrate
                    //缓冲的适当的时间
                    && bufferedDurationUs < scaleBufferedDuration(availableDurationUs)) {
                //在这段时间内推迟有后台格式更换发生，继续当前的播放
                selectedIndex = currentSelectedIndex;
            } else if (selectedFormat.bitrate < currentFormat.bitrate
                    && bufferedDurationUs >= maxDurationForQualityDecreaseUs) {
                //已经超过了适当的缓冲
                selectedIndex = currentSelectedIndex;
            }
            // 否则，我们可以切换到选定的格式。
        }
        // The reason changes only when the track really changes.
        if (selectedIndex != currentSelectedIndex) {
            selectionReason = 3;
        }
    }

    @Override
    public int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        long nowMs = clock.elapsedRealtime();

        // Within minTimeBetweenAdaptationMs (2000 ms by default) of the last evaluation, the whole
        // queue is kept without re-evaluating.
        if ((lastAdaptationTimeMs != -9223372036854775807L
                && (nowMs - lastAdaptationTimeMs) < minTimeBetweenAdaptationMs)) {
            return queue.size();
        }
        lastAdaptationTimeMs = nowMs;
        // The timestamp is updated even when the queue is empty.
        if (queue.isEmpty()) {
            return 0;
        }

        int queueSize = queue.size();
        // The buffer is measured to the start of the last chunk, not to its end.
        long bufferedDurationUs = queue.get(queueSize - 1).startTimeUs - playbackPositionUs;
        long playoutBufferedDurationBeforeLiveEdgeUs =
                AndroidVersion.getPlayoutDuration(bufferedDurationUs, playbackSpeed);
        // Below minDurationToRetainAfterDiscardUs of playout time ahead, nothing is discarded.
        if (playoutBufferedDurationBeforeLiveEdgeUs < minDurationToRetainAfterDiscardUs) {
            return queueSize;
        }

        Format idealFormat = getFormat(determineIdealIndex(nowMs));
        for (int i = 0; i < queueSize; i++) {
            Chunk chunk = queue.get(i);
            Format format = chunk.trackFormat;
            long mediaDurationBeforeThisChunkUs = chunk.startTimeUs - playbackPositionUs;
            long playoutDurationBeforeThisChunkUs =
                    AndroidVersion.getPlayoutDuration(mediaDurationBeforeThisChunkUs, playbackSpeed);
            // Discarding starts at the first chunk that meets every condition here. It must start
            // at least minDurationToRetainAfterDiscardUs ahead, have a lower bitrate than the
            // ideal format, have a known size under 1280×720, and be shorter than the ideal
            // height. Returning i keeps chunks 0 to i−1.
            if (playoutDurationBeforeThisChunkUs >= minDurationToRetainAfterDiscardUs
                    && format.bitrate < idealFormat.bitrate
                    && format.height != -1 && format.height < 720
                    && format.width != -1 && format.width < 1280
                    && format.height < idealFormat.height) {
                return i;
            }
        }
        return queueSize;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getType() {
        return selectionReason;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    // Track selection implementation.

    public final long scaleBufferedDuration(long bufferedDurationUs) {
        // -9223372036854775807L means the available duration is unknown, so the full
        // minDurationForQualityIncreaseUs applies.
        return bufferedDurationUs != -9223372036854775807L && bufferedDurationUs <= minDurationForQualityIncreaseUs ?
                (long) (bufferedDurationUs * durationScale) :
                minDurationForQualityIncreaseUs;
    }

    /**
     * Computes the ideal selected index ignoring blacklisting.
     * 计算理想的选中索引，并且忽略了黑名单的情况
     */
    public final int determineIdealIndex(long nowMs) {
        // The value from bandwidthMeter.getPositionUs() is scaled by bandwidthFraction. Example:
        // 4_000_000 × 0.75 = 3_000_000.
        long effectiveBitrate =
                (long) (bandwidthMeter.getPositionUs() * bandwidthFraction);
        int lowestQualityEnabledIndex = 0;
        for (int i = 0; i < length; i++) {
            // Long.MIN_VALUE skips the blacklist check for every track.
            if (nowMs == Long.MIN_VALUE || !isBlacklisted2(i, nowMs)) {
                Format format = getFormat(i);
                // Bitrate is scaled by playback speed. Example: 1_500_000 at 2× speed needs
                // 3_000_000, which just fits the budget above.
                if (Math.round(format.bitrate * playbackSpeed)
                        <= effectiveBitrate) {
                    return i;
                } else {
                    lowestQualityEnabledIndex = i;
                }
            }
        }
        // If no track fits, this is the last non-blacklisted index examined, or 0 when every track
        // is blacklisted.
        return lowestQualityEnabledIndex;
    }

}
