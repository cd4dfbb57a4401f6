/*
 * Loads one media segment and feeds it through a SampleExtractor into a ChunkOutput. The
 * constructor decides whether the previous chunk's extractor and ID3 buffers can be reused, which
 * requires the same chunkIndex and the same variant object. It also wraps the data source for
 * decryption when ID3 key data is supplied. setOutput must be called before load, since load reads
 * through the extractor into output. load reads any initialization segment through the raw source,
 * then the media through the possibly wrapped one, and records progress in inputPosition and
 * position so a retried load continues from there.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A media chunk that uses an extractor to decode sample data.
 */
public final class ExtractorMediaChunk2 extends MediaSegmentChunk {

    /**
     * Shared by all chunks; each constructor takes the next value, giving every instance a
     * distinct, increasing sequenceNumber.
     */
    public static final AtomicInteger sequenceCounter = new AtomicInteger();
    public final int chunkIndex;
    public final boolean isPrimary;

    public final int sequenceNumber;
    public final DataSpecRequest dataSource;
    public final DataSpec initSpec;
    public final MasterPlaylist.Variant dataSourceFactory;
    public final boolean isDiscontinuity;
    public final boolean isEncrypted;
    public final boolean skipDataLoad;

    /**
     * Bytes of dataSpec already consumed by loadMedia, counted from
     * dataSpec.absoluteStreamPosition; inputPosition holds the same for initSpec in
     * loadInitialization.
     */
    public int position;
    public int inputPosition;

    public final TimeAdjuster timestampAdjuster;
    public ChunkOutput output;
    public final SampleExtractor extractor;
    public final boolean extractorReused;
    public final boolean hasReusableExtractor;
    public boolean initLoaded;
    /**
     * volatile, so a cancel set from another thread is seen by the read loops, which check it
     * before each extractor read.
     */
    public volatile boolean loadFinished;
    public volatile boolean canceled;

    public final ParsableBuffer id3Buffer;
    public final Id3TagDecoder id3Decoder;
    public boolean metadataParsed;

    public ExtractorMediaChunk2(ChunkExtractorFactory extractorFactory, DataSpecRequest dataSource, DataSpec dataSpec,
                         DataSpec initDataSpec, MasterPlaylist.Variant dataSourceFactory, List<Format> muxedCaptionFormats,
                         int trackSelectionReason, Object trackSelectionData, long startTimeUs,
                         long endTimeUs, long chunkDurationUs, int chunkIndex, boolean skipDataLoad,
                         boolean isPrimary, TimeAdjuster timestampAdjuster,
                         ExtractorMediaChunk2 previousChunk, DrmInitData drmInitData, byte[] id3Data,
                         byte[] fragmentData) {
        // The data source handed to super goes through buildDataSource, so media reads may be
        // decrypted, while this.dataSource keeps the unwrapped source for initialization reads.
        super(buildDataSource(dataSource, id3Data, fragmentData), dataSpec, dataSourceFactory.format, trackSelectionReason,
                trackSelectionData, startTimeUs, endTimeUs, chunkDurationUs);
        this.chunkIndex = chunkIndex;
        this.initSpec = initDataSpec;
        this.dataSourceFactory = dataSourceFactory;
        this.isPrimary = isPrimary;
        this.timestampAdjuster = timestampAdjuster;
        // True when the chunk's data source is an EncryptedDataSource, which buildDataSource
        // creates only for non-null id3Data.
        isEncrypted = chunkDataSource instanceof EncryptedDataSource;
        this.skipDataLoad = skipDataLoad;
        SampleExtractor previousExtractor = null;
        if (previousChunk != null) {
            // Variants are compared by reference; a different variant object from the previous
            // chunk marks a discontinuity.
            isDiscontinuity = previousChunk.dataSourceFactory != dataSourceFactory;
            // The previous extractor is offered for reuse only when both chunkIndex and variant
            // match; otherwise null is passed to the factory.
            boolean previousExtractorInvalid =
                    previousChunk.chunkIndex != chunkIndex || isDiscontinuity;
            previousExtractor = previousExtractorInvalid ? null : previousChunk.extractor;
        } else {
            isDiscontinuity = false;
        }
        Pair<SampleExtractor, Boolean> extractorAndReuseIndicator =
                extractorFactory.createExtractor(previousExtractor, dataSpec.uri, trackFormat, muxedCaptionFormats, drmInitData, timestampAdjuster);

        extractor = extractorAndReuseIndicator.first;
        hasReusableExtractor = extractorAndReuseIndicator.second;
        // Reuse is detected by identity: true only if the factory returned the very instance that
        // was offered.
        extractorReused = extractorAndReuseIndicator.first == previousExtractor;
        // A reused extractor is treated as having already read the initialization segment, so
        // loadInitialization will return early.
        initLoaded = extractorReused && initSpec != null;

        // ID3 buffers exist only when the factory's second value is true; readId3Timestamp is
        // called only in that case, because the buffer and decoder are null otherwise.
        if (hasReusableExtractor) {
            ParsableBuffer id3Buffer;
            Id3TagDecoder id3Decoder;
            // The inner assignment takes the previous buffer; buffer and decoder come from the
            // previous chunk only when it had a buffer, otherwise a 10-byte buffer (one ID3
            // header) and a new decoder are created.
            if (previousChunk != null && (id3Buffer = previousChunk.id3Buffer) != null) {
                //复用id3缓冲区，复用相同的解码器缓存
                id3Decoder = previousChunk.id3Decoder;
            } else {
                id3Decoder = new Id3TagDecoder();
                id3Buffer = new ParsableBuffer(10);
            }
            this.id3Decoder = id3Decoder;
            this.id3Buffer = id3Buffer;
        } else {
            this.id3Decoder = null;
            this.id3Buffer = null;
        }
        this.dataSource = dataSource;
        this.sequenceNumber = sequenceCounter.getAndIncrement();
    }

    /**
     * Wraps the source in an EncryptedDataSource only when id3EncriptData is non-null;
     * fragmentEncryptData on its own does not cause wrapping.
     */
    public static DataSpecRequest buildDataSource(DataSpecRequest dataSource, @Nullable byte[] id3EncriptData, @Nullable byte[] fragmentEncryptData) {
        return id3EncriptData != null ? new EncryptedDataSource(dataSource, id3EncriptData, fragmentEncryptData) : dataSource;
    }

    /**
     * Peeks rather than reads, so the input's read position is left for the extractor. It returns
     * the low 33 bits of the transport-stream-timestamp PRIV frame, or C.TIME_UNSET when the
     * header, body, decoded metadata or frame is missing.
     */
    public final long readId3Timestamp(ChunkInput input) throws IOException, InterruptedException {
        input.resetPeekPosition();
        if (!input.peekFully(id3Buffer.data, 0, 10, true)) {
            // The input isn't long enough for there to be any ID3 data.
            return C.TIME_UNSET;
        }
        id3Buffer.reset(10);
        // The first three bytes must match the ID3 tag identifier; anything else means there is no
        // ID3 header.
        if (id3Buffer.readUnsignedInt24() != Id3TagDecoder.ID3_TAG) {
            return C.TIME_UNSET;
        }

        id3Buffer.skipBytes(3); // Skip rest of ID3 header.
        // The three skipped bytes are version and flags; the synchsafe size excludes the 10-byte
        // header, so e.g. size 100 needs a 110-byte buffer.
        int id3Size = id3Buffer.readSynchSafeInt();
        int requiredCapacity = id3Size + 10;
        // reset with a larger capacity replaces the array, so the 10 header bytes are copied over
        // to keep the body at offset 10.
        if (requiredCapacity > id3Buffer.capacity()) {
            byte[] data = id3Buffer.data;
            id3Buffer.reset(requiredCapacity);
            System.arraycopy(data, 0, id3Buffer.data, 0, 10);
        }
        if (!input.peekFully(id3Buffer.data, 10, id3Size, true)) {
            return C.TIME_UNSET;
        }
        Metadata metadata = id3Decoder.decode(id3Buffer.data, id3Size);
        if (metadata == null) {
            return C.TIME_UNSET;
        }
        int descriptionsSize = metadata.length();
        for (int i = 0; i < descriptionsSize; i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof PrivFrame) {
                PrivFrame privFrame = (PrivFrame) entry;
                if ("com.apple.streaming.transportStreamTimestamp".equals(privFrame.owner)) {
                    // The first 8 bytes of the PRIV data are copied to the buffer's start and read
                    // back as one long.
                    System.arraycopy(privFrame.privateData, 0, id3Buffer.data, 0, 8);
                    id3Buffer.reset(8);
                    // The top 31 bits should be zeros, but explicitly zero them to wrap in the case that
                    // the streaming provider forgot.
                    return id3Buffer.readLong() & 0x1FFFFFFFFL;
                }
            }
        }
        return C.TIME_UNSET;
    }

    public void setOutput(ChunkOutput output) {
        this.output = output;
        // output receives the sequence number, discontinuity and reuse flags first; a reused
        // extractor skips init and keeps whatever output binding it already has.
        output.init(sequenceNumber, isDiscontinuity, extractorReused);
        if (!extractorReused) {
            extractor.init(output);
        }
    }

    // Loadable implementation
    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void load() throws IOException, InterruptedException {
        // Initialization is loaded first; media is loaded only if not canceled meanwhile and
        // skipDataLoad is false, and loadFinished is set whenever no cancel happened, even when
        // media was skipped.
        loadInitialization();
        if (!canceled) {
            if (!skipDataLoad) {
                loadMedia();
            }
            loadFinished = true;
        }
    }

    @Override
    public void cancelLoad() {
        canceled = true;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public boolean isLoadFinished() {
        return loadFinished;
    }

    public final void loadMedia() throws IOException, InterruptedException {

        DataSpec loadDataSpec;
        boolean skipLoadedBytes;
        // An encrypted segment is reopened from its start and the consumed bytes are skipped after
        // opening; e.g. with position 4096 the plain path requests dataSpec.subrange(4096), while
        // the encrypted path opens the whole spec and skips 4096 bytes.
        if (isEncrypted) {
            loadDataSpec = dataSpec;
            skipLoadedBytes = position != 0;
        } else {
            loadDataSpec = dataSpec.subrange(position);
            skipLoadedBytes = false;
        }
        // Non-primary chunks block until the timestamp adjuster is ready; a primary chunk seeds
        // the first-sample timestamp with startTimeUs while it still holds the Long.MAX_VALUE
        // unset value.
        if (!isPrimary) {
            timestampAdjuster.waitUntilReady();
        } else if (timestampAdjuster.getFirstSampleTimestampUs() == Long.MAX_VALUE) {
            timestampAdjuster.setFirstSampleTimestampUs(startTimeUs);
        }

        try {
            ChunkInput input =
                    new DataSourceChunkInput(chunkDataSource, loadDataSpec.absoluteStreamPosition,
                            chunkDataSource.open(loadDataSpec));
            // The ID3 timestamp is read once per chunk, and metadataParsed keeps a retried load
            // from setting the sample offset again; without a timestamp, startTimeUs is used.
            if (hasReusableExtractor && !metadataParsed) {
                long id3Timestamp = readId3Timestamp(input);
                metadataParsed = true;
                output.setSampleOffsetUs(id3Timestamp != C.TIME_UNSET
                        ? timestampAdjuster.adjustTimestamp(id3Timestamp) : startTimeUs);
            }
            // Skipping comes after the ID3 peek, which needs the stream from its beginning.
            if (skipLoadedBytes) {
                input.skipFully(position);
            }
            try {
                // The extractor returns 0 while it can continue reading.
                int result = 0;
                while (result == 0 && !canceled) {
                    result = extractor.read(input, null);
                }
            } finally {
                // Runs in finally, so progress is kept even when a read throws or the loop stops
                // on cancel; e.g. dataSpec starting at 1000 with the input at 5096 stores position
                // 4096.
                position = (int) (input.getPosition() - dataSpec.absoluteStreamPosition);
            }
        } finally {
            // The source is closed whether the reads succeed or throw.
            AndroidVersion.closeQuietly(chunkDataSource);
        }
    }

    public final void loadInitialization() throws IOException, InterruptedException {
        // Returns early when the initialization segment counts as loaded, including the
        // reused-extractor case set in the constructor.
        if (initLoaded) {
            return;
        }
        if (initSpec != null) {
            // Starts inputPosition bytes into the initialization segment, so an interrupted
            // initialization load continues instead of restarting.
            DataSpec initDataSpec = initSpec.subrange(inputPosition);
            try {
                // Uses the unwrapped dataSource, so initialization data bypasses the decryption
                // wrapper.
                ChunkInput input = new DataSourceChunkInput(dataSource,
                        initDataSpec.absoluteStreamPosition, dataSource.open(initDataSpec));
                int result = 0;
                try {
                    while (result == 0 && !canceled) {
                        result = extractor.read(input, null);
                    }
                } finally {
                    inputPosition = (int) (input.getPosition() - initSpec.absoluteStreamPosition);
                }
            } finally {
                AndroidVersion.closeQuietly(dataSource);
            }
            // initLoaded is set only if no exception escaped the reads above.
            initLoaded = true;
        }
    }
}
