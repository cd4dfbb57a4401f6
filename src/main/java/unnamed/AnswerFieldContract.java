/*
 * Callbacks through which a view supplies question and answer ids, receives answer fields, and
 * hides loading.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.answer.AnswerFieldVerticalBo;

import java.util.List;

public interface AnswerFieldContract extends StatusCallback {

    long getQuestionId();

    long getAnswerId();

    void showAnswerFields(List<AnswerFieldVerticalBo> bos, String type);

    void hideLoading();

}
