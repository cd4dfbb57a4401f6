/*
 * A static search over a post's pages and each page's found media list; indexOf is an alias of
 * findMediaIndex.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;

import java.util.List;

/**
 * Finds the pager page of a post that shows a given media.
 */
public class MediaIndexHelper {

    /**
     * Index in entity.mediaStoryList of the page holding a media with the same cmId, or -1 when
     * there is none.
     */
    public static int findMediaIndex(YingSiMainEntity entity, YingSiMainMediaEntity media) {
        if (entity == null || media == null || entity.mediaStoryList == null) {
            return -1;
        }
        List<YingSiStoryMediaDataEntity> pages = entity.mediaStoryList;
        // Pages are scanned in order and the first match wins. For example, with pages [null, {x,
        // y}, {y}] a search for y skips the null page and returns 1.
        for (int i = 0; i < pages.size(); i++) {
            YingSiStoryMediaDataEntity page = pages.get(i);
            if (page == null) {
                continue;
            }
            for (YingSiMainMediaEntity item : page.getFoundMediaList()) {
                // Items match on cmId alone, so a different object for the same media still counts
                // as a match.
                if (item != null && item.cmId == media.cmId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOf(YingSiMainEntity entity, YingSiMainMediaEntity media) {
        return findMediaIndex(entity, media);
    }
}
