/*
 * Wraps one child MediaSource and publishes a timeline that repeats the child's timeline, either a
 * fixed number of times or endlessly. For a fixed count, RepeatTimeline lays out repeatCount
 * copies of the child's periods and windows one after another, and createPeriod folds each
 * repeated period index back onto the child's. For the endless case, ForwardingRepeatTimeline
 * keeps the child's indices and wraps navigation from the last window to the first and back.
 * childPeriodCount is set on each refresh of the child's timeline and cleared on release.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Loops a {@link MediaSource} infinitely or a defined number of times.
 */
public final class RepeatingMediaSource extends CompositeMediaSource<Void> {

    public final MediaSource childSource;
    //重复的次数
    public final int repeatCount;
    //子资源得到的总段数
    public int childPeriodCount;

    /**
     * Loops a {@link MediaSource} infinitely.
     * 无限的重复一个源
     * @param mediaSource the child {@link MediaSource} to loop.
     */
    public RepeatingMediaSource(MediaSource mediaSource) {
        // Integer.MAX_VALUE is the marker for endless looping, and both createPeriod and
        // onChildSourceInfoRefreshed check for it.
        this(mediaSource, Integer.MAX_VALUE);
    }

    /**
     * Loops a {@link MediaSource} a specified number of times.
     * 重复一个具体的次数
     * @param mediaSource the child {@link MediaSource} to loop.
     * @param count       the number of times to loop. Must be greater than zero.
     */
    public RepeatingMediaSource(MediaSource mediaSource, int count) {
        Assertions.checkArgument(count > 0);
        childSource = mediaSource;
        repeatCount = count;
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId mediaPeriodId, ChunkQueue allocator) {
        // For a finite count the index is folded back: with 3 child periods, period 7 maps to 7 %
        // 3 = 1. childPeriodCount must already be set by onChildSourceInfoRefreshed, because at 0
        // the modulo throws ArithmeticException.
        if (repeatCount != Integer.MAX_VALUE) {
            mediaPeriodId = mediaPeriodId.copyWithPeriodIndex(mediaPeriodId.periodIndex % childPeriodCount);
        }
        return childSource.createPeriod(mediaPeriodId, allocator);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        childSource.releasePeriod(mediaPeriod);
    }

    @Override
    public void prepareSourceInternal(ExoPlayer mediaTransferListener, boolean isTopLevelSource) {
        super.prepareSourceInternal(mediaTransferListener, isTopLevelSource);
        // The child is registered with a null id because ids here are Void.
        prepareChildSource(null, childSource);
    }

    @Override
    public void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline, @Nullable Object manifest) {
        childPeriodCount = timeline.getPeriodCount();
        Timeline loopingTimeline =
                repeatCount != Integer.MAX_VALUE
                        ? new RepeatTimeline(timeline, repeatCount)
                        : new ForwardingRepeatTimeline(timeline);
        // The looping timeline replaces the child's as this source's published timeline.
        refreshSourceInfo(loopingTimeline, manifest);
    }

    @Override
    public void releaseSourceInternal() {
        super.releaseSourceInternal();
        childPeriodCount = 0;
    }

    /**
     * Forwards repeat timeline calls to the individual window timelines of the underlying media
     * source.
     */
    public static final class ForwardingRepeatTimeline extends ForwardingTimeline {

        public ForwardingRepeatTimeline(Timeline timeline) {
            super(timeline);
        }

        @Override
        public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
            // When the child reports -1 for no next window, the first window is returned instead,
            // so navigation loops.
            int nextWindowIndex =
                    timeline.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            return nextWindowIndex == -1 ? getFirstWindowIndex(shuffleModeEnabled) : nextWindowIndex;
        }

        @Override
        public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
            int previousWindowIndex =
                    timeline.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            return previousWindowIndex == -1 ? getLastWindowIndex(shuffleModeEnabled) : previousWindowIndex;
        }

    }

    /**
     * Provides timeline info for repeated child media source.
     */
    public static final class RepeatTimeline extends AbstractConcatenatedTimeline {

        public final Timeline sourceTimeline;
        public final int sourcePeriodCount;
        public final int sourceWindowCount;
        public final int repeatCount;

        public RepeatTimeline(Timeline sourceTimeline, int repeatCount) {
            // The navigator is sized to repeatCount, giving repeatCount children in the
            // concatenation, each backed by the source timeline.
            super(
                    false, new BoundedIndexNavigator.FixedSizeIndexNavigator(repeatCount));
            this.sourceTimeline = sourceTimeline;
            sourcePeriodCount = sourceTimeline.getPeriodCount();
            sourceWindowCount = sourceTimeline.getWindowCount();
            this.repeatCount = repeatCount;
            if (sourcePeriodCount > 0) {
                // Keeps sourcePeriodCount * repeatCount within int range; with 3 source periods,
                // repeatCount may be at most 715827882.
                Assertions.checkState(repeatCount <= Integer.MAX_VALUE / sourcePeriodCount,
                        "LoopingMediaSource contains too many periods");
            }
        }

        @Override
        public int getPeriodCount() {
            return sourcePeriodCount * repeatCount;
        }

        @Override
        public int getChildIndexByPeriodIndex(int periodIndex) {
            // Integer division picks the copy: with 3 source periods, period 7 is in copy 2, whose
            // first period is 2 * 3 = 6.
            return periodIndex / sourcePeriodCount;
        }

        @Override
        public int getWindowCount() {
            return sourceWindowCount * repeatCount;
        }

        @Override
        public int getChildIndexByWindowIndex(int windowIndex) {
            return windowIndex / sourceWindowCount;
        }

        @Override
        public int getChildIndexByChildUid(Object uid) {
            // Child uids are the Integer indices from getChildUidByChildIndex; anything else gives
            // -1.
            if (!(uid instanceof Integer)) {
                return -1;
            }
            return (int) uid;
        }

        @Override
        public Object getChildUidByChildIndex(int childIndex) {
            return childIndex;
        }

        @Override
        public int getFirstPeriodIndexByChildIndex(int childIndex) {
            return childIndex * sourcePeriodCount;
        }

        @Override
        public int getFirstWindowIndexByChildIndex(int childIndex) {
            return childIndex * sourceWindowCount;
        }

        @Override
        public Timeline getTimelineByChildIndex(int childIndex) {
            return sourceTimeline;
        }

    }

}
