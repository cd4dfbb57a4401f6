package unnamed;

/**
 * Represents a function with two arguments.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 * @param <R> the result type
 */
public interface PairMapper<T1, T2, R> extends Function {
    /**
     * Call the function with given parameters.
     *
     * @param t1 the first parameter
     * @param t2 the second parameter
     * @return the function result
     */
    R apply(T1 t1, T2 t2);
}
