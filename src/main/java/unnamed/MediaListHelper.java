/*
 * One static lookup that picks a neighbour of the removed block; it must run before the list is
 * changed.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

import java.util.List;

/**
 * Helpers for media lists from which some items are about to be removed.
 */
public class MediaListHelper {

    /**
     * The item that should be shown once the removed items are gone: the first kept item after
     * the first removed one, else the last kept item before it. Called while the removed items
     * are still in mediaList; null when no item is kept.
     */
    public static YingSiMainMediaEntity findNearestMedia(List<YingSiMainMediaEntity> mediaList,
                                                         List<YingSiMainMediaEntity> removed) {
        if (CollectionUtils.isEmpty(mediaList)) {
            return null;
        }
        // Stays 0 when no item of mediaList is in removed, so the first item of the list is
        // returned.
        int first = 0;
        for (int i = 0; i < mediaList.size(); i++) {
            if (removed != null && removed.contains(mediaList.get(i))) {
                first = i;
                break;
            }
        }
        // Searches forward from the first removed index. With [a, b, c, d] and removed [b, c],
        // first is 1 and d is returned. With removed [c, d] nothing is kept ahead, so the backward
        // loop returns b.
        for (int i = first; i < mediaList.size(); i++) {
            if (removed == null || !removed.contains(mediaList.get(i))) {
                return mediaList.get(i);
            }
        }
        // Reached only when removed is non-null, because a null removed makes the forward loop
        // return the first item.
        for (int i = first - 1; i >= 0; i--) {
            if (!removed.contains(mediaList.get(i))) {
                return mediaList.get(i);
            }
        }
        return null;
    }
}
