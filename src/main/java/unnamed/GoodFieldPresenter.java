/*
 * The presenter holds its view in a public field between attachView and detachView, and every
 * reply checks that field first, so a reply that arrives after detach is dropped. Loading treats a
 * null reply, an empty list and a failure alike and shows the empty state for all three. Deleting
 * shows progress and dismisses it on both outcomes, and tells the view to drop the field only on
 * success.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.GoodFieldDataBo;

/**
 * Loads the good-at fields (each marked selected or not for the user, and created by the user or
 * not) and deletes a field the user created.
 */
public class GoodFieldPresenter implements Presenter<GoodFieldView> {

    public GoodFieldView view;

    @Override
    public void attachView(GoodFieldView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadGoodFields() {
        FoundRecommendApi.fetchGoodFields(new ResponseCallback<GoodFieldDataBo>() {
            @Override
            public void onSuccess(int code, String msg, GoodFieldDataBo data) {
                if (view == null) {
                    return;
                }
                if (data == null || CollectionUtils.isEmpty(data.getList())) {
                    view.showEmptyState();
                } else {
                    view.showGoodFields(data.getList());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // super.onFailure keeps ResponseCallback's own failure handling before the view is
                // told.
                super.onFailure(e);
                if (view != null) {
                    view.showEmptyState();
                }
            }
        });
    }

    /**
     * Deletes a field the user created; on success the view drops it.
     */
    public void deleteGoodField(final GoodFieldBo field) {
        if (view != null) {
            view.showLoading();
        }
        // field must not be null: its id is read before the request is sent, and the same object
        // is handed back to the view on success.
        QuestionApi.deleteGoodField(field.getFdnId(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (view != null) {
                    view.dismissProgress();
                    view.onGoodFieldDeleted(field);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (view != null) {
                    view.dismissProgress();
                }
            }
        });
    }
}
