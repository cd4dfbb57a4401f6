/*
 * Pages the vertical answer fields with a server cursor. Each loadMore sends the stored cursor
 * together with the view's answer and question ids, keeps the reply's next cursor and hands the
 * page and that cursor to the view. attachView must come first, since loadMore does nothing
 * without a view, and detachView makes late replies drop their result.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.answer.AnswerFieldVerticalBo;
import com.bramelix.yingsi.core.bo.answer.AnswerFieldVerticalDataBo;

import java.util.ArrayList;

/**
 * Pages the answer fields (one vertical page per question field, each holding its answers) that
 * follow the answer the screen was opened on.
 */
public class AnswerMediaPresenter implements Presenter<AnswerFieldContract> {

    private AnswerFieldContract view;
    /**
     * Empty for the first request. Example: the reply's next is "abc", so the second request sends
     * "abc"; when a later reply's next is empty, noMore turns true.
     */
    private String cursor = "";
    private boolean noMore;

    @Override
    public void attachView(AnswerFieldContract view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadMore() {
        if (view == null) {
            return;
        }
        // After the last page, every call returns an empty list and an empty cursor at once,
        // without contacting the server.
        if (noMore) {
            // Lets the screen ask again later without a request.
            view.showAnswerFields(new ArrayList<AnswerFieldVerticalBo>(), "");
            return;
        }
        WeiTuApi.getAnswerFieldVertical(cursor, view.getAnswerId(), view.getQuestionId(), new ResponseCallback<AnswerFieldVerticalDataBo>() {
            @Override
            public void onSuccess(int code, String msg, AnswerFieldVerticalDataBo data) {
                // A null data counts as the last page: the cursor becomes empty and noMore turns
                // true.
                cursor = data != null ? data.getNext() : "";
                noMore = TextUtils.isEmpty(cursor);
                // Checked again because the view may have been detached while the request was in
                // flight.
                if (view != null) {
                    view.showAnswerFields(data != null && data.getList() != null ? data.getList()
                            : new ArrayList<AnswerFieldVerticalBo>(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The cursor and noMore stay as they were, so the next loadMore asks for the same
                // page again.
                super.onFailure(error);
                if (view != null) {
                    view.showAnswerFields(new ArrayList<AnswerFieldVerticalBo>(), cursor);
                    view.hideLoading();
                }
            }
        });
    }
}
