/*
 * Abstract queue joining AbstractQueue's default methods with the ConcurrentQueue interface,
 * adding nothing itself.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class ConcurrentQueueBase<E> extends AbstractQueue<E> implements ConcurrentQueue<E> {
}
