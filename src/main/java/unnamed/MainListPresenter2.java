/*
 * Drives a paged list for an attached HomeMainView. refresh and loadMore pick one of two endpoints
 * by the view's type, send a shared cursor, and hand the returned entities to the view after
 * preparing each for display. nextCursor is blanked before a refresh and replaced from every
 * successful response, so each load continues from the last response. Every call returns early
 * while no view is attached, and the callbacks check the view again because it can be detached
 * before a response arrives.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

public class MainListPresenter2 implements Presenter<HomeMainView> {

    public HomeMainView view;
    /**
     * Paging token taken from the last successful response and sent with the next request; the
     * refresh methods blank it first.
     */
    public String nextCursor;

    @Override
    public void attachView(HomeMainView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    // 加载更多
    public void loadMore() {
        if (view == null) {
            return;
        }
        // Type 3 pages through getYsMainPage; other types use getUserYsMain, keyed by the view's
        // last media id.
        if (view.getType() == 3) {
            loadFirstPage();
        } else {
            loadNextPage();
        }
    }

    public final void loadFirstPage() {
        if (view == null) {
            return;
        }
        // Sends the current cursor, so repeated calls continue from the last page. A success with
        // null data leaves both the cursor and the list unchanged and shows no error.
        WeiTuApi.getYsMainPage(nextCursor, new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, YingSiMainDataEntity data) {
                if (data != null) {
                    nextCursor = data.getNext();
                    dispatchList(data.getList(), false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showLoadError();
                }
            }
        });
    }

    public final void loadNextPage() {
        if (view == null) {
            return;
        }
        // Without a positive last media id, nothing is requested and no error is shown.
        if (view.getLastMediaId() <= 0) {
            return;
        }
        WeiTuApi.getUserYsMain(nextCursor, view.getLastMediaId(), new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, YingSiMainDataEntity data) {
                if (data != null) {
                    nextCursor = data.getNext();
                    dispatchList(data.getList(), false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showLoadError();
                }
            }
        });
    }

    public void refresh() {
        if (view == null) {
            return;
        }
        if (view.getType() == 3) {
            refreshFirstPage();
        } else {
            refreshNextPage();
        }
    }

    public final void refreshFirstPage() {
        if (view == null) {
            return;
        }
        // Blanked before the request; the response then goes through dispatchList with isRefresh
        // true, so setList replaces the list instead of appending to it.
        nextCursor = "";
        WeiTuApi.getYsMainPage(nextCursor, new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, YingSiMainDataEntity data) {
                if (data != null) {
                    nextCursor = data.getNext();
                    dispatchList(data.getList(), true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showRefreshError();
                }
            }
        });
    }

    public final void refreshNextPage() {
        if (view == null) {
            return;
        }
        if (view.getLastMediaId() <= 0) {
            return;
        }
        nextCursor = "";
        WeiTuApi.getUserYsMain(nextCursor, view.getLastMediaId(), new ResponseCallback<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, YingSiMainDataEntity data) {
                if (data != null) {
                    nextCursor = data.getNext();
                    dispatchList(data.getList(), true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showRefreshError();
                }
            }
        });
    }

    /**
     * Each entity is marked item type 0 and gets a story media list built from its participation
     * and media lists. Its index ends up as the selected position within that list, overwriting
     * the earlier value from getCurrentPosition.
     */
    public final void dispatchList(List<YingSiMainEntity> list, final boolean isRefresh) {
        if (list != null && list.size() > 0) {
            for (YingSiMainEntity it : list) {
                // 位置标记
                it.index = it.getCurrentPosition();
                it.setItemType(0);
                it.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(it.participationList, it.mediaList, it.isStoryType());
                it.index = StoryMediaHelper.findSelectedIndex(it.mediaStoryList);
            }
        }
        // A null or empty list is still passed on, so the view receives the new cursor either way.
        if (view != null) {
            if (isRefresh) {
                view.setList(list, nextCursor);
            } else {
                view.appendList(list, nextCursor);
            }
        }
    }
}
