/*
 * Binds the right-hand big recommendation entity by giving the shared big-item binder its layout;
 * the list playback logic goes straight to that base class.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingsiRecommendRightBigEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.RecommendBigItemViewBinder;
import com.weitu666.weitu.R;

public class RecommendRightBigBinder extends RecommendBigItemViewBinder<YingsiRecommendRightBigEntity> {

    public RecommendRightBigBinder(ListPlayLogic listPlayLogic) {
        super(listPlayLogic);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_found_recommend_right_big_item;
    }
}
