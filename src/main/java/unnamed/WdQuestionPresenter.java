/*
 * Three independent requests feed one attached view: the question pages, the hot labels and the
 * share question, while markAsRead sends the "question" type update. Question pages share the
 * cursor field: refreshQuestions clears it, each success replaces it with the server's next value,
 * and loadMore sends whatever the last page left. Every callback checks view, so replies that
 * arrive after detachView are dropped, though the cursor and the loading flag still change.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.home.QuestionHotLabelDataEntity;
import com.bramelix.yingsi.core.bo.question.WdQuestionDataEntity;

/**
 * The questions asked to me (paged by cursor), the hot question labels above them, the question
 * to share when there are none, and reporting the questions as read.
 */
public class WdQuestionPresenter implements Presenter<WdQuestionView> {

    private WdQuestionView view;
    /**
     * Empty means start from the first page, as refreshQuestions sets it.
     */
    private String cursor = "";
    /**
     * One page request at a time; a refresh started meanwhile is dropped.
     */
    private boolean loading;

    @Override
    public void attachView(WdQuestionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void refreshQuestions() {
        // The cursor is cleared before load checks loading, so a refresh turned away while a page
        // loads still resets it, and the running request's reply then overwrites it.
        cursor = "";
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    private void load(final boolean refresh) {
        // A loadMore while busy returns without telling the view; only a refresh gets
        // onRefreshError.
        if (loading) {
            if (refresh && view != null) {
                view.onRefreshError();
            }
            return;
        }
        loading = true;
        FoundRecommendApi.fetchWdQuestions(cursor, new ResponseCallback<WdQuestionDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, WdQuestionDataEntity data) {
                loading = false;
                // A null body resets the cursor to empty, so the next loadMore asks for the first
                // page again.
                cursor = data != null ? data.getNext() : "";
                if (view == null) {
                    return;
                }
                if (refresh) {
                    view.onQuestionsRefreshed(data != null ? data.getList() : null, cursor);
                } else {
                    view.onQuestionsLoaded(data != null ? data.getList() : null, cursor);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Cleared on both paths; otherwise one failed page would block every later load.
                loading = false;
                super.onFailure(error);
                if (view == null) {
                    return;
                }
                if (refresh) {
                    view.onRefreshError();
                } else {
                    view.onLoadError();
                }
            }
        });
    }

    public void refreshHotLabels() {
        FoundRecommendApi.fetchHotLabels(new ResponseCallback<QuestionHotLabelDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, QuestionHotLabelDataEntity data) {
                if (view != null) {
                    view.onHotLabelsLoaded(data != null ? data.getList() : null);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (view != null) {
                    // A failed label request is shown as no labels, not as an error.
                    view.onHotLabelsEmpty();
                }
            }
        });
    }

    public void loadShareQuestion() {
        WeiTuApi.getShareQuestion(new ResponseCallback<ShareQuestionEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareQuestionEntity data) {
                if (view != null) {
                    view.onShareQuestionLoaded(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view != null) {
                    view.onEmptyResult();
                }
            }
        });
    }

    public void markAsRead() {
        // Only a success reaches the view; a failure gets the callback's default handling alone.
        WeiTuApi.updateMediaType("question", new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (view != null) {
                    view.onTabHidden();
                }
            }
        });
    }
}
