package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainZipEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the main feed. loading blocks a new request while one is in flight, nextCursor is the
 * server cursor for the next page, and reloading selects which view callbacks are used.
 */
public class YingSiMainPresenter implements Presenter<YingSiMainView> {
    public YingSiMainView view;

    public String nextCursor;
    public boolean loading = false;
    public boolean reloading;

    public void detachView() { view = null;}

    /**
     * Prepares each YingSiMainEntity before showing it: item type 0, its media story list, and
     * index taken from the selected entry in that list. Other item types pass through unchanged.
     */
    public final void deliverItems(List<BaseMultiItemEntity> entities) {
        if (entities != null && entities.size() > 0) {
            YingSiMainEntity entity;
            for (BaseMultiItemEntity multiItemEntity : entities) {
                if (multiItemEntity instanceof YingSiMainEntity) {
                    entity = (YingSiMainEntity) multiItemEntity;
                    entity.index = entity.getCurrentPosition();
                    entity.setItemType(0);
                    entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                    entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
                }
            }
        }

        if (view != null) {
            if (reloading) {
                view.showReloadedItems(entities, nextCursor);
            } else {
                view.showItems(entities, nextCursor);
            }
        }
    }

    public void attachView(YingSiMainView mainView) {
        view = mainView;
    }

    /**
     * This and reloadFirstPage both restart from an empty cursor. They differ only in the
     * reloading flag.
     */
    public void refresh() {
        if (loading) return;

        nextCursor = "";
        reloading = false;
        loadFirstPage();
    }

    /**
     * Continues from nextCursor through dataCallback.
     */
    public void loadMore() {
        if (loading) return;

        reloading = false;
        fetchNextPage();
    }

    public ResponseCallback<YingSiMainDataEntity> dataCallback = new ResponseCallback<YingSiMainDataEntity>() {

        @Override
        public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
            // A null payload delivers nothing, but it still clears loading.
            if (data != null) {
                nextCursor = data.getNext();

                List<YingSiMainEntity> entities = data.getList();
                List<BaseMultiItemEntity> multiList = new ArrayList<>();
                if (entities != null && entities.size() > 0) {
                    multiList.addAll(entities);
                }
                deliverItems(multiList);
            }
            loading = false;
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            if (view != null) {
                if (reloading) {
                    view.showReloadError();
                } else {
                    view.showLoadError();
                }
            }
            loading = false;
        }
    };

    public final void fetchNextPage() {
        if (view == null) return;

        loading = true;
        WeiTuApi.loadMainListPage(view.getRequestId(), nextCursor, dataCallback);
    }

    public void reloadFirstPage() {
        if (loading) return;

        nextCursor = "";
        reloading = true;
        loadFirstPage();
    }

    /**
     * Requests the entry item and the first list page together and delivers them as one zipped
     * result. A view must be attached, because it is read directly here.
     */
    public final void loadFirstPage() {
        Stream.zip(
                        WeiTuApi.observeMainEntry(view.getRequestId(), view.getRequestExtra()),
                        WeiTuApi.observeMainList(view.getRequestId()),
                        new PairMapper<HttpResult<YingSiMainEntity>, HttpResult<YingSiMainDataEntity>, YingSiMainZipEntity>() {
                            @Override
                            public YingSiMainZipEntity apply(HttpResult<YingSiMainEntity> mainEntityHttpResult, HttpResult<YingSiMainDataEntity> dataEntityHttpResult) {
                                return new YingSiMainZipEntity(mainEntityHttpResult.getData(), dataEntityHttpResult.getData());
                            }
                        })
                .scheduleOn(StreamSchedulers.resultScheduler()).subscribe(new StreamSubscriber<YingSiMainZipEntity>() {
                    @Override
                    public void onNext(YingSiMainZipEntity entity) {
                        loading = false;
                        nextCursor = entity.getNext();

                        deliverItems(entity.getList());
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            if (reloading) {
                                view.showReloadError();
                            } else {
                                view.showLoadError();
                            }
                        }
                    }
                });
    }

}
