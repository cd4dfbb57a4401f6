/*
 * Adds a volatile consumer index to the base indexed queue. Plain reads go through
 * getConsumerIndex, and updates go through a compare-and-swap on the field's raw offset, so
 * threads can advance the index without locks.
 */
package unnamed;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
public abstract class ConsumerIndexedQueue<E> extends BaseIndexedQueue<E> {
    /**
     * The offset is looked up once, by the field's name, so renaming consumerIndex breaks this
     * lookup.
     */
    public static final long CONSUMER_INDEX_OFFSET = UnsafeAccess.addressOf(ConsumerIndexedQueue.class, "consumerIndex");

    public volatile long consumerIndex;

    public ConsumerIndexedQueue(int capacity) {
        super(capacity);
    }

    public final long getConsumerIndex() {
        return consumerIndex;
    }

    public final boolean casConsumerIndex(long expect, long newValue) {
        // Returns false and leaves the index unchanged when another thread has already moved it
        // away from expect.
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, CONSUMER_INDEX_OFFSET, expect, newValue);
    }
}
