/*
 * Drives paged loading of the home list for an attached view. loadIfIdle and refresh both go
 * through dispatchLoad, which picks a request by the view's type, and one shared callback stores
 * the next-page cursor and passes the prepared entities back. A loading flag stops a second load
 * while one is pending, but refresh skips that check. A separate flag does the same for the follow
 * status request.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.FollowStatusNumEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

public class YingSiMainListPresenter implements Presenter<YingSiMainListView> {

    /**
     * Set to null by detachView; every use checks it first.
     */
    public YingSiMainListView view;

    /**
     * true 代表正在执行网络请求, 这里要解决网络请求并发的问题
     */
    public boolean loading = false, followLoading = false;

    /**
     * Cursor returned by the last successful response and sent with the next request; refresh
     * resets it.
     */
    public String cursor;
    public boolean isRefresh;


    @Override
    public void attachView(YingSiMainListView liveMainListView) {
        view = liveMainListView;
    }

    @Override
    public void detachView() {
        view = null;
    }


    /**
     * 加载数据. 若当前没有正在获取列表才允许执行获取列表数据.
     */
    public void loadIfIdle() {
        if (loading) {
            return;
        }

        // Marks this as a next-page load, so the shared callback routes its errors and results
        // that way.
        isRefresh = false;
        dispatchLoad();
    }

    public final void dispatchLoad() {
        if (view == null) {
            return;
        }

        // Set before the type switch and cleared by the callback, or by loadNextPage when it
        // returns early.
        loading = true;
        int type = view.getType();
        switch (type) {
            case 1:
                loadMain();
                break;

            case 2:
                loadNextPage();
                break;
        }
    }

    public final void loadMain() {
        WeiTuApi.getYsMainByNext(cursor, mainDataCallback);
    }


    public void loadFollowStatus() {
        if (!LoginHelper.isLoggedInNow()) {
            return;
        }

        if (followLoading) {
            return;
        }

        followLoading = true;
        WeiTuApi.getFollowStatus(new ResponseCallback<FollowStatusNumEntity>() {
            @Override
            public void onSuccess(int code, String message, FollowStatusNumEntity data) {
                // followLoading is cleared whether or not data or a view is present, so a later
                // call can try again.
                if (data != null && view != null) {
                    view.setFollowEmpty(data.statusFollowIsEmpty);
                }

                followLoading = false;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                followLoading = false;
                Logger.logError("throwable = " + throwable);
            }
        });
    }

    public final void loadNextPage() {
        // The second list type needs a login; without one the loading flag is released and the
        // view shows a login prompt.
        if (!isLoggedIn()) {
            loading = false;
            if (view != null) {
                view.showLoginPrompt();
            }
            return;
        }

        WeiTuApi.getYsMainByNextB(cursor, mainDataCallback);
    }


    public final boolean isLoggedIn() {
        return LoginHelper.isLoggedInNow();
    }

    /**
     * 刷新时不应该走loading 状态检查 直接执行加载操作
     */
    public void refresh() {
        cursor = "";
        // The shared callback reads isRefresh to choose the error message and the render path.
        isRefresh = true;
        dispatchLoad();
    }


    public ResponseCallback<YingSiMainDataEntity> mainDataCallback = new ResponseCallback<YingSiMainDataEntity>() {
        @Override
        public void onSuccess(int code, String message, YingSiMainDataEntity data) {
            if (data != null) {
                // The cursor is stored before rendering so the view receives the new one.
                cursor = data.getNext();
                renderList(data.getList(), isRefresh);
            }

            // Cleared even when data is null, so the next load is not blocked.
            loading = false;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (view != null) {
                if (isRefresh) {
                    view.showRefreshError();
                } else {
                    view.showLoadMoreError();
                }
            }

            loading = false;
        }
    };

    /**
     * Prepares each entity by building its story media list from its participations and media and
     * picking the selected index from that list, then passes the list and the cursor to the view.
     */
    public final void renderList(List<YingSiMainEntity> list, boolean isRefresh) {
        if (list != null && list.size() > 0) {
            for (YingSiMainEntity entity : list) {
                entity.index = entity.getCurrentPosition();
                entity.setItemType(0);
                entity.mediaStoryList = StoryMediaHelper.buildStoryMediaList(entity.participationList, entity.mediaList);
                entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
            }
        }

        if (view == null) {
            return;
        }

        if (isRefresh) {
            view.appendList(list, cursor);
        } else {
            view.showList(list, cursor);
        }
    }
}
