/*
 * The related-posts screen supplies the post id and media key for the request and takes pages
 * back: a first page that replaces its list, later pages that are appended, each with the next
 * cursor, and a separate error call for each kind of load.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;

import java.util.List;

/**
 * View of FoundRelatedPresenter: the post a list is related to (getCId, and getMediaKey for the
 * picture shown), and the pages of that list.
 */
public interface FoundRelatedView extends BaseView {

    long getCId();

    String getMediaKey();

    /**
     * The first page (the post, a header item, then the related posts): replaces the list. An
     * empty or null cursor means there is no next page.
     */
    void replaceData(List<BaseMultiItemEntity> list, String cursor);

    /**
     * A next page: appended to the list.
     */
    void appendData(List<BaseMultiItemEntity> list, String cursor);

    void showRefreshError();

    void showLoadMoreError();
}
