/*
 * Abstract predicate deciding whether a FilterItem matches; subclasses supply the test.
 */
package unnamed;

public abstract class FilterRule {
    public abstract boolean matches(FilterItem data);
}
