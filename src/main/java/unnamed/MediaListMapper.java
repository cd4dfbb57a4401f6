/*
 * A static helper that anchors on the last element of removed and locates it in mediaList with
 * indexOf.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

import java.util.List;

/**
 * Helpers over the media list of a post.
 */
public class MediaListMapper {

    /**
     * The media to show once the removed ones are gone: the first one after the last removed
     * media, else the nearest one before it; null when nothing would be left.
     */
    public static YingSiMainMediaEntity findNextMedia(List<YingSiMainMediaEntity> mediaList, List<YingSiMainMediaEntity> removed) {
        if (CollectionUtils.isEmpty(mediaList) || CollectionUtils.isEmpty(removed)) {
            return null;
        }
        // The anchor is removed's last element in removed's own order, not the highest position in
        // the list. With [a, b, c, d], removed [b, c] anchors on c and gives d, while removed [d]
        // gives c. If the anchor is absent from mediaList, the result is null even when other
        // items remain.
        int last = mediaList.indexOf(removed.get(removed.size() - 1));
        if (last < 0) {
            return null;
        }
        for (int i = last + 1; i < mediaList.size(); i++) {
            if (!removed.contains(mediaList.get(i))) {
                return mediaList.get(i);
            }
        }
        for (int i = last - 1; i >= 0; i--) {
            if (!removed.contains(mediaList.get(i))) {
                return mediaList.get(i);
            }
        }
        return null;
    }
}
