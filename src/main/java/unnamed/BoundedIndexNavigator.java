package unnamed;

/**
 * Controls navigation in a bounded set of indices.
 */
public interface BoundedIndexNavigator {

  /**
   * Returns index of first element to take always. May be -1 if no index can be taken
   * at all.
   */
  int getFirst();

  /**
   * Returns index of last element to take always. May be -1 if no index can be taken
   * at all.
   */
  int getLast();

  /**
   * Returns index before given index. May return -1 to stop navigation.
   */
  int getPrevious(int index);

  /**
   * Returns index after given index. May return -1 to stop navigation.
   */
  int getNext(int index);

  /**
   * Returns the size of this navigator, that is the number of indices it can handle.
   */
  int getSize();

  /**
   * Implementation of {@link BoundedIndexNavigator} for a fixed number of indices.
   */
  final class FixedSizeIndexNavigator implements BoundedIndexNavigator {
    /**
     * A size of zero or less makes getFirst and getLast return -1.
     */
    public final int size;

    public FixedSizeIndexNavigator(int size) {
      this.size = size;
    }

    @Override
    public int getFirst() {
      return size > 0 ? 0 : -1;
    }

    @Override
    public int getLast() {
      return size > 0 ? size - 1 : -1;
    }

    @Override
    public int getPrevious(int index) {
      // Checks only the lower bound. For example, 0 gives -1, and 5 gives 4 even when size is 3.
      return index - 1 < 0 ? -1 : index - 1;
    }

    @Override
    public int getNext(int index) {
      // Checks only the upper bound. With size 3, getNext(1) gives 2 and getNext(2) gives -1.
      return index + 1 >= size ? -1 : index + 1;
    }

    @Override
    public int getSize() {
      return size;
    }
  }
}
