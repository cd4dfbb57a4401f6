/*
 * Single-method contract that maps a non-null value to an index of zero or more.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface IndexMapper<T> {
    @IntRange(from = 0)
    int mapToIndex(@NonNull T value);
}
