/*
 * Base for a bounded ring-buffer queue whose slots sit in an atomic reference array sized to a
 * power of two, so a running long index maps to a slot by masking instead of modulo; subclasses
 * supply offer, poll and peek.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class AtomicRingQueue<E> extends AbstractQueue<E> {

    public final int mask;
    public final AtomicReferenceArray<E> buffer;

    public AtomicRingQueue(int capacity) {
        // Rounding up leaves mask as all ones in the low bits; a requested capacity of 5 becomes
        // 8, giving mask 7.
        int actualCapacity = PowerOfTwoUtils.nextPowerOfTwo(capacity);
        this.mask = actualCapacity - 1;
        this.buffer = new AtomicReferenceArray<E>(actualCapacity);
    }

    public final int maskIndex(long pIndex) {
        // Only the low bits survive, so index 13 with mask 7 lands in slot 5.
        return mask & (int) pIndex;
    }

    public final int maskIndexWith(long pIndex, int mask) {
        return (int) pIndex & mask;
    }

    public final E elementAt(int index) {
        return getElement(buffer, index);
    }

    public final E getElement(AtomicReferenceArray<E> pBuffer, int index) {
        return pBuffer.get(index);
    }

    public final void setElement(AtomicReferenceArray<E> buffer, int index, E element) {
        buffer.lazySet(index, element);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
            ;
        }
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }


}
