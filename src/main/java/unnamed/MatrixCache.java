/*
 * Keeps Matrix objects by string key in a shared static map, copying each one on put and on get so
 * callers never hold the cached instance.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.HashMap;

public class MatrixCache {

    public static final HashMap<String, Matrix> cache = new HashMap<>();

    public static Matrix getMatrix(String key) {
        Matrix matrix = cache.get(key);
        if (matrix != null) {
            return new Matrix(matrix);
        }
        return null;
    }

    public static void putMatrix(String key, Matrix matrix) {
        cache.put(key, new Matrix(matrix));
    }
}
