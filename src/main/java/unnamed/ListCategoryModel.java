/*
 * Plain holder of a category title, whether to show a more link, and its click listener.
 */
package unnamed;

import android.view.View;

/**
 * 发现页分类标题项
 */
public class ListCategoryModel {
    public String title;
    public boolean showMore;
    /**
     * 点击“更多”
     */
    public View.OnClickListener listener;
}
