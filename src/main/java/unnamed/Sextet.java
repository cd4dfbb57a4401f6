/*
 * Declares a six-type-parameter subtype of Action with no members of its own.
 */
package unnamed;

public interface Sextet<T1, T2, T3, T4, T5, T6> extends Action {
}
