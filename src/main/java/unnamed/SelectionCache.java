/*
 * Holds one static list reference shared by every caller; get() returns null until set() is first
 * called.
 */
package unnamed;

import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;

import java.util.List;

/**
 * The last loaded list of pictures and videos, kept in memory so that the picker can show it at
 * once while the list is loaded again.
 */
public class SelectionCache {

    public static List<ImageVideoItem> items;

    public static List<ImageVideoItem> get() {
        return items;
    }

    public static void set(List<ImageVideoItem> list) {
        // The list is kept as given, not copied.
        items = list;
    }
}
