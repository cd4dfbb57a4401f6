/*
 * Makes each SmartTabLayout tab as a TextView built in code. The tab shows the adapter's page
 * title, centred, with 12 dp side padding, a width that wraps the title and the full height of the
 * container. Its colour follows the selected state through a ColorStateList, so a selection change
 * by the layout recolours it with no extra code. The one-argument constructor uses 14 sp for both
 * stored sizes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Tab provider for SmartTabLayout: each tab is a centered TextView with the page title, at the
 * normal text size, dark when selected and grey otherwise.
 */
public class CustomTabView implements SmartTabLayout.TabProvider {

    public final Context context;
    public final int normalTextSize;
    public final int selectedTextSize;

    public CustomTabView(Context context) {
        this(context, 14);
    }

    public CustomTabView(Context context, int textSize) {
        this(context, textSize, textSize);
    }

    public CustomTabView(Context context, int normalTextSize, int selectedTextSize) {
        this.context = context;
        this.normalTextSize = normalTextSize;
        this.selectedTextSize = selectedTextSize;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        TextView tabView = new TextView(container.getContext());
        tabView.setGravity(Gravity.CENTER);
        tabView.setText(adapter.getPageTitle(position));
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        // 12 dp in pixels at the screen's density, for example 36 px at density 3; the cast drops
        // any fraction.
        int padding = (int) (12 * container.getResources().getDisplayMetrics().density);
        tabView.setPadding(padding, 0, padding, 0);
        // States are matched in order: the selected entry first, then the empty set as the
        // fallback for every other state.
        tabView.setTextColor(new android.content.res.ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#333333"), Color.parseColor("#999999")}));
        tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tabView;
    }
}
