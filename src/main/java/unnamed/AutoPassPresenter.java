package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainReviewDataEntity;

/**
 * Pages the auto-passed participations of a post by the server's next cursor.
 */
public class AutoPassPresenter implements Presenter<AutoPassView> {

    public AutoPassView view;
    public String next = "";

    public void attach(AutoPassView view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    @Override
    public void attachView(AutoPassView view) {
        attach(view);
    }

    @Override
    public void detachView() {
        detach();
    }

    public void refreshReviews() {
        load(true);
    }

    public void loadNextPage() {
        load(next == null || next.isEmpty());
    }

    public final void load(final boolean firstPage) {
        if (view == null) {
            return;
        }
        WeiTuApi.getYsReviewList(firstPage ? "" : next, view.getFragmentType(), view.getColumnId(), new ResponseCallback<YingSiMainReviewDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiMainReviewDataEntity data) {
                next = data != null ? data.getNext() : "";
                NewsYingSiWaitPresenter.buildStories(data);
                if (view == null) {
                    return;
                }
                if (firstPage) {
                    view.onRefreshFinished();
                    view.replaceReviews(data != null ? data.getList() : null, next);
                } else {
                    view.appendReviews(data != null ? data.getList() : null, next);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view != null) {
                    view.onRefreshFinished();
                    view.onLoadFailed();
                }
            }
        });
    }

    /**
     * The page was seen: the host loads the counts again. It does not call content/media/read, which
     * marks the post's candidates for the best seen: only opening 选最佳 does (ChoiceBestJoinActivity).
     */
    public void reportPageVisible() {
        if (view == null) {
            return;
        }
        view.refreshHome();
    }
}
