/*
 * Marker type that adds two type parameters to Action and declares no members of its own.
 */
package unnamed;

public interface DualCallback<T1, T2> extends Action {
}
