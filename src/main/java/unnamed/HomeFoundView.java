package unnamed;

/**
 * View of the found tab page (HomeFoundFragment). Its screen asks nothing of it yet.
 */
public interface HomeFoundView {
}
