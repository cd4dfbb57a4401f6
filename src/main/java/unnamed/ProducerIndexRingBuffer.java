package unnamed;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
public abstract class ProducerIndexRingBuffer<E> extends ArrayQueueBase<E> {
    // offset of the producerIndex field, looked up by its name
    public static final long PRODUCER_INDEX_OFFSET;

    static {
        // Looked up by field name, so renaming producerIndex breaks this at class initialization.
        PRODUCER_INDEX_OFFSET = UnsafeAccess.objectFieldOffset(
                ProducerIndexRingBuffer.class, "producerIndex");
    }

    public long producerIndex;

    public ProducerIndexRingBuffer(int capacity) {
        super(capacity);
    }
}
