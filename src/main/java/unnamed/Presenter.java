/*
 * Each pair's two defaults call each other, so an implementation must override one method of each
 * pair. With neither overridden, a call recurses until the stack overflows.
 */
package unnamed;

/**
 * MVP presenter: the screen attaches itself as the view and detaches when it goes away; a
 * presenter drops results that arrive while no view is attached. Presenters implement one of
 * each pair of spellings (attachView / setView, detachView / clear); the other one calls it.
 */
public interface Presenter<V> {

    default void attachView(V view) {
        setView(view);
    }

    default void detachView() {
        clear();
    }

    default void setView(V view) {
        attachView(view);
    }

    default void clear() {
        detachView();
    }
}
