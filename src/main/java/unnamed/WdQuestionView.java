/*
 * Callbacks WdQuestionPresenter makes: list pages with the cursor for the next one, errors split
 * by refresh or load-more, and the labels and share question.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.home.QuestionHotLabelEntity;
import com.bramelix.yingsi.core.bo.question.WdQuestionEntity;

import java.util.List;

/**
 * View of WdQuestionPresenter (the page of questions asked to me).
 */
public interface WdQuestionView {

    /**
     * entities may be null when the server sent no body; cursor is then empty.
     */
    void onQuestionsRefreshed(List<WdQuestionEntity> entities, String cursor);

    void onQuestionsLoaded(List<WdQuestionEntity> entities, String cursor);

    void onRefreshError();

    void onLoadError();

    void onHotLabelsLoaded(List<QuestionHotLabelEntity> hotLabels);

    void onHotLabelsEmpty();

    /**
     * The question that fills the empty page (shared to get questions).
     */
    void onShareQuestionLoaded(ShareQuestionEntity shareQuestion);

    /**
     * The share question could not be had, so the empty page can't be filled.
     */
    void onEmptyResult();

    void onItemsRemoved();

    /**
     * The server took the questions as read.
     */
    void onTabHidden();
}
