/*
 * A plain holder whose only state is a public list of week entries.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;

import java.util.List;

/**
 * 发现页“上期回顾”横向列表项
 */
public class LastWeekStoryModel {
    public List<SuperWeekEntity> items;
}
