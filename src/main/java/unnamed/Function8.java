/*
 * Marker interface with eight type parameters that extends TupleMarker and declares no methods.
 */
package unnamed;

public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8> extends TupleMarker {
}
