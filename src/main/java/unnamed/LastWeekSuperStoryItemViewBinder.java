/*
 * List item binder that keeps the week story binder's behavior but sets the praise page id to
 * PAGE_13_FOUND and uses the last-week story item layout.
 */
package unnamed;

import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.ui.activitys.home.adapter.weekstory.WeekSuperStoryItemViewBinder;
import com.weitu666.weitu.R;

/**
 * 7日故事-上周故事Item
 */

public class LastWeekSuperStoryItemViewBinder extends WeekSuperStoryItemViewBinder {

    public LastWeekSuperStoryItemViewBinder() {
        pageId = PraiseEvent.PAGE_13_FOUND;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_last_week_super_story_item;
    }
}
