/*
 * Builds a list header by filling the title, more flag and click listener fields it inherits from
 * ListCategoryModel.
 */
package unnamed;

import android.view.View;

/**
 * A section title of the found list as the list builds it (see ListCategoryModel): a title, and
 * optionally a "more" link with its click.
 */
public class SectionHeaderItem extends ListCategoryModel {

    public SectionHeaderItem(String title) {
        // Shows the title only, with no more link and no click listener.
        this(title, false, null);
    }

    public SectionHeaderItem(String title, boolean showMore, View.OnClickListener listener) {
        this.title = title;
        this.showMore = showMore;
        this.listener = listener;
    }
}
