/*
 * Holds one tag entity as a list item; the final field is set once in the constructor and never
 * changed afterwards.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.search.TagCategoryEntity;

/**
 * The last cell of a hot tag category's strip: opens that tag's page.
 */
public class TagCategoryItem {

    public final TagCategoryEntity tag;

    public TagCategoryItem(TagCategoryEntity tag) {
        this.tag = tag;
    }
}
