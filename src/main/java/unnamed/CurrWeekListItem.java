/*
 * A WeekSuperStoryModel whose second constructor sets the inherited pages list directly; the
 * no-argument form leaves pages as the parent sets it.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;

import java.util.List;

/**
 * This week's super stories as the found list builds them (see WeekSuperStoryModel).
 */
public class CurrWeekListItem extends WeekSuperStoryModel {

    public CurrWeekListItem() {
    }

    public CurrWeekListItem(List<SuperWeekEntity> weekList) {
        this.pages = weekList;
    }
}
