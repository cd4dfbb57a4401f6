/*
 * Marker type that carries four type parameters and adds no methods to TupleMarker.
 */
package unnamed;

public interface QuadTypes<T1, T2, T3, T4> extends TupleMarker {
}
