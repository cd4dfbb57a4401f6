/*
 * Runs user searches for an attached SearchView. search() cancels any running request and answers
 * an empty keyword at once with an empty list; otherwise it starts a request whose success and
 * failure both end in showSearchResult. The subscription field holds the one live request, so
 * cancel() and detachView() can stop it. Callbacks check view for null because the view may
 * already be gone.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoListEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Searches users by nickname for a SearchView. A new search cancels the one still running, so
 * the view only gets the result of the last keyword; an empty keyword clears the result without a
 * request.
 */
public class SearchPresenter implements Presenter<SearchView> {

    /**
     * True searches the people the user can send letters to, false all users.
     */
    public final boolean messageUsers;
    public SearchView view;
    public Subscription subscription;

    public SearchPresenter(boolean messageUsers) {
        this.messageUsers = messageUsers;
    }

    @Override
    public void attachView(SearchView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        cancel();
        view = null;
    }

    public void attach(SearchView view) {
        attachView(view);
    }

    public void detach() {
        detachView();
    }

    public void search(final String keyword) {
        // Cancelling first unsubscribes a slow answer for an older keyword before the new request
        // starts, so only the newest keyword reaches the view.
        cancel();
        if (TextUtils.isEmpty(keyword)) {
            if (view != null) {
                view.showSearchResult(new ArrayList<UserInfoEntity>(), keyword);
            }
            return;
        }
        ResultCallback2<UserInfoListEntity> callback = new ResultCallback2<UserInfoListEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoListEntity data) {
                // A null body and a null list both become an empty list, so the view never
                // receives null.
                List<UserInfoEntity> users = data != null && data.getList() != null ? data.getList() : new ArrayList<UserInfoEntity>();
                if (view != null) {
                    view.showSearchResult(users, keyword);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed search shows as nothing found.
                if (view != null) {
                    view.showSearchResult(new ArrayList<UserInfoEntity>(), keyword);
                }
            }
        };
        // The all-users search sends an empty string as its second parameter.
        subscription = messageUsers ? UserApi.searchUsersByName(keyword, callback) : UserApi.searchUsers(keyword, "", callback);
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
