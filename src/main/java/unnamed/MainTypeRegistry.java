/*
 * Load-more adapter that registers item adapters for YingSiMainEntity and TagCategoryItem when
 * constructed.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

public class MainTypeRegistry extends LoadMoreAdapter {

    public MainTypeRegistry() {
        register(YingSiMainEntity.class, new TagImageAdapter());
        register(TagCategoryItem.class,new TagCategoryEnterAdapter());
    }

}
