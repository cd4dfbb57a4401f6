/*
 * Loads pages of best-candidate entries for one activity and hands them to an attached view.
 * refresh restarts from an empty cursor so the result replaces the list. loadMore continues from
 * the cursor saved by the last response and appends. The shared callback stores the next cursor
 * and the best flag, builds each entry's story media, then picks show or append from isRefresh.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.BestCandidateDataEntity;
import com.bramelix.yingsi.core.bo.home.BestCandidateEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.events.ys.ReviewUnReadNumberEvent;

import java.util.List;

public class BestCandidatePresenter implements Presenter<ChoiceBestView> {
    public ChoiceBestView view;
    public boolean isRefresh;
    public boolean hasPackedFirst;
    public String lastCursor;
    public long activityId;
    public int pageNum;

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(ChoiceBestView view) {
        // activityId and pageNum are copied only when a non-null view is attached; later requests
        // use these copies.
        this.view = view;
        if (this.view != null) {
            activityId = this.view.getActivityId();
            pageNum = this.view.getPageNum();
        }
    }

    public void loadMore() {
        isRefresh = false;
        // isRefresh is read when the response arrives, so whichever of refresh or loadMore ran
        // last decides between show and append.
        WeiTuApi.getBestCandidate(lastCursor, activityId, dataCallback);
    }

    public void refresh() {
        isRefresh = true;
        lastCursor = "";
        WeiTuApi.getBestCandidate(lastCursor, activityId, dataCallback);
    }

    public final void dispatchList(List<BestCandidateEntity> list) {
        boolean packUp = false;
        // Example: the response says haveBest is 0 and the first entry's packStatus is 0. packUp
        // becomes true, so the view is told hasPackedFirst is true. A packStatus of 1 would leave
        // it false.
        if (list != null && list.size() > 0) {
            if (!hasPackedFirst) {
                BestCandidateEntity candidateEntity = list.get(0);
                if (candidateEntity != null && candidateEntity.contentData != null) {
                    if (candidateEntity.contentData.getPackStatus() != 1) {
                        packUp = true;
                    }
                }
            }

            for (BestCandidateEntity candidateEntity : list) {
                YingSiMainEntity contentEntity = candidateEntity.contentData;
                if (contentEntity != null) {
                    contentEntity.index = contentEntity.getCurrentPosition();
                    contentEntity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(contentEntity.participationList, contentEntity.mediaList, candidateEntity.isStoryType());
                    // The stored index ends up pointing at the selected entry in the freshly built
                    // story list.
                    contentEntity.index = StoryMediaHelper.findSelectedIndex(contentEntity.mediaStoryList);
                }
            }
        }
        if (packUp) {
            hasPackedFirst = true;
        }

        if (isRefresh) {
            if (view != null) {
                view.showList(list, lastCursor, hasPackedFirst);
            }
        } else {
            if (view != null) {
                view.appendList(list, lastCursor, hasPackedFirst);
            }
        }
    }

    public ResponseCallback<BestCandidateDataEntity> dataCallback = new ResponseCallback<BestCandidateDataEntity>() {
        @Override public void onSuccess(int statusCode, String message, BestCandidateDataEntity data) {
            List<BestCandidateEntity> candidateEntityList = null;
            // With null data, the cursor and the flag keep their old values and a null list goes
            // to the view.
            if (data != null) {
                candidateEntityList = data.getList();
                lastCursor = data.getNext();
                hasPackedFirst =
                        data.getHaveBest() == 1;
            }
            dispatchList(candidateEntityList);
        }

        @Override public void onError(Throwable e) {
            super.onError(e);
            if (isRefresh) {
                if (view != null) {
                    view.showRefreshError();
                }
            } else {
                if (view != null) {
                    view.showLoadMoreError();
                }
            }
        }
    };

    public void requestWaitBestNum() {
        WeiTuApi.markMediaRead(activityId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int statusCode, String message, Object data) {
                // The event is posted only on success and carries the activityId and pageNum
                // copied at attach time.
                EventBusHelper.post(ReviewUnReadNumberEvent.writeWaitBestNum(activityId, pageNum));
            }
        });
    }
}
