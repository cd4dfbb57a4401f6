/*
 * Multitype adapter with a single binder, LastWeekSuperStoryItemViewBinder, for SuperWeekEntity
 * items.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The sideways strip of last week's super stories on the found page.
 */
public class StorySliderAdapter extends MultiTypeAdapter {

    public StorySliderAdapter() {
        register(SuperWeekEntity.class, new LastWeekSuperStoryItemViewBinder());
    }

    /**
     * Replaces the list.
     */
    public void addItems(Items items) {
        // Replaces the whole list and redraws every row, with no per-item change animation.
        setItems(items);
        notifyDataSetChanged();
    }
}
