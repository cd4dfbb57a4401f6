/*
 * Bounded ring-buffer queue in which one thread offers and one thread polls. A slot holding null
 * means the slot is free. Each side touches the slot first and then advances its own index with an
 * ordered store, and the other side reads that index with a volatile load. offer and poll decide
 * fullness and emptiness from the slot contents, while isEmpty and size compare the two indices.
 */
package unnamed;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
public final class SpscArrayQueue<E> extends ConcurrentCircularArray<E> {
    public SpscArrayQueue(int capacity) {
        super(capacity);
    }

    public final long getConsumerIndex() {
        return UnsafeAccess.UNSAFE.getLongVolatile(this, ConsumerIndexField.CONSUMER_INDEX_OFFSET);
    }

    public final long getProducerIndex() {
        return UnsafeAccess.UNSAFE.getLongVolatile(this, ProducerIndexRingBuffer.PRODUCER_INDEX_OFFSET);
    }

    public final void setConsumerIndex(long newValue) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, ConsumerIndexField.CONSUMER_INDEX_OFFSET, newValue);
    }

    public final void setProducerIndex(long newValue) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, ProducerIndexRingBuffer.PRODUCER_INDEX_OFFSET, newValue);
    }

    @Override
    public boolean isEmpty() {
        return getProducerIndex() == getConsumerIndex();
    }

    @Override
    public boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException("null elements not allowed");
        }
        E[] buffer = this.buffer;
        long producerIndex = this.producerIndex;
        long calcElementOffset = calcElementOffset(producerIndex);
        if (lvElement(buffer, calcElementOffset) != null) {
            return false;
        }
        // The slot is written before the index is published, so a reader that sees the new
        // producer index also finds the element.
        soElement(buffer, calcElementOffset, e);
        setProducerIndex(producerIndex + 1);
        return true;
    }

    @Override
    public E peek() {
        return peekElement(calcElementOffset(this.consumerIndex));
    }

    @Override
    public E poll() {
        long consumerIndex = this.consumerIndex;
        long calcElementOffset = calcElementOffset(consumerIndex);
        E[] buffer = this.buffer;
        E element = lvElement(buffer, calcElementOffset);
        if (element == null) {
            return null;
        }
        // Clearing the slot before advancing the index is what frees it for offer, which treats
        // only null slots as free.
        soElement(buffer, calcElementOffset, null);
        setConsumerIndex(consumerIndex + 1);
        return element;
    }

    @Override
    public int size() {
        long consumerIndex = getConsumerIndex();
        while (true) {
            long producerIndex = getProducerIndex();
            long currentConsumerIndex = getConsumerIndex();
            // 读取生产者索引前后消费者索引未变时，差值才可靠
            if (consumerIndex == currentConsumerIndex) {
                // Example: a producer index of 12 and a consumer index of 9, read in a stable
                // window, give a size of 3.
                return (int) (producerIndex - currentConsumerIndex);
            }
            consumerIndex = currentConsumerIndex;
        }
    }
}
