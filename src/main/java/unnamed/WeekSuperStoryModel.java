/*
 * Holds the pages of one carousel; null pages count as no pages.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;

import java.util.List;

/**
 * 发现页“超级周”轮播项
 */
public class WeekSuperStoryModel {
    public List<SuperWeekEntity> pages;

    /**
     * The indicator shows only when there is more than one page.
     */
    public boolean isIndicatorVisible() {
        return pages != null && pages.size() > 1;
    }
}
