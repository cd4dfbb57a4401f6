package unnamed;

/**
 * The "add a picture" tile at the end of a list of chosen pictures; it carries no data.
 */
public class AddImageItem {
}
