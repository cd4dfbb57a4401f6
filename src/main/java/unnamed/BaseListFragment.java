package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.weitu666.weitu.R;

/**
 * Base of the follow/fans/letter list tabs. The list rows report changes through these hooks;
 * a list that has nothing to do for a hook leaves it empty.
 */
public abstract class BaseListFragment extends BaseFragment {

    /**
     * The toolbar of the screen that holds this list, or null when it has none.
     */
    public CustomToolbar getToolbar() {
        Activity activity = getActivity();
        return activity == null ? null : (CustomToolbar) activity.findViewById(R.id.toolbar);
    }

    /**
     * Reloads the list.
     */
    public void refreshData() {
    }

    public void refresh() {
        refreshData();
    }

    /**
     * A recommended user row changed (e.g. was followed).
     */
    public void onRecommendUserChanged(FoundRecommendUserEntity user) {
    }

    /**
     * A tag row changed (e.g. was followed).
     */
    public void onTagChanged(TagInfoEntity tagInfo) {
    }
}
