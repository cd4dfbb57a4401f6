/*
 * Load-more adapter that draws TagHeaderItem entries with that class's own Binder and
 * TagCategoryEntity entries as category rows. One flat item list holds both types in display
 * order.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.search.TagCategoryEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.search.SearchHotTagCategoryItemViewBinder;

/**
 * The hot tag categories of the found search (a title, then one row per tag with a strip of its
 * posts), paged by load-more.
 */
public class TagAdapter extends LoadMoreAdapter {

    public TagAdapter() {
        register(TagHeaderItem.class, new TagHeaderItem.Binder());
        register(TagCategoryEntity.class, new SearchHotTagCategoryItemViewBinder());
    }
}
