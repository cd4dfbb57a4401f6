/*
 * Returns the rows as a List of unknown element type.
 */
package unnamed;

import java.util.List;

/**
 * The items of a list, for ListPlayLogic to find the video of a row.
 */
public interface ListDataProvider {

    List<?> getItems();
}
