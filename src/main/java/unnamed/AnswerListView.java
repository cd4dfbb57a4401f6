/*
 * Every default method is one of a pair that forwards to its partner, so QuestionAnswerPresenter
 * can call either spelling and reach whichever one a screen overrides. A view must override at
 * least one member of every pair it can receive. With neither overridden, the two defaults call
 * each other until a StackOverflowError.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.answer.QuestionAnswerBo;
import com.bramelix.yingsi.core.bo.home.FoundNavEntity;

import java.util.List;

/**
 * View of QuestionAnswerPresenter: a page of answers replacing or extending the list, the
 * failures, the navigation strip, and the nav id / keyword the requests are built from. The
 * screens spell each member one of two ways (QuestionAnswerFragment the presenter's, the search
 * results page AnswerListFragment the other); each spelling calls the other one, and every view
 * implements one of them.
 */
public interface AnswerListView extends BaseView {

    /**
     * First page: replaces the list. An empty or null cursor means there is no next page.
     */
    default void onQuestionsRefreshed(List<QuestionAnswerBo> list, String nextCursor) {
        // Reaches a screen that overrides replaceAnswers; a screen that overrides this method
        // instead gets the call directly, and replaceAnswers then comes back here.
        replaceAnswers(list, nextCursor);
    }

    default void replaceAnswers(List<QuestionAnswerBo> list, String nextCursor) {
        onQuestionsRefreshed(list, nextCursor);
    }

    /**
     * Next page: appended to the list.
     */
    default void onQuestionsAppended(List<QuestionAnswerBo> list, String nextCursor) {
        appendAnswers(list, nextCursor);
    }

    default void appendAnswers(List<QuestionAnswerBo> list, String nextCursor) {
        onQuestionsAppended(list, nextCursor);
    }

    default void onRefreshError() {
        // onRefreshError and onRefreshDone are one event under two names, sent when the first page
        // fails; a screen overrides whichever name it uses.
        onRefreshDone();
    }

    default void onRefreshDone() {
        onRefreshError();
    }

    default void onLoadMoreError() {
        // Same pairing for a failed next page: showLoadError and onLoadMoreError reach the same
        // override.
        showLoadError();
    }

    default void showLoadError() {
        onLoadMoreError();
    }

    default void onNavsLoaded(List<FoundNavEntity> list) {
        onNavEntitiesLoaded(list);
    }

    default void onNavEntitiesLoaded(List<FoundNavEntity> list) {
        onNavsLoaded(list);
    }

    /**
     * Id of the selected navigation item (question field), 0 for all.
     */
    default long getSelectedNavId() {
        // getStartPage forwards back here, so both names return the nav id the screen supplies.
        return getStartPage();
    }

    default long getStartPage() {
        return getSelectedNavId();
    }

    /**
     * The text answers are searched by.
     */
    default String getCategoryId() {
        // getKeyword and getCategoryId return the same search text, so overriding either one
        // serves both callers.
        return getKeyword();
    }

    default String getKeyword() {
        return getCategoryId();
    }
}
