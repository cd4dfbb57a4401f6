package unnamed;

/**
 * The task row of the publish screen; the row reads the task settings from PostTaskCache.
 */
public class PostTaskItem {
}
