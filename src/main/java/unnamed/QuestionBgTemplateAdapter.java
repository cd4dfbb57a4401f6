/*
 * Shows background templates and the own-picture cell through two binders that share one listener.
 * The shared BgTemplateSelector holds the current template for the template binder. Every report
 * redraws the row before it reaches the caller's listener.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.question.QuestionTemplateEntity;
import com.bramelix.yingsi.ui.activitys.publish.adapter.QuestionBgCustomItemViewBinder;
import com.bramelix.yingsi.ui.activitys.publish.adapter.QuestionBgTemplateItemViewBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Row of question background templates (and the "own picture" cell). A tap on a template marks
 * it and reports it (isChoose false); the own-picture cell reports null with isChoose true.
 */
public class QuestionBgTemplateAdapter extends MultiTypeAdapter {

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(QuestionTemplateEntity entity, boolean isChoose);
    }

    /**
     * Shared with the template binder, so setSelectedTemplate and taps change the same selection.
     */
    public final BgTemplateSelector selector = new BgTemplateSelector();

    public QuestionBgTemplateAdapter(final OnTemplateSelectedListener listener) {
        BgTemplateSelector.OnBgSelectedListener bgListener = new BgTemplateSelector.OnBgSelectedListener() {
            @Override
            public void onBgSelected(QuestionTemplateEntity template, boolean custom) {
                // Redraws first, so the new mark is on screen when the caller reacts.
                notifyDataSetChanged();
                listener.onTemplateSelected(template, custom);
            }
        };
        register(QuestionTemplateEntity.class, new QuestionBgTemplateItemViewBinder(selector, bgListener));
        register(QuestionBgCustomEntity.class, new QuestionBgCustomItemViewBinder(bgListener));
    }

    public void setSelectedTemplate(QuestionTemplateEntity template) {
        // Changes only the selector; the mark appears when rows are next bound, e.g. by setItems.
        selector.select(template);
    }

    @Override
    public void setItems(List<?> items) {
        super.setItems(items);
        // The redraw follows, so the new list shows at once.
        notifyDataSetChanged();
    }
}
