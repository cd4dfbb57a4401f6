/*
 * Gives the shared big-card binder the left-picture layout; binding and the ListPlayLogic it is
 * handed are used by RecommendBigItemViewBinder.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingsiRecommendLeftBigEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.RecommendBigItemViewBinder;
import com.weitu666.weitu.R;

/**
 * The big card with its big picture on the left (see RecommendRightBigBinder).
 */
public class RecommendLeftBigBinder extends RecommendBigItemViewBinder<YingsiRecommendLeftBigEntity> {

    public RecommendLeftBigBinder(ListPlayLogic listPlayLogic) {
        super(listPlayLogic);
    }

    @Override
    public int getLayoutResId() {
        // The layout is the only thing this class decides; all binding is inherited.
        return R.layout.list_found_recommend_left_big_item;
    }
}
