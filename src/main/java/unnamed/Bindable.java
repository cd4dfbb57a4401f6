package unnamed;

/**
 * Marks a row binder of the publish screen (PostAdapter) whose rows span the whole width of its
 * grid.
 */
public interface Bindable {
}
