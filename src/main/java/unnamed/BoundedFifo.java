/*
 * Exposes ua1's capacity-taking constructor to subclasses, passing maxCapacity straight through.
 */
package unnamed;

public abstract class BoundedFifo<E> extends ua1<E> {

    public BoundedFifo(int maxCapacity) {
        super(maxCapacity);
    }
}
