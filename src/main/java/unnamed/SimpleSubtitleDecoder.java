/*
 * Adapts a generic buffer-queue decoder to subtitles. It uses two input and two output buffers,
 * and input buffers start at 1024 bytes. Each queued input is handed to the subclass's
 * decode(byte[], int, boolean) as raw bytes, and the resulting Subtitle goes into the output
 * buffer together with the input's time and subsample offset. Decode failures are returned as
 * values, not thrown.
 */
package unnamed;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.nio.ByteBuffer;

/**
 * Base class for subtitle decoders that output {@link Subtitle} objects.
 */
public abstract class SimpleSubtitleDecoder
        extends SimpleDecoder<SubtitleInputBuffer, ForwardingSubtitle, SubtitleDecoderException>
        implements SubtitleDecoder {

    /**
     * @param name The name of the decoder.
     */
    public SimpleSubtitleDecoder(String name) {
        // The two-element arrays fix how many input and output buffers exist at once.
        super(new SubtitleInputBuffer[2], new ForwardingSubtitle[2]);
        setInitialInputBufferSize(1024);
    }

    @Override
    public void setPositionUs(long timeUs) {
        // Do nothing.
    }

    public abstract Subtitle decode(byte[] data, int size, boolean reset)
            throws SubtitleDecoderException;

    @Override
    public final SubtitleInputBuffer createInputBuffer() {
        return new SubtitleInputBuffer();
    }

    @Override
    public final void releaseOutputBuffer(ForwardingSubtitle outputBuffer) {
        // Delegates unchanged; overriding here only makes the method final.
        super.releaseOutputBuffer(outputBuffer);
    }

    @Override
    public final ForwardingSubtitle createOutputBuffer() {
        // Each output buffer is created with a reference to this decoder.
        return new SimpleSubtitleOutputBuffer(this);
    }

    @Override
    public final SubtitleDecoderException createUnexpectedDecodeException(Throwable error) {
        return new SubtitleDecoderException("Unexpected decode error", error);
    }

    @Override
    public final SubtitleDecoderException decode(SubtitleInputBuffer inputBuffer,
                                               ForwardingSubtitle outputBuffer, boolean reset) {
        try {
            ByteBuffer inputData = inputBuffer.data;
            // Passes the backing array with limit() as the size, so the subclass should read only
            // the first size bytes.
            Subtitle subtitle = decode(inputData.array(), inputData.limit(), reset);
            outputBuffer.setSource(inputBuffer.timeUs, subtitle, inputBuffer.subsampleOffsetUs);
            // Clears the flag held in the highest bit.
            outputBuffer.clearFlag(Integer.MIN_VALUE);
            // Null signals success to the superclass; a caught SubtitleDecoderException is
            // returned instead.
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }

}
