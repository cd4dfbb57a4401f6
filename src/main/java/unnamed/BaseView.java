package unnamed;

/**
 * Marker of the MVP view interfaces that presenters talk to.
 */
public interface BaseView {
}
