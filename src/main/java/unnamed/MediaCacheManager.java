/*
 * A lazily created, process-wide instance holds a map from post id to a set of media ids;
 * removeMediaOne, synchronized on the instance, deletes one id.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Media ids kept per post id (cId). Showing a media page drops its entry.
 */
public class MediaCacheManager {

    public static MediaCacheManager sInstance;

    public final Map<Long, Set<Long>> mediaIds = new HashMap<>();

    public static synchronized MediaCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaCacheManager();
        }
        return sInstance;
    }

    public synchronized void removeMediaOne(long cId, long mediaId) {
        Set<Long> ids = mediaIds.get(cId);
        if (ids == null) {
            // An unknown cId is ignored, and so is a media id missing from its set.
            return;
        }
        ids.remove(mediaId);
        // An emptied set is dropped together with its key, so a removal never leaves a cId mapped
        // to an empty set.
        if (ids.isEmpty()) {
            mediaIds.remove(cId);
        }
    }
}
