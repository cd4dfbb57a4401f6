/*
 * Turns a throwable of type T into an Integer and String pair.
 */
package unnamed;

import android.util.Pair;

public interface ExceptionMapper<T extends Throwable> {
    Pair<Integer,String> map(T th);
}
