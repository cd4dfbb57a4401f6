/*
 * Keeps a cursor and a no-more flag across calls. Attach a MediaView first; each loadMore then
 * asks WeiTuApi for the next page using the view's cId and fdnId, and hands the result to
 * showEntities followed by onLoadFinished. Calls made while no view is attached are ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.answer.AnswerFieldHorizontalDataBo;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.ArrayList;

/**
 * Pages the answers of one question field (fdnId) after the answer (cId) the pager started with.
 */
public class MediaPresenter {

    private MediaView view;
    /**
     * Empty before the first page, so the server returns the start; after that, it holds the
     * server's next cursor.
     */
    private String cursor = "";
    private boolean noMore;

    public void attach(MediaView view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public void loadMore() {
        if (view == null) {
            return;
        }
        // After the last page no request is made, but the view still gets an empty list and
        // onLoadFinished, so every call ends its load.
        if (noMore) {
            view.showEntities(new ArrayList<YingSiMainEntity>(), "");
            view.onLoadFinished();
            return;
        }
        WeiTuApi.getAnswerFieldHorizontal(cursor, view.getCid(), view.getFdnId(), new ResponseCallback<AnswerFieldHorizontalDataBo>() {
            @Override
            public void onSuccess(int code, String msg, AnswerFieldHorizontalDataBo data) {
                cursor = data != null ? data.getNext() : "";
                // A null reply or an empty next cursor marks the end.
                noMore = TextUtils.isEmpty(cursor);
                // The view may have been detached while the request ran; the cursor is still
                // advanced.
                if (view != null) {
                    view.showEntities(data != null && data.getList() != null ? data.getList()
                            : new ArrayList<YingSiMainEntity>(), cursor);
                    view.onLoadFinished();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view != null) {
                    // The cursor and the flag are kept, so the next loadMore retries the same
                    // page.
                    view.showEntities(new ArrayList<YingSiMainEntity>(), cursor);
                    view.onLoadFinished();
                }
            }
        });
    }
}
