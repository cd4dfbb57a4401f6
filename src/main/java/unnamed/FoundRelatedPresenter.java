/*
 * Feeds a FoundRelatedView with one post and the posts related to it. refresh fires the post
 * request and the related-posts request together and zips their answers, so the view is replaced
 * only when both succeed. loadMore then fetches further related pages with the held cursor and
 * appends them. One loading flag covers both paths, so neither starts while the other runs, and
 * every result path clears it. Every item passes through prepare before the view sees it.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainZipEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * Loads a recommended post and the posts related to it for a FoundRelatedView: the first page is
 * the post itself (with the picture the view names), a header item, then the first page of
 * related posts; loadMore pages on by the server's cursor.
 */
public class FoundRelatedPresenter implements Presenter<FoundRelatedView> {

    public FoundRelatedView view;
    public String nextCursor = "";
    /**
     * True while a request runs; another one is not started meanwhile.
     */
    public boolean loading;

    @Override
    public void attachView(FoundRelatedView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadData() {
        refresh();
    }

    public void refresh() {
        if (view == null || loading) {
            return;
        }
        loading = true;
        // zip waits for both responses and pairs them into one YingSiMainZipEntity. If either
        // request errors, the other answer is dropped and onError runs.
        Observable.zip(
                WeiTuApi.getYsMainEntityData(view.getCId(), view.getMediaKey()),
                WeiTuApi.getYsMainData(view.getCId()),
                new Func2<HttpResult<YingSiMainEntity>, HttpResult<YingSiMainDataEntity>, YingSiMainZipEntity>() {
                    @Override
                    public YingSiMainZipEntity call(HttpResult<YingSiMainEntity> main, HttpResult<YingSiMainDataEntity> related) {
                        // An exception from check, like any thrown inside the zip function, ends
                        // in onError instead of onNext.
                        HttpResultTransformer.check(main);
                        HttpResultTransformer.check(related);
                        return new YingSiMainZipEntity(main.getData(), related.getData());
                    }
                })
                .subscribe(new Subscriber<YingSiMainZipEntity>() {
                    @Override
                    public void onNext(YingSiMainZipEntity entity) {
                        // Cleared before replaceData is called, so a loadMore started from inside
                        // the view's update is not blocked.
                        loading = false;
                        // The zipped result's next becomes the cursor that loadMore asks with.
                        nextCursor = entity.getNext();
                        List<BaseMultiItemEntity> list = prepare(entity.getList());
                        if (view != null) {
                            view.replaceData(list, nextCursor);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            view.showRefreshError();
                        }
                    }
                });
    }

    public void loadMore() {
        if (view == null || loading) {
            return;
        }
        loading = true;
        WeiTuApi.getYsMainDataByCid(view.getCId(), nextCursor, new ResultCallback2<YingSiMainDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                loading = false;
                // A reply without data leaves an empty cursor and appends an empty page.
                nextCursor = data != null ? data.getNext() : "";
                // The items are copied into a fresh BaseMultiItemEntity list that prepare can
                // take; missing data gives an empty list instead of null.
                List<BaseMultiItemEntity> list = new ArrayList<>();
                if (data != null && data.getList() != null) {
                    list.addAll(data.getList());
                }
                if (view != null) {
                    view.appendData(prepare(list), nextCursor);
                }
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                if (view != null) {
                    view.showLoadMoreError();
                }
            }
        });
    }

    /**
     * Posts are shown as feed cards (item type 0) starting at the picture the server marks.
     */
    private List<BaseMultiItemEntity> prepare(List<BaseMultiItemEntity> list) {
        // Changes the items in place and returns the same list. Only YingSiMainEntity elements
        // change; any other item passes through as it is.
        for (BaseMultiItemEntity item : list) {
            if (item instanceof YingSiMainEntity) {
                YingSiMainEntity entity = (YingSiMainEntity) item;
                entity.setItemType(0);
                // The story media list is rebuilt from the participations and media first, and
                // index is then searched in it, so these two lines must stay in this order.
                entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
            }
        }
        return list;
    }
}
