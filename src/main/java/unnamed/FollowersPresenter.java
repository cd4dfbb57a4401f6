/*
 * Loads a user's follow list page by page and, separately, pages of recommended users, each with
 * its own cursor that the server's next replaces after every success. loadFollowers continues from
 * the held cursor. refresh empties both cursors first and sends the reply to onFollowersRefreshed
 * instead of onFollowersLoaded. Every callback checks that a view is still attached, and rows are
 * tagged with their adapter item type through typed before the view gets them.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersDataEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;

import java.util.List;

/**
 * Pages the users someone follows (filtered by the view's keyword), and, after the last page of
 * an own short list, users recommended to follow. Rows get the item type the list adapter binds
 * them by: 1 a followed user, 2 a recommended user.
 */
public class FollowersPresenter implements Presenter<FollowersView> {

    public FollowersView view;

    /**
     * Cursor of the follow list; empty asks for the first page.
     */
    public String cursor = "";

    /**
     * Cursor of the recommended users; empty asks for the first page.
     */
    public String recommendCursor = "";

    @Override
    public void attachView(FollowersView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadFollowers() {
        load(false);
    }

    /**
     * Starts both lists again from their first page.
     */
    public void refresh() {
        // Without a view there is no uid or keyword to ask with, so the cursors are left
        // untouched.
        if (view == null) {
            return;
        }
        cursor = "";
        recommendCursor = "";
        load(true);
    }

    private void load(final boolean refresh) {
        if (view == null) {
            return;
        }
        UserApi.getFollowers(cursor, view.getUid(), view.getSearchKeyword(), new ResponseCallback<FollowersDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowersDataEntity data) {
                if (view == null) {
                    return;
                }
                // A reply without data resets the cursor to empty, so the next load asks for the
                // first page again.
                cursor = data == null ? "" : data.getNext();
                List<FollowersEntity> list = typed(data == null ? null : data.getList(), 1);
                if (refresh) {
                    view.onFollowersRefreshed(list, cursor);
                } else {
                    view.onFollowersLoaded(list, cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (view == null) {
                    return;
                }
                // A failed refresh also stops the pull indicator; a failed further page only
                // reports the failure.
                if (refresh) {
                    view.stopRefreshing();
                }
                view.onLoadFailed();
            }
        });
    }

    public void loadRecommendUsers() {
        WeiTuApi.getRecommendUsers(1, recommendCursor, new ResponseCallback<RecommendUserListEntity>() {
            @Override
            public void onSuccess(int code, String msg, RecommendUserListEntity data) {
                if (view == null) {
                    return;
                }
                recommendCursor = data == null ? "" : data.getNext();
                view.onRecommendLoaded(typed(data == null ? null : data.getList(), 2), recommendCursor);
            }

            // Failures of the recommended users go to the same onLoadFailed as follow-list
            // failures.
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        });
    }

    /**
     * Sets the item type on each element in place and returns the same list. A null list comes
     * back as null.
     */
    public static <T extends BaseMultiItemEntity> List<T> typed(List<T> items, int itemType) {
        if (items != null) {
            for (T item : items) {
                item.setItemType(itemType);
            }
        }
        return items;
    }
}
