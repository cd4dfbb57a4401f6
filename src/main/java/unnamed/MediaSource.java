/*
 * Declares a media source that is prepared with a listener for timeline updates. It creates and
 * releases MediaPeriods keyed by MediaPeriodId and reports events to listeners added with a
 * Handler. MediaPeriodId is an immutable key with value equality, where -1 in the ad fields means
 * the period is not an ad.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

public interface MediaSource {

    interface SourceInfoListener
    {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, @Nullable Object data);
    }

    void prepareSource(MediaSource.SourceInfoListener listener);

    void prepareSourceWithInfo(ExoPlayer player, boolean isTopLevel, MediaSource.SourceInfoListener listener);

    void maybeThrowSourceError();

    MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator);

    void releasePeriod(MediaPeriod mediaPeriod);

    void addEventListener(Handler handler, MediaSourceEventListener listener);

    void removeEventListener(MediaSourceEventListener listener);

    final class MediaPeriodId {
        public final int period;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final long windowSequenceNumber;

        /**
         * windowSequenceNumber becomes -1 and both ad fields become -1, so isAd() returns false.
         */
        public MediaPeriodId(int period) {
            this(period, -1L);
        }

        public MediaPeriodId(int period, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
            this.period = period;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
        }

        public MediaPeriodId(int period, long windowSequenceNumber) {
            this(period, -1, -1, windowSequenceNumber);
        }

        /**
         * Returns the same instance when the index is unchanged; otherwise it copies every other
         * field into a new key.
         */
        public MediaPeriodId withPeriodIndex(int newPeriod) {
            return this.period == newPeriod ? this : new MediaPeriodId(newPeriod, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber);
        }

        public boolean isAd() {
            return this.adGroupIndex != -1;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            } else if (obj != null && MediaPeriodId.class == obj.getClass()) {
                MediaSource.MediaPeriodId other = (MediaSource.MediaPeriodId)obj;
                return this.period == other.period && this.adGroupIndex == other.adGroupIndex && this.adIndexInAdGroup == other.adIndexInAdGroup && this.windowSequenceNumber == other.windowSequenceNumber;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 17 * 31 + this.period;
            result = result * 31 + this.adGroupIndex;
            result = result * 31 + this.adIndexInAdGroup;
            // The cast keeps only the low 32 bits, so sequence numbers 1 and 4294967297 hash alike
            // while equals still tells them apart.
            result = result * 31 + (int)this.windowSequenceNumber;
            return result;
        }
    }
}
