/*
 * Maps HomeMainView's list calls onto the tab's callbacks: the user id serves as getLastMediaId, a
 * set becomes a refresh, an append stays an append, and both error kinds end in the one
 * onLoadError.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * HomeMainView in the spellings of the profile's posts tab: the presenter's spellings call these.
 */
public interface YingSiMainView2 extends HomeMainView {

    long getUserId();

    void refreshData(List<YingSiMainEntity> list, String next);

    void appendData(List<YingSiMainEntity> list, String next);

    void onLoadError();

    @Override
    default long getLastMediaId() {
        return getUserId();
    }

    @Override
    default void setList(List<YingSiMainEntity> list, String next) {
        refreshData(list, next);
    }

    @Override
    default void appendList(List<YingSiMainEntity> list, String next) {
        appendData(list, next);
    }

    @Override
    default void showLoadError() {
        onLoadError();
    }

    @Override
    default void showRefreshError() {
        // So the screen cannot tell a refresh failure from a load-more failure.
        onLoadError();
    }
}
