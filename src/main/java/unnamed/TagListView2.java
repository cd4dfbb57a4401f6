/*
 * View contract for a paged tag list: it supplies the tag id and keyword a request needs and
 * receives TagInfoEntity pages with a next cursor.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.TagInfoEntity;

import java.util.List;

public interface TagListView2 extends StatusCallback {
    void showTags(List<TagInfoEntity> tags, String nextCursor);
    void showTagsError();
    void appendTags(List<TagInfoEntity> tags, String nextCursor);
    void appendTagsError();
    long getTagId();
    String getKeyword();
    void replaceTags(List<TagInfoEntity> tags, String nextCursor);
}
