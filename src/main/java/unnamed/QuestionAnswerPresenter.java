/*
 * Fetches question-and-answer pages for an attached AnswerListView and routes the results back to
 * it. refresh and refreshByCategory clear the cursor and set refreshing, while loadMore keeps the
 * cursor; the shared questionCallback then stores the server's next cursor and, depending on
 * refreshing, calls either the refreshed or appended callback, or the refresh or load-more error
 * callback. Navigation tabs load separately through loadNavs. Every view call is skipped once
 * detachView has cleared the view.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.answer.QuestionAnswerBo;
import com.bramelix.yingsi.core.bo.answer.QuestionAnswerDataBo;
import com.bramelix.yingsi.core.bo.home.FoundNavDataEntity;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerPresenter implements Presenter<AnswerListView> {

    private AnswerListView view;

    private String nextCursor;
    private boolean refreshing;

    private ResponseCallback<QuestionAnswerDataBo> questionCallback = new ResponseCallback<QuestionAnswerDataBo>() {
        @Override
        public void onSuccess(int code, String msg, QuestionAnswerDataBo response) {
            // A null body ends the request silently: the view gets neither data nor an error
            // callback, and the stored cursor is not updated.
            if(response == null) {
                return;
            }
            nextCursor = response.getNext();

            List<QuestionAnswerBo> questionAnswerBos = response.getList();
            // A missing list becomes empty so the view still receives a list and can update its
            // cursor and empty state.
            if(questionAnswerBos == null) {
                questionAnswerBos = new ArrayList<>();
            }

            if(refreshing) {
                if(view != null) {
                    view.onQuestionsRefreshed(questionAnswerBos, nextCursor);
                }
            } else {
                if(view != null) {
                    view.onQuestionsAppended(questionAnswerBos, nextCursor);
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if(refreshing) {
                if(view != null) {
                    view.onRefreshError();
                }
            } else {
                if(view != null) {
                    view.onLoadMoreError();
                }
            }
        }
    };

    @Override
    public void attachView(AnswerListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void refresh() {
        nextCursor = null;
        refreshing = true;
        fetchQuestions();
    }

    public void refreshByCategory() {
        nextCursor = null;
        refreshing = true;
        fetchQuestionsByCategory();
    }

    public void loadMore() {
        // Keeps nextCursor so the fetch continues after the last page received.
        refreshing = false;
        fetchQuestions();
    }

    private void fetchQuestions() {
        QuestionApi.fetchFdnAnswers(nextCursor, getNavId(), questionCallback);
    }

    /**
     * Falls back to 0 when detached, the same value the fragment reports when no tab is selected.
     */
    private long getNavId() {
        return view != null ? view.getSelectedNavId() : 0;
    }

    public void loadNavs() {
        // Failures are ignored, so the view keeps whatever tabs it already shows.
        QuestionApi.fetchFoundNav(2,
                new ResponseCallback<FoundNavDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FoundNavDataEntity response) {
                        if(view != null) {
                            view.onNavsLoaded(response == null ? null : response.getList());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void fetchQuestionsByCategory() {
        QuestionApi.searchQuestionAnswers(getCategoryId(), nextCursor, questionCallback);
    }

    private String getCategoryId() {
        // Empty category when detached.
        return view != null ? view.getCategoryId() : "";
    }
}
