/*
 * Default methods chain from the names AskQuestionPresenter reads down to fallbacks that end in
 * constants, so each screen overrides the link that matches its own data and leaves the rest.
 * Because every chain ends in a value, a screen that overrides nothing yields empty text, amount 0
 * and user 0.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.question.QuestionTip;

import java.util.List;

/**
 * View of AskQuestionPresenter. Two screens implement it: the ask screen (question text, target
 * user, amount typed, tips) and the list of users to ask (the question and amount it was given,
 * the user tapped, the list). Each spells the question, the user and the amount its own way; the
 * defaults hand the presenter's spelling to the screen's one.
 */
public interface AskQuestionView {

    /**
     * showLoading, dismissProgress and finish have no default, so every implementing screen must
     * supply them.
     */
    void showLoading();

    void dismissProgress();

    /**
     * The loading shown while a question is sent (the list screen's showLoading covers its list).
     */
    default void showLoadingDialog() {
        showLoading();
    }

    default void dismissLoadingDialog() {
        dismissProgress();
    }

    void finish();

    default String getQuestionContent() {
        return getQuestionText();
    }

    /**
     * The first override along the chain wins: a screen that overrides getQuestionText never
     * reaches getText.
     */
    default String getQuestionText() {
        return getText();
    }

    default String getText() {
        return "";
    }

    /**
     * The amount of the question (gems), as a decimal string.
     */
    default String getQuestionId() {
        return getAskValue();
    }

    default String getAskValue() {
        // Example: getQuestionMoney returning 500 gives "500"; with no override the presenter
        // reads "0".
        return String.valueOf(getQuestionMoney());
    }

    default long getQuestionMoney() {
        return 0L;
    }

    /**
     * The user asked (0: nobody in particular).
     */
    default int getTimeLimit() {
        return getTargetUserId();
    }

    default int getTargetUserId() {
        // The chain ends at getUserId, which returns 0 unless a screen overrides it.
        return getUserId();
    }

    default int getUserId() {
        return 0;
    }

    default void onAskStart() {
    }

    default void onBalanceNotEnough() {
        // Forwards, so a screen can show its own message for a low balance; by default nothing
        // happens.
        showInsufficientBalance();
    }

    default void showInsufficientBalance() {
    }

    default void showQuestionTips(List<QuestionTip> tipList) {
    }

    /**
     * Which users the list shows: 0 recommended answerers, 1 my friends.
     */
    default int getType() {
        return 0;
    }

    default void setData(List<FoundRecommendUserEntity> userList, String cursor) {
    }

    default void appendData(List<FoundRecommendUserEntity> userList, String cursor) {
    }

    default void onLoadMoreFailed() {
    }

    default void onRefreshComplete() {
    }
}
