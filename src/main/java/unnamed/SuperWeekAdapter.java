/*
 * Load-more adapter that draws WeekTitleItem entries as week titles and SuperWeekEntity entries as
 * story rows. One flat item list that mixes both, in order, produces the grouped weeks.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.weekstory.WeekSuperStoryItemViewBinder;
import com.bramelix.yingsi.ui.activitys.home.adapter.weekstory.WeekSuperStoryTitleItemViewBinder;

/**
 * The earlier weeks' super stories (WeekSuperStoryListActivity): a title row per week, then that
 * week's stories, paged by load-more.
 */
public class SuperWeekAdapter extends LoadMoreAdapter {

    public SuperWeekAdapter() {
        register(WeekTitleItem.class, new WeekSuperStoryTitleItemViewBinder());
        register(SuperWeekEntity.class, new WeekSuperStoryItemViewBinder());
    }
}
