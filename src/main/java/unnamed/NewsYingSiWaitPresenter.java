/*
 * Pages like NewsYingSiCompletePresenter but sends the view's fragment type. It also owns
 * buildStories, which both presenters run on each response before the view gets it. A request
 * needs an attached view to supply the type and cId, and a load with no cursor becomes a
 * first-page request. onReviewPageVisible posts a zero unread count for the post and asks the host
 * page to reload.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;
import com.bramelix.yingsi.core.events.ys.ReviewUnReadNumberEvent;

/**
 * Pages the participations of a post that wait for review, by the server's next cursor.
 */
public class NewsYingSiWaitPresenter implements Presenter<NewsYingSiWaitView> {

    public NewsYingSiWaitView view;
    public String next = "";

    @Override
    public void attachView(NewsYingSiWaitView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Each entry comes as its post shown at that entry: the post's story pages are built and the
     * entry's page selected, as the other list presenters do.
     */
    static void buildStories(YingSiMainReviewDataEntity data) {
        // A null response or list leaves nothing to do, and entries without contentData are
        // skipped.
        if (data == null || data.getList() == null) {
            return;
        }
        for (YingSiMainReviewEntity item : data.getList()) {
            YingSiMainEntity entity = item.contentData;
            if (entity != null) {
                // index is set twice: first to the current position before the story list is
                // built, then to the position findSelectedIndex reports in the new list.
                entity.index = entity.getCurrentPosition();
                entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
            }
        }
    }

    public void refreshReviewList() {
        load(true);
    }

    public void loadReviewList() {
        load(next == null || next.isEmpty());
    }

    public final void load(final boolean firstPage) {
        if (view == null) {
            return;
        }
        WeiTuApi.getYsReviewList(firstPage ? "" : next, view.getFragmentType(), view.getCid(), new ResponseCallback<YingSiMainReviewDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiMainReviewDataEntity data) {
                // A null response gives an empty cursor, so the next loadReviewList asks for the
                // first page.
                next = data != null ? data.getNext() : "";
                NewsYingSiWaitPresenter.buildStories(data);
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.onReviewsRefreshed(data != null ? data.getList() : null, next);
                } else {
                    view.onReviewsLoaded(data != null ? data.getList() : null, next);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Both callbacks run on any failure, for a refresh or a load alike, so the view
                // ends its refresh state and shows the failure at the same time.
                if (view != null) {
                    view.onRefreshComplete();
                    view.onLoadFailed();
                }
            }
        });
    }

    /**
     * The page was seen: the unread mark goes and the host loads the counts again. It does not
     * call content/media/read, which marks the post's candidates for the best seen: only opening
     * 选最佳 does (ChoiceBestJoinActivity), so the badge keeps counting them until then.
     */
    public void onReviewPageVisible() {
        if (view == null) {
            return;
        }
        // The event carries this post's cId and 0, and it is posted before the host page is asked
        // to refresh.
        EventBusHelper.post(ReviewUnReadNumberEvent.writeWaitReviewNum(view.getCid(), 0));
        view.notifyParentPageRefresh();
    }
}
