/*
 * A list adapter for question labels whose only setup registers QuestionBgColorItemViewBinder for
 * QuestionLabelEntity items, handing it the selection listener.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.question.QuestionLabelEntity;
import com.bramelix.yingsi.ui.activitys.publish.adapter.QuestionBgColorItemViewBinder;

public class QuestionLabelAdapter extends LoadMoreAdapter {

    public interface OnLabelSelectedListener {
        void onLabelSelected(QuestionLabelEntity entity);
    }

    public QuestionLabelAdapter(OnLabelSelectedListener labelSelectedListener) {
        register(QuestionLabelEntity.class, new QuestionBgColorItemViewBinder(labelSelectedListener));
    }
}
