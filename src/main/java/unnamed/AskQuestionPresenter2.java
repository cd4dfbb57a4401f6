/*
 * Presenter for a user card list view that pages through a user search and submits a question.
 * attachView and detachView set the single view field, and every view access is null-checked, so a
 * callback that arrives after detach changes nothing. loadUserList sends back the cursor saved
 * from the previous response. askQuestion reads its three arguments from the view. On success it
 * shows a toast, posts an event and moves to the main screen.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoListEntity;
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.events.question.AskQuestionSuccessEvent;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionPresenter2 implements Presenter<UserCardListView> {

    public String nextCursor;
    public UserCardListView view;

    public ResponseCallback<UserInfoListEntity> userListCallback = new ResponseCallback<UserInfoListEntity>() {
        @Override
        public void onSuccess(int resultCode, String msg, UserInfoListEntity result) {
            if (result == null) {
                return;
            }

            // Saved before the list is checked, so the next loadUserList call continues from this
            // page.
            nextCursor = result.getNext();

            List<UserInfoEntity> userList = result.getList();
            if (userList == null) {
                // A null list is shown as empty rather than skipped, so the view still receives
                // the new cursor.
                userList = new ArrayList<>();
            }

            if (view != null) {
                view.showUsers(userList, nextCursor);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (view != null) {
                view.showEmptyState();
            }
        }
    };

    public void detachView() {
        this.view = null;
    }

    public void attachView(UserCardListView view) {
        this.view = view;
    }

    public void askQuestion() {
        // Calls view.showLoading before the request. onSuccess and onError later call
        // showProgress, which calls dismissProgress.
        hideProgress();

        ResponseCallback<AskQuestionResult> callback = new ResponseCallback<AskQuestionResult>() {
            @Override
            public void onSuccess(int resultCode, String msg, AskQuestionResult result) {
                showProgress();

                ToastUtils.showToast(AppUtils.getFormattedString(R.string.mwt_ask_success_txt, new Object[0]));

                EventBusHelper.post(new AskQuestionSuccessEvent(result));

                openMainAndFinish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                showProgress();
            }

            // Here the loading state is left as it is and the page is refreshed instead.
            @Override
            public void onBalanceNotEnough() {
                if (view != null) {
                    view.refreshPage();
                }
            }
        };

        QuestionApi.askQuestion(getQuestionContent(), getAskType(), getRewardAmount(), callback);
    }

    public final void openMainAndFinish() {
        if (view != null) {
            // Opens the main activity with tab and page arguments both 0, then finishes the
            // current screen.
            MainActivity.launchWithTabPage(view.getActivity(), 0, 0);

            view.finish();
        }
    }

    public final String getQuestionContent() {
        // Without a view, these getters fall back to an empty string, 0L or 0.
        return view != null ? view.getSearchKeyword() : "";
    }

    public void loadUserList() {
        UserApi.searchUsers(getTargetUserId(), nextCursor, userListCallback);
    }

    public final String getTargetUserId() {
        return view != null ? view.getNextCursor() : "";
    }

    public final long getRewardAmount() {
        return view != null ? view.getOffset() : 0L;
    }

    public final int getAskType() {
        return view != null ? view.getPageSize() : 0;
    }

    public final void showProgress() {
        if (view != null) {
            view.dismissProgress();
        }
    }

    public final void hideProgress() {
        if (view != null) {
            view.showLoading();
        }
    }

}
