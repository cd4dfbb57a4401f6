/*
 * Holds at most one running request in subscription. query cancels it, then either answers an
 * empty keyword directly or stores the new Subscription from TagApi. The callbacks check the view
 * for null, and detachView cancels the request and drops the view, so no result reaches a detached
 * view. attach, detach and searchTags only forward to the Presenter methods and to query.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagRecommendDataEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Searches topic tags by text for a TagListView. A new search cancels the one still running, so
 * the view only gets the result of the last keyword. An empty keyword gives the recommended tags
 * when the presenter was made with recommendWhenEmpty (the publish screen's "#" list), else an
 * empty result without a request.
 */
public class TagSearchPresenter implements Presenter<TagListView> {

    public final boolean recommendWhenEmpty;
    public TagListView view;
    public Subscription subscription;

    public TagSearchPresenter() {
        this(false);
    }

    public TagSearchPresenter(boolean recommendWhenEmpty) {
        this.recommendWhenEmpty = recommendWhenEmpty;
    }

    @Override
    public void attachView(TagListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The request is cancelled before the view is cleared, so no callback runs against a view
        // that is gone.
        cancel();
        view = null;
    }

    public void attach(TagListView view) {
        attachView(view);
    }

    public void detach() {
        detachView();
    }

    public void query(final String keyword) {
        // Cancelling first keeps an older, slower response from overwriting the result for this
        // keyword.
        cancel();
        if (TextUtils.isEmpty(keyword) && !recommendWhenEmpty) {
            if (view != null) {
                // The view still gets an empty list, so it can clear the tags of an earlier
                // search.
                view.showTags(new ArrayList<TagInfoEntity>(), keyword);
            }
            return;
        }
        ResultCallback2<TagRecommendDataEntity> callback = new ResultCallback2<TagRecommendDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, TagRecommendDataEntity data) {
                // A null body or a null list is shown as an empty list, not as an error.
                List<TagInfoEntity> tags = data != null && data.getList() != null ? data.getList() : new ArrayList<TagInfoEntity>();
                if (view != null) {
                    view.showTags(tags, keyword);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showError(e, keyword);
                }
            }
        };
        // An empty keyword reaches this line only when recommendWhenEmpty is set, and it then asks
        // for recommended tags instead of running a search.
        subscription = TextUtils.isEmpty(keyword) ? TagApi.loadRecommendTags("", callback) : TagApi.searchTags(keyword, callback);
    }

    public void searchTags(String keyword) {
        query(keyword);
    }

    /**
     * After the first call subscription is null, so calling this again does nothing.
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
