/*
 * Maps FansPresenter's callbacks onto the screen: a load-more result is appended and a refresh
 * result replaces the list, each with the cursor of the next page.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.FansEntity;

import java.util.List;

/**
 * View of the fans list (FansPresenter). The presenter's spellings call the screen's.
 */
public interface FansView {

    /**
     * Whose fans are listed.
     */
    long getUid5();

    /**
     * The nickname filter typed in the search box; empty for all fans.
     */
    String getKeyword();

    void appendFans(List<FansEntity> fans, String cursor);

    void replaceFans(List<FansEntity> fans, String cursor);

    void onLoadFailed();

    void onRefreshFailed();

    /**
     * The list type the presenter asks with is the search keyword itself, so an empty keyword
     * lists all fans.
     */
    default String getListType() {
        return getKeyword();
    }

    default void onLoadMoreSuccess(List<FansEntity> fans, String cursor) {
        appendFans(fans, cursor);
    }

    default void onRefreshSuccess(List<FansEntity> fans, String cursor) {
        replaceFans(fans, cursor);
    }

    default void onLoadMoreError() {
        onLoadFailed();
    }

    default void onRefreshError() {
        onRefreshFailed();
    }
}
