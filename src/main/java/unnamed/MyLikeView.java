/*
 * Callback interface for a liked-media list whose default methods forward to each other, so an
 * implementer overrides only the name it uses. onLoadMoreSuccess leads to appendMediaList and then
 * appendData, onRefreshSuccess leads to replaceMediaList and then setData, and onLoadMoreFailed
 * leads to onLoadFailed. The last method in each chain does nothing by default, so a view that
 * overrides none of them drops the data. Only onRefreshFailed has no default and must be
 * implemented.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.MyLikeMediaEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.util.List;

/**
 * View of a list of liked media (MyLikePresenter): the "my likes" screen spells its members
 * appendMediaList / replaceMediaList / onLoadMoreFailed, the profile tab appendData / setData /
 * onLoadFailed; the presenter's spellings call them in that order.
 */
public interface MyLikeView {

    void onRefreshFailed();

    /**
     * The first field of the request (getMyLikeMedia takes uId and next): whose likes are listed.
     */
    default int getPageSize() {
        return getUid2();
    }

    default void onLoadMoreSuccess(List<MyLikeMediaEntity> list, String cursor) {
        appendMediaList(list, cursor);
    }

    default void onRefreshSuccess(List<MyLikeMediaEntity> list, String cursor) {
        replaceMediaList(list, cursor);
    }

    default void appendMediaList(List<MyLikeMediaEntity> list, String cursor) {
        appendData(list, cursor);
    }

    default void replaceMediaList(List<MyLikeMediaEntity> list, String cursor) {
        setData(list, cursor);
    }

    default void appendData(List<MyLikeMediaEntity> list, String cursor) {
    }

    default void setData(List<MyLikeMediaEntity> list, String cursor) {
    }

    default void onLoadMoreFailed() {
        onLoadFailed();
    }

    default void onLoadFailed() {
    }

    /**
     * Whose likes are listed; the logged-in user's unless the screen says otherwise.
     */
    default int getUid2() {
        // Read from UserInfoSp on every call, so the value follows the currently stored user.
        return UserInfoSp.getInstance().getUid();
    }

    /**
     * Pull-to-refresh of the host reached this list.
     */
    default void onRefresh() {
    }
}
