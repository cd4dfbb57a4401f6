/*
 * Describes one encoded media variant (Format, base URL, descriptors) and how its segments are
 * located. A factory picks the subclass from the SegmentBase type. The base constructor asks the
 * SegmentBase for the index range and duration, passing in the object still under construction. A
 * single-segment variant keeps an optional index range and a cache key. A multi-segment variant
 * serves as its own SegmentIndex, and each lookup it answers delegates to its MultiSegmentBase.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

public abstract class Representation {
    public final Format format;
    public final String baseUrl;
    public final List<RepresentationDescriptor> descriptors;
    public final RangedUri index;
    public final long durationUs;

    public static Representation create(String contentId, long revisionId, Format format, String baseUrl, SegmentBase segmentBase, List<RepresentationDescriptor> descriptors) {
        // Passes a null cache key, so a single-segment result derives its key from contentId, the
        // format and revisionId.
        return create(contentId, revisionId, format, baseUrl, segmentBase, descriptors, (String) null);
    }

    /**
     * Any other SegmentBase type, including null (instanceof is false for null), raises
     * IllegalArgumentException. The single-segment branch passes -1 as the last constructor
     * argument, which feeds the fallback index provider.
     */
    public static Representation create(String contentId, long revisionId, Format format, String baseUrl, SegmentBase segmentBase, List<RepresentationDescriptor> list, String cacheKey) {
        if (segmentBase instanceof SegmentBase.SingleSegmentBase) {
            return new SingleSegmentRepresentation(contentId, revisionId, format, baseUrl, (SegmentBase.SingleSegmentBase) segmentBase, list, cacheKey, -1);
        } else if (segmentBase instanceof SegmentBase.MultiSegmentBase) {
            return new MultiSegmentRepresentation(contentId, revisionId, format, baseUrl, (SegmentBase.MultiSegmentBase) segmentBase, list);
        } else {
            throw new IllegalArgumentException("segmentBase must be of type SingleSegmentBase or MultiSegmentBase");
        }
    }

    public Representation(String contentId, long revisionId, Format format, String baseUrl, SegmentBase segmentBase, List<RepresentationDescriptor> list) {
        this.format = format;
        this.baseUrl = baseUrl;
        // Null becomes an empty list. Otherwise the caller's list is wrapped in a read-only view,
        // so later changes the caller makes to it still show through.
        this.descriptors = list == null ? Collections.<RepresentationDescriptor>emptyList() : Collections.unmodifiableList(list);
        // Runs before the subclass constructor body, so subclass fields such as
        // MultiSegmentRepresentation.segmentBase are still null when getIndex receives this.
        this.index = segmentBase.getIndex(this);
        this.durationUs = segmentBase.getDurationUs();
    }

    public abstract String getCacheKey();

    public abstract SegmentIndex getIndexProvider();

    public RangedUri getIndex() {
        return this.index;
    }

    public abstract RangedUri getSegmentIndex();

    /**
     * Answers segment lookups itself, so getIndexProvider returns this object and each
     * SegmentIndex method forwards to the stored MultiSegmentBase.
     */
    public static class MultiSegmentRepresentation extends Representation implements SegmentIndex {
        public final SegmentBase.MultiSegmentBase segmentBase;

        public MultiSegmentRepresentation(String str, long j, Format format, String str2, SegmentBase.MultiSegmentBase multiSegmentBase, List<RepresentationDescriptor> list) {
            super(str, j, format, str2, multiSegmentBase, list);
            this.segmentBase = multiSegmentBase;
        }

        @Override
        public RangedUri getSegmentIndex() {
            // Returns null in every case for this subclass; callers must handle a null segment
            // index range.
            return null;
        }

        @Override
        public SegmentIndex getIndexProvider() {
            return this;
        }

        @Override
        public String getCacheKey() {
            // Has no cache key in every case, unlike the single-segment subclass.
            return null;
        }

        @Override
        public RangedUri getSegmentRange(long timeUs) {
            // Passes this representation along so the segment base can build the range for the
            // segment at timeUs.
            return this.segmentBase.getSegmentRange(this, timeUs);
        }

        @Override
        public int getSegmentNumForTime(long timeUs) {
            return this.segmentBase.getSegmentNumForTime(timeUs);
        }

        @Override
        public long getStartNumber() {
            return this.segmentBase.getStartNumber();
        }

        @Override
        public long getSegmentTimeUs(long segmentNum) {
            return this.segmentBase.getSegmentTimeUs(segmentNum);
        }

        @Override
        public long getSegmentCount(long periodDurationMs, long periodStartUs) {
            return this.segmentBase.getSegmentCount(periodDurationMs, periodStartUs);
        }

        @Override
        public long getSegmentDurationUs(long segmentNum, long periodDurationMs) {
            return this.segmentBase.getSegmentDurationUs(segmentNum, periodDurationMs);
        }

        @Override
        public boolean isExplicit() {
            return this.segmentBase.isExplicit();
        }
    }

    /**
     * Holds the index range reported by its SingleSegmentBase. When that range is null, it builds
     * a SingleSegmentIndex fallback instead.
     */
    public static class SingleSegmentRepresentation extends Representation {
        public final String cacheKey;
        public final SingleSegmentIndex indexProvider;
        public final RangedUri segmentIndex;

        public SingleSegmentRepresentation(String str, long j, Format format, String str2, SegmentBase.SingleSegmentBase singleSegmentBase, List<RepresentationDescriptor> list, String str3, long j2) {
            super(str, j, format, str2, singleSegmentBase, list);
            Uri.parse(str2);
            this.segmentIndex = singleSegmentBase.getSegmentIndex();
            // Key rule: an explicit key (str3) wins; otherwise contentId + "." + format.a + "." +
            // revisionId, e.g. "c", "f" and 3 give "c.f.3". If both are null, the key stays null.
            String str4 = null;
            if (str3 != null) {
                str4 = str3;
            } else if (str != null) {
                str4 = str + "." + format.a + "." + j;
            }
            this.cacheKey = str4;
            // The fallback provider is created only when no segment index exists; it wraps a
            // RangedUri built from null, 0 and j2 (-1 when built by create). When an index does
            // exist, getIndexProvider returns null.
            this.indexProvider = this.segmentIndex == null ? new SingleSegmentIndex(new RangedUri((String) null, 0, j2)) : null;
        }

        @Override
        public RangedUri getSegmentIndex() {
            return this.segmentIndex;
        }

        @Override
        public SegmentIndex getIndexProvider() {
            return this.indexProvider;
        }

        @Override
        public String getCacheKey() {
            return this.cacheKey;
        }
    }
}
