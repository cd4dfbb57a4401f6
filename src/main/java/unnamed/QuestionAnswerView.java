/*
 * Callbacks for a screen showing paged answers. By default showLoading3 forwards to onLoadFail,
 * and the onLoadFail and onRefreshFailed hooks do nothing.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.answer.QuestionAnswerBo;

import java.util.List;

public interface QuestionAnswerView extends BaseView {
    void showMoreAnswers(List<QuestionAnswerBo> content,String ysId);

    void showAnswers(List<QuestionAnswerBo> content,String tag);

    int getPageIndex();

    /**
     * A next page failed to load.
     */
    default void showLoading3() {
        onLoadFail();
    }

    default void onLoadFail() {
    }

    default void onRefreshFailed() {
    }

    void hideLoading();
}
