/*
 * Drives an ask-question screen: it reads the content, question id and time limit from the
 * attached view, sends the question through QuestionApi, and loads question tips and a
 * cursor-paged list of users to ask. Every view call is null-checked, because the view is null
 * before attachView and after detachView, and API callbacks can arrive in either state. The cursor
 * field is state shared by refresh, loadMore and the load callbacks, which store the server's next
 * cursor into it.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.answer.FoundRecommendUserDataEntity;
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserEntity;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserList;
import com.bramelix.yingsi.core.bo.question.QuestionTip;
import com.bramelix.yingsi.core.bo.question.QuestionTipList;
import com.bramelix.yingsi.core.events.question.AskQuestionSuccessEvent;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionPresenter implements Presenter<AskQuestionView> {

    /**
     * Null before attachView and after detachView; each use checks it, since async callbacks may
     * land after the screen has detached.
     */
    private AskQuestionView view;

    @Override
    public void attachView(AskQuestionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * With no attached view these getters fall back to empty content, question id "0" and time
     * limit 0.
     */
    private String getQuestionContent() {
        if (view != null) {
            return view.getQuestionContent();
        } else {
            return "";
        }
    }

    /**
     * "0" keeps Long.parseLong in askQuestion from failing when no view is attached.
     */
    private String getQuestionId() {
        if (view != null) {
            return view.getQuestionId();
        } else {
            return "0";
        }
    }

    private int getTimeLimit() {
        if (view != null) {
            return view.getTimeLimit();
        } else {
            return 0;
        }
    }

    private void showLoading() {
        if (view != null) {
            view.showLoadingDialog();
        }
    }

    private void hideLoading() {
        if (view != null) {
            view.dismissLoadingDialog();
        }
    }

    /**
     * Shows tips only when the response has a non-empty list; a null body, an empty list and
     * errors all leave the view untouched.
     */
    public void loadQuestionTips() {
        QuestionApi.fetchQuestionTips(new ResultCallback2<QuestionTipList>() {
            @Override
            public void onSuccess(int status, String desc, QuestionTipList data) {
                if (data == null) {
                    return;
                }
                List<QuestionTip> questionTipList = data.getList();
                if (CollectionUtils.isEmpty(questionTipList)) {
                    return;
                }

                if (view != null) {
                    view.showQuestionTips(questionTipList);
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    public void askQuestion() {
        // Long.parseLong throws NumberFormatException if the view's id is null or not a decimal
        // long; this happens before showLoading, so no dialog is left open.
        long questionId = Long.parseLong(getQuestionId());
        String content = getQuestionContent();

        // The loading dialog opens here and is closed in onSuccess and onError.
        showLoading();
        QuestionApi.askQuestion(content, getTimeLimit(), questionId, new ResponseCallback<AskQuestionResult>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.onAskStart();
                }
            }

            @Override
            public void onSuccess(int status, String desc, AskQuestionResult data) {
                hideLoading();

                // Success is announced by a toast and by an AskQuestionSuccessEvent carrying the
                // server result on the event bus; the view itself gets no call.
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.mwt_ask_success_txt));
                EventBusHelper.post(new AskQuestionSuccessEvent(data));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            // Only forwarded to the view; this callback does not close the loading dialog.
            @Override
            public void onBalanceNotEnough() {
                if (view != null) {
                    view.onBalanceNotEnough();
                }
            }
        });
    }

    /**
     * Sends the question from the list of users to ask (the user tapped there).
     */
    public void submit() {
        askQuestion();
    }

    // ---- the list of users to ask (recommended answerers or my friends), paged by cursor ----

    private String cursor = "";

    /**
     * An empty cursor means the first page; refresh resets it so the request starts over and its
     * result replaces the list through setData.
     */
    public void refresh() {
        cursor = "";
        loadUsers(true);
    }

    /**
     * Continues from the cursor stored by the last successful load, and the result is appended
     * through appendData.
     */
    public void loadMore() {
        loadUsers(false);
    }

    private void loadUsers(final boolean refresh) {
        // Type 1 lists invite-reply users; any other type, or no attached view, loads recommended
        // users.
        if (view != null && view.getType() == 1) {
            QuestionApi.fetchInviteReplyUsers(cursor, new ResponseCallback<InviteReplyQuestionUserList>() {
                @Override
                public void onSuccess(int code, String msg, InviteReplyQuestionUserList data) {
                    // Each invite entry is wrapped in a FoundRecommendUserEntity carrying only its
                    // user info, so both branches hand the view one item type; a null body or list
                    // yields an empty list.
                    List<FoundRecommendUserEntity> users = new ArrayList<>();
                    if (data != null && data.getList() != null) {
                        for (InviteReplyQuestionUserEntity friend : data.getList()) {
                            FoundRecommendUserEntity user = new FoundRecommendUserEntity();
                            user.setUserInfo(friend.getUserInfo());
                            users.add(user);
                        }
                    }
                    // A null body passes an empty next cursor, so the following loadMore fetches
                    // the first page again.
                    onUsersLoaded(refresh, users, data != null ? data.getNext() : "");
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    onUsersFailed(refresh);
                }
            });
        } else {
            QuestionApi.fetchRecommendUsers(cursor, 0, new ResponseCallback<FoundRecommendUserDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, FoundRecommendUserDataEntity data) {
                    // Unlike the invite branch, a null body here passes a null user list to the
                    // view.
                    onUsersLoaded(refresh, data != null ? data.getList() : null, data != null ? data.getNext() : "");
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    onUsersFailed(refresh);
                }
            });
        }
    }

    private void onUsersLoaded(boolean refresh, List<FoundRecommendUserEntity> users, String next) {
        // The cursor is stored before the view check, so paging state advances even if the view
        // detached meanwhile.
        cursor = next;
        if (view == null) {
            return;
        }
        if (refresh) {
            view.setData(users, next);
        } else {
            view.appendData(users, next);
        }
    }

    /**
     * A failed refresh ends the refresh indicator and also reports a load-more failure; a failed
     * load-more reports only the latter. The cursor is left as it was, so a retried loadMore asks
     * for the same page.
     */
    private void onUsersFailed(boolean refresh) {
        if (view == null) {
            return;
        }
        if (refresh) {
            view.onRefreshComplete();
        }
        view.onLoadMoreFailed();
    }

}
