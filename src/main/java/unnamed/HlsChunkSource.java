/*
 * Chooses the next HLS segment to load from a set of variants and wraps it in a loadable chunk.
 * getNextChunk runs the track selection and gets the chosen variant's media playlist from the
 * tracker. It maps the position to a media sequence number and fills ChunkHolder with a media
 * chunk, a key-fetch chunk, an end-of-stream flag or a playlist to refresh. Key state kept in
 * fields carries over between calls, and onChunkLoadCompleted stores a fetched key. Errors wait in
 * playlistError until maybeThrowError rethrows them.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

public class HlsChunkSource {

    /**
     * Chunk that downloads an encryption key; trackId carries the segment's IV string, as passed
     * by createChunk, and consume keeps the loaded bytes.
     */
    public static final class HlsMediaChunk extends ByteArrayChunk {

        public final String trackId;
        public byte[] data;

        public HlsMediaChunk(DataSpecRequest dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason, Object trackSelectionData, byte[] data, String trackId) {
            super(dataSource, dataSpec, 3, trackFormat, trackSelectionReason, trackSelectionData, data);
            this.trackId = trackId;
        }

        @Override
        public void consume(byte[] buffer, int limit) {
            // copyOf trims to limit, so the stored key has the loaded length rather than the
            // buffer's capacity.
            this.data = Arrays.copyOf(buffer, limit);
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Selection that keeps its current track until that track is blacklisted and then falls back
     * to another one.
     */
    public static final class HlsTrackSelection extends BaseTrackSelection {

        public int selectedIndex;

        public HlsTrackSelection(TrackGroup group, int[] tracks) {
            super(group, tracks);
            selectedIndex = indexOfFormat(group.a(0));
        }

        @Override
        public void updateSelection(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs) {
            long nowMs = SystemClock.elapsedRealtime();
            if (!isBlacklisted2(selectedIndex, nowMs)) {
                return;
            }
            // Scans from the last index down, so the highest unblacklisted index wins; with length
            // 4 and index 3 blacklisted it picks 2. If every track is blacklisted there is nothing
            // to choose, and it throws.
            for (int i = length - 1; i >= 0; i--) {
                if (!isBlacklisted2(i, nowMs)) {
                    selectedIndex = i;
                    return;
                }
            }
            throw new IllegalStateException();
        }

        @Override
        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public Object getSelectionData() {
            return null;
        }
    }

    /**
     * Output slot for getNextChunk. A call sets at most one of chunk, endOfStream or nextUrl, and
     * sets none when it stores an error in playlistError. getNextChunk never clears the slot
     * itself, so callers reset it before reuse.
     */
    public static final class ChunkHolder {

        public LoadableChunk chunk;
        public boolean endOfStream;
        public MasterPlaylist.Variant nextUrl;

        public ChunkHolder() {
            reset();
        }

        public void reset() {
            chunk = null;
            endOfStream = false;
            nextUrl = null;
        }
    }

    public final ChunkExtractorFactory dataSourceFactory;
    public final DataSpecRequest primaryDataSource;
    public final DataSpecRequest secondaryDataSource;
    public final HlsPlaylistTracker playlistTracker;
    public final MasterPlaylist.Variant[] variants;
    public final PesTrackInputProvider extractorFactory;
    public final List<Format> muxedFormats;

    public final TrackGroup trackGroup;

    /**
     * Set when the requested sequence falls before the playlist's first entry; rethrown by
     * maybeThrowError until clearError drops it.
     */
    public IOException playlistError;
    public TrackSelection trackSelection;

    /**
     * Key state from the last setEncryptionKey call: fullIv is the 16-byte IV, keyIv holds the key
     * bytes passed in, keyIvHex the IV string as given (compared to detect an IV change), keyUri
     * the key's location.
     */
    public byte[] fullIv;
    public byte[] encryptionKey;
    public byte[] keyIv;
    public String keyIvHex;
    public Uri keyUri;

    /**
     * Passed unchanged to every media chunk; set through setLive.
     */
    public boolean live;
    /**
     * Updated from each fetched playlist; the sentinel value means the edge is unknown.
     */
    public long liveEdgeTimeUs;

    /**
     * Variant whose playlist was last handed out in nextUrl, cleared once a segment chunk is
     * produced.
     */
    public MasterPlaylist.Variant lastUrl;
    /**
     * Set by onPlaylistError when the failing variant is lastUrl. It stays set only while later
     * calls keep waiting on that same variant, and while set it makes maybeThrowError call the
     * tracker's d method.
     */
    public boolean switchPending;
    /**
     * Copied from each fetched playlist; when true, getNextChunk neither subtracts the previous
     * chunk's duration nor uses the previous chunk's start as the switch target.
     */
    public boolean hasEndTag;

    public HlsChunkSource(ChunkExtractorFactory dataSourceFactory,
                          HlsPlaylistTracker playlistTracker, MasterPlaylist.Variant[] variants,
                          DataSpecRequestFactory primaryDataSourceFactory, PesTrackInputProvider extractorFactory, List<Format> muxedFormats) {
        this.dataSourceFactory = dataSourceFactory;
        this.playlistTracker = playlistTracker;
        this.variants = variants;
        this.extractorFactory = extractorFactory;
        this.muxedFormats = muxedFormats;
        liveEdgeTimeUs = -9223372036854775807L;
        Format[] variantFormats = new Format[variants.length];
        int[] selectedIndexes = new int[variants.length];
        // Identity mapping: selection index i refers to variants[i], so indices returned by the
        // selection can index variants directly.
        for (int i = 0; i < variants.length; ++i) {
            variantFormats[i] = variants[i].format;
            selectedIndexes[i] = i;
        }
        // The primary source feeds media chunks; the secondary source feeds key chunks built in
        // createChunk.
        primaryDataSource = primaryDataSourceFactory.create(1);
        secondaryDataSource = primaryDataSourceFactory.create(3);
        trackGroup = new TrackGroup(variantFormats);
        trackSelection = new HlsTrackSelection(trackGroup, selectedIndexes);
    }

    /**
     * For example, an edge at 30_000_000 and a position of 25_000_000 give 5_000_000; an unknown
     * edge passes the sentinel through.
     */
    public final long timeToLiveEdge(long positionUs) {
        return (liveEdgeTimeUs != -9223372036854775807L) ? (liveEdgeTimeUs - positionUs) : -9223372036854775807L;
    }

    public final HlsMediaChunk createChunk(Uri encryptionKeyUri, String encryptionIv, int variantIndex,
                                      int trigger, Object trackSelectionData) {
        // Starts at position 0 with length -1, so the whole key resource is requested.
        DataSpec dataSpec = new DataSpec(encryptionKeyUri, 0, -1, null, 1);
        return new HlsMediaChunk(secondaryDataSource, dataSpec, variants[variantIndex].format, trigger, trackSelectionData, encryptionKey, encryptionIv);
    }

    public final void resetKey() {
        keyUri = null;
        keyIv = null;
        keyIvHex = null;
        fullIv = null;
    }

    public final void setEncryptionKey(Uri keyUri, String iv, byte[] encryptionKey) {
        String trimmedIv;
        // The prefix check runs on the lowercased string, so "0x" and "0X" are both stripped; the
        // cut is taken from the original string. Non-hex input makes BigInteger throw
        // NumberFormatException.
        if (AndroidVersion.toLowerInvariant(iv).startsWith("0x")) {
            trimmedIv = iv.substring(2);
        } else {
            trimmedIv = iv;
        }
        BigInteger ivBigInt = new BigInteger(trimmedIv, 16);
        byte[] ivData = ivBigInt.toByteArray();
        byte[] ivDataWithPadding = new byte[16];
        // toByteArray can add a leading sign byte, giving 17 bytes for a value with its top bit
        // set; the offset drops it. Shorter values are right-aligned behind zeros: "0x1" gives
        // {1}, copied to index 15.
        int offset = ivData.length > 16 ? ivData.length - 16 : 0;
        System.arraycopy(ivData, offset, ivDataWithPadding, ivDataWithPadding.length - ivData.length
                + offset, ivData.length - offset);
        this.keyUri = keyUri;
        this.keyIv = encryptionKey;
        this.keyIvHex = iv;
        this.fullIv = ivDataWithPadding;
    }

    public final void updateLiveEdge(HlsMediaPlaylist mediaPlaylist) {
        liveEdgeTimeUs = mediaPlaylist.l ? -9223372036854775807L : mediaPlaylist.b();
    }

    public void setTrackSelection(TrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    /**
     * Only key chunks are handled. Their loaded bytes become keyIv under the Uri from the chunk's
     * dataSpec, and trackId supplies the IV. The next getNextChunk therefore sees a matching
     * keyUri and goes on to the media segment.
     */
    public void onChunkLoadCompleted(LoadableChunk chunk) {
        if (chunk instanceof HlsMediaChunk) {
            HlsMediaChunk mediaChunk = (HlsMediaChunk) chunk;
            encryptionKey = mediaChunk.getBuffer();
            setEncryptionKey(mediaChunk.dataSpec.a, mediaChunk.trackId, mediaChunk.getData());
        }
    }

    /**
     * Each call yields one step: a chunk, a playlist to load, end of stream, or a stored error.
     */
    public void getNextChunk(ExtractorMediaChunk2 previous, long playbackPositionUs,
                             long loadPositionUs, ChunkHolder out) {
        int oldVariantIndex = previous == null ? -1 : trackGroup.a(previous.trackFormat);
        long bufferedDurationUs = loadPositionUs - playbackPositionUs;
        long timeToLiveEdgeUs = timeToLiveEdge(playbackPositionUs);
        // hasEndTag here still holds the value from the previous playlist, since it is refreshed
        // further down. For example, load 12 s, playback 4 s and a previous chunk of 6 s give
        // buffered 2 s, clamped at zero.
        if (previous != null && !hasEndTag) {
            long chunkDurationUs = previous.getDurationUs();
            bufferedDurationUs = Math.max(0L, bufferedDurationUs - chunkDurationUs);
            if (timeToLiveEdgeUs != -9223372036854775807L) {
                timeToLiveEdgeUs = Math.max(0L, timeToLiveEdgeUs - chunkDurationUs);
            }
        }
        trackSelection.updateSelection(playbackPositionUs, bufferedDurationUs, timeToLiveEdgeUs);
        int variantIndex = trackSelection.getSelectedFormatIndex();
        boolean switchingVariant = oldVariantIndex != variantIndex;
        MasterPlaylist.Variant selectedUrl = variants[variantIndex];
        // Until the tracker accepts this variant, the caller is asked to load its playlist and no
        // chunk is made.
        if (!playlistTracker.b(selectedUrl)) {
            out.nextUrl = selectedUrl;
            switchPending &= lastUrl == selectedUrl;
            lastUrl = selectedUrl;
            return;
        }
        HlsMediaPlaylist mediaPlaylist = playlistTracker.a(selectedUrl);
        hasEndTag = mediaPlaylist.k;
        updateLiveEdge(mediaPlaylist);
        long chunkMediaSequence;
        // A first chunk or a variant switch locates the position in the new playlist; otherwise
        // loading continues right after the previous chunk.
        if (previous == null || switchingVariant) {
            long targetPositionInPeriodUs = (previous == null || hasEndTag) ? loadPositionUs : previous.startTimeUs;
            // Setting the sequence one past the last entry of o makes segmentIndex equal o.size()
            // below, which leads to a playlist refresh rather than a chunk.
            if (!mediaPlaylist.l && targetPositionInPeriodUs >= mediaPlaylist.b()) {

                chunkMediaSequence = mediaPlaylist.h + mediaPlaylist.o.size();
            } else {

                // The binary search runs over o and returns an index that is offset by h into a
                // sequence number; h is the sequence that index 0 of o stands for.
                long targetPositionInPlaylistUs = targetPositionInPeriodUs - (mediaPlaylist.e - playlistTracker.a());
                boolean canIncludeCurrentSegment = !playlistTracker.c() || previous == null;
                long segmentIndex = AndroidVersion.binarySearchFloor(mediaPlaylist.o, Long.valueOf(targetPositionInPlaylistUs),
                        true, canIncludeCurrentSegment);
                chunkMediaSequence = segmentIndex + mediaPlaylist.h;

                // Landing before the first entry during a switch falls back to the old variant and
                // continues from previous. variantIndex is reverted as well, so the chunk's format
                // matches its playlist.
                if (chunkMediaSequence < mediaPlaylist.h && previous != null) {

                    selectedUrl = variants[oldVariantIndex];
                    mediaPlaylist = playlistTracker.a(selectedUrl);
                    chunkMediaSequence = previous.getNextChunkIndex();
                    variantIndex = oldVariantIndex;
                }
            }
        } else {

            chunkMediaSequence = previous.getNextChunkIndex();
        }

        // The sequence has left the list; out stays empty and the error waits for maybeThrowError.
        if (chunkMediaSequence < mediaPlaylist.h) {
            playlistError = new BehindLiveWindowException();
            return;
        }

        int segmentIndex = (int) (chunkMediaSequence - mediaPlaylist.h);
        // Past the last entry: with the l flag set the stream ends; otherwise the caller refreshes
        // this variant's playlist.
        if (segmentIndex >= mediaPlaylist.o.size()) {
            if (mediaPlaylist.l) {

                out.endOfStream = true;
            } else {

                out.nextUrl = selectedUrl;
                switchPending &= lastUrl == selectedUrl;
                lastUrl = selectedUrl;
            }
            return;
        }
        switchPending = false;
        lastUrl = null;
        HlsMediaPlaylist.a mediaSegment = mediaPlaylist.o.get(segmentIndex);

        String newEncryptionIv;
        // When the key location differs from keyUri, a key chunk is returned first; the media
        // chunk comes on a later call, after onChunkLoadCompleted has stored the key.
        if (mediaSegment.f != null) {
            Uri keyUri = UrlResolver.resolveUri(mediaPlaylist.baseUri, mediaSegment.f);
            if (!keyUri.equals(this.keyUri)) {

                out.chunk = createChunk(keyUri, mediaSegment.g, variantIndex,
                        trackSelection.getType(), trackSelection.getSelectionData());
                return;
            }
            newEncryptionIv = mediaSegment.g;
            // Same key with a new IV: only fullIv and keyIvHex need recomputing, so the held key
            // bytes are passed back in.
            if (!AndroidVersion.areEqual(newEncryptionIv, keyIvHex)) {
                setEncryptionKey(keyUri, newEncryptionIv, keyIv);
            }
        } else {
            // Unencrypted segments clear all key state, so the chunk below gets null keyIv and
            // fullIv.
            resetKey();
        }
        DataSpec initDataSpec = null;
        HlsMediaPlaylist.a initSegment = mediaSegment.b;
        if (initSegment != null) {
            Uri initSegmentUri = UrlResolver.resolveUri(mediaPlaylist.baseUri, initSegment.a);
            initDataSpec = new DataSpec(initSegmentUri, initSegment.h, initSegment.i, null);
        }
        // For example, e 10_000_000, tracker a() 4_000_000, segment e 6_000_000 and c 2_000_000
        // give a start of 12_000_000 and an end of 14_000_000.
        long segmentStartTimeInPeriodUs = mediaPlaylist.e - playlistTracker.a() + mediaSegment.e;
        long segmentEndTimeInPeriodUs = segmentStartTimeInPeriodUs + mediaSegment.c;
        // This number selects the PesTrackInput handed to the chunk.
        int discontinuitySequenceNumber = mediaPlaylist.g + mediaSegment.d;
        PesTrackInput extractorInput = extractorFactory.getTrackInput(discontinuitySequenceNumber);
        Uri chunkUri = UrlResolver.resolveUri(mediaPlaylist.baseUri, mediaSegment.a);
        DataSpec dataSpec = new DataSpec(chunkUri, mediaSegment.h, mediaSegment.i, null);
        out.chunk = new ExtractorMediaChunk2(dataSourceFactory, primaryDataSource, dataSpec, initDataSpec,
                selectedUrl, muxedFormats, trackSelection.getType(), trackSelection.getSelectionData(),
                segmentStartTimeInPeriodUs, segmentEndTimeInPeriodUs, chunkMediaSequence, discontinuitySequenceNumber,
                mediaSegment.j, live, extractorInput, previous, mediaPlaylist.n,
                keyIv, fullIv);
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Returns true when the variant is not in the group or not in the current selection. Otherwise
     * it records a pending switch if this variant is the one being waited on. With the flag set,
     * it returns the result of blacklisting the variant for 60000 ms.
     */
    public boolean onPlaylistError(MasterPlaylist.Variant url, boolean blacklistDurationMs) {
        int trackGroupIndex = trackGroup.a(url.format);
        if (trackGroupIndex == -1) {
            return true;
        }
        int selectionIndex = trackSelection.getFormatIndex(trackGroupIndex);
        if (selectionIndex == -1) {
            return true;
        }
        switchPending |= lastUrl == url;
        return !blacklistDurationMs || trackSelection.isBlacklisted(selectionIndex, 60000L);
    }

    /**
     * With the flag false the load always goes on; otherwise ChunkErrorPolicy decides, using the
     * selection index of the chunk's format.
     */
    public boolean shouldCancelLoad(LoadableChunk loadTask, boolean blacklistDurationMs, IOException cancelException) {
        if (blacklistDurationMs) {
            TrackSelection trackSelection = this.trackSelection;
            int trackGroupIndex = trackGroup.a(loadTask.trackFormat);
            return ChunkErrorPolicy.maybeBlacklist(trackSelection, trackSelection.getFormatIndex(trackGroupIndex), cancelException);
        }
        return false;
    }

    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public TrackSelection getTrackSelectionState() {
        return trackSelection;
    }

    /**
     * The stored error stays set, so every call rethrows it until clearError.
     */
    public void maybeThrowError() {
        if (playlistError != null) {
            // Rethrows the checked exception without declaring it
            throw HlsChunkSource.<RuntimeException>sneakyThrow(playlistError);
        }
        if (lastUrl != null && switchPending) {
            playlistTracker.d(lastUrl);
        }
    }

    public void clearError() {
        playlistError = null;
    }

    /**
     * T is erased at run time, so the cast does nothing and the checked exception leaves
     * undeclared; the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
