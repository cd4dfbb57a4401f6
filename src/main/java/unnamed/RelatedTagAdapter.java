/*
 * A MultiTypeAdapter with TagInfoEntity rows bound by RelatedTagItemViewBinder, which is also
 * handed this adapter.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.ui.activitys.tag.adapter.RelatedTagItemViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The related tags strip of a tag's page.
 */
public class RelatedTagAdapter extends MultiTypeAdapter {

    public RelatedTagAdapter() {
        register(TagInfoEntity.class, new RelatedTagItemViewBinder(this));
    }

    /**
     * Replaces the list.
     */
    public void addItems(Items items) {
        setItems(items);
        // setItems only swaps the backing list, so the full refresh is what redraws it.
        notifyDataSetChanged();
    }
}
