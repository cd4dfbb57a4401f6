/*
 * Walks up the parent chain from a view.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager helpers.
 */
public class ViewPagerUtils {

    /**
     * The nearest ViewPager among the view's ancestors, or null when there is none.
     */
    public static ViewPager findParentViewPager(View view) {
        // Starts from the parent, so a ViewPager passed in is not returned itself; a null view or
        // a detached one gives null.
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null) {
            if (parent instanceof ViewPager) {
                return (ViewPager) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
