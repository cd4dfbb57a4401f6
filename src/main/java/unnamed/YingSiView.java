/*
 * Lists may be null when a reply had no body; next is the cursor the presenter sends for the
 * following page.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * View of a paged list of posts (YingSiListPresenter).
 */
public interface YingSiView {

    void appendData(List<YingSiMainEntity> data, String next);

    void replaceData(List<YingSiMainEntity> data, String next);

    void showLoadMoreError();

    void showRefreshError();
}
