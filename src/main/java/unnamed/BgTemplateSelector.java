package unnamed;

import com.bramelix.yingsi.core.bo.question.QuestionTemplateEntity;

/**
 * Remembers which question background template is selected, shared by the template rows so each
 * can tell whether it is the selected one.
 */
public class BgTemplateSelector {

    public interface OnBgSelectedListener {

        /**
         * @param template the chosen template, null when custom is true
         * @param custom true when the user chose to pick an own picture instead of a template
         */
        void onBgSelected(QuestionTemplateEntity template, boolean custom);
    }

    public QuestionTemplateEntity selected;

    /**
     * The selected template, or null before any selection.
     */
    public QuestionTemplateEntity getSelected() {
        return selected;
    }

    public void select(QuestionTemplateEntity template) {
        this.selected = template;
    }
}
