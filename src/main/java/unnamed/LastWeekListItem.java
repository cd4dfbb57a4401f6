/*
 * Builds the model from a week list by storing that very list as items, without copying it.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;

import java.util.List;

/**
 * Last week's super stories as the found list builds them (see LastWeekStoryModel).
 */
public class LastWeekListItem extends LastWeekStoryModel {

    public LastWeekListItem(List<SuperWeekEntity> weekList) {
        this.items = weekList;
    }
}
