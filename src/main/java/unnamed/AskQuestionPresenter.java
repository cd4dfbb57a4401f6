package unnamed;

import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.bo.question.QuestionTip;
import com.bramelix.yingsi.core.bo.question.QuestionTipList;
import com.bramelix.yingsi.core.events.question.AskQuestionSuccessEvent;
import com.weitu666.weitu.R;

import java.util.List;

/**
 * Presenter for the ask-question screen. Every view access is null-checked because network
 * callbacks can arrive after detachView().
 */
public class AskQuestionPresenter implements Presenter<AskQuestionView> {

    private AskQuestionView view;

    @Override
    public void attachView(AskQuestionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    private String getQuestionContent() {
        if (view != null) {
            return view.getQuestionContent();
        } else {
            return "";
        }
    }

    private String getQuestionId() {
        if (view != null) {
            return view.getQuestionId();
        } else {
            // The "0" fallback keeps Long.parseLong in askQuestion from throwing when no view is
            // attached.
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
            view.showLoading();
        }
    }

    private void hideLoading() {
        if (view != null) {
            view.dismissProgress();
        }
    }

    public void loadQuestionTips() {
        QuestionApi.fetchQuestionTips(new ResultCallback2<QuestionTipList>() {
            @Override
            public void onSuccess(int status, String desc, QuestionTipList data) {
                // Null data or an empty list leaves the current tips unchanged. onError below
                // ignores failures the same way.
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
        // The view must return a decimal long id. Anything else throws NumberFormatException
        // before loading is shown.
        long questionId = Long.parseLong(getQuestionId());
        String content = getQuestionContent();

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
                // The toast and the success event are posted even if the view has already been
                // detached.
                hideLoading();

                ToastUtils.showToast(AppUtils.getFormattedString(R.string.mwt_ask_success_txt));
                EventBusHelper.post(new AskQuestionSuccessEvent(data));
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base callback's error handling first, then hides the spinner.
                super.onError(e);
                hideLoading();
            }
        });
    }

}
