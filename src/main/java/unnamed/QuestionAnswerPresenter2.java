/*
 * Loads a user's answers page by page for an attached QuestionAnswerView. refresh clears the
 * cursor and loadMore keeps it; both call requestPage, which fetches with the view's page index
 * and the saved cursor. The shared callback stores the returned next cursor and passes the results
 * to the view. The refreshing flag decides which view method receives data or errors, and every
 * view call is skipped after detachView.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.answer.QuestionAnswerBo;
import com.bramelix.yingsi.core.bo.answer.QuestionAnswerDataBo;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerPresenter2 implements Presenter<QuestionAnswerView> {

    public QuestionAnswerView view;

    public boolean refreshing;
    public String nextCursor;

    public ResponseCallback<QuestionAnswerDataBo> callback = new ResponseCallback<QuestionAnswerDataBo>() {
        @Override
        public void onSuccess(int statusCode, String statusMessage, QuestionAnswerDataBo data) {
            // A null body changes nothing, not even the saved cursor.
            if (data == null) {
                return;
            }
            nextCursor = data.getNext();
            List<QuestionAnswerBo> questionAnswerList = data.getList();
            // A missing list is replaced with an empty one, so the view always gets a non-null
            // list.
            if (questionAnswerList == null) {
                questionAnswerList = new ArrayList<>();
            }
            if (refreshing) {
                if (view != null) {
                    view.showMoreAnswers(questionAnswerList, nextCursor);
                }
            } else {
                if (view != null) {
                    view.showAnswers(questionAnswerList, nextCursor);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (refreshing) {
                if (view != null){
                    view.hideLoading();
                }
            } else {
                if (view != null){
                    view.showLoading3();
                }
            }
        }
    };

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(QuestionAnswerView view) {
        this.view = view;
    }


    public void refresh() {
        nextCursor = null;
        refreshing = true;
        requestPage();
    }

    public void loadMore() {
        refreshing = false;
        requestPage();
    }

    public final void requestPage() {
        QuestionApi.fetchUserAnswers(currentPage(), nextCursor, callback);
    }

    public final int currentPage() {
        // With no view attached, the page index is 0.
        return view != null ? view.getPageIndex() : 0;
    }

}
