/*
 * A MultiTypeAdapter whose rows are RecommendUserItemEntity items bound by
 * FoundRecommendUserItemViewBinder, fully redrawn on each new list.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.recommend_user.FoundRecommendUserItemViewBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Horizontal strip of one group of recommended users (avatar, name, three recent media).
 */
public class RecommendGroupAdapter extends MultiTypeAdapter {

    public RecommendGroupAdapter() {
        register(RecommendUserItemEntity.class, new FoundRecommendUserItemViewBinder());
    }

    /**
     * Shows the new users at once.
     */
    @Override
    public void setItems(@NonNull List<?> items) {
        super.setItems(items);
        // RecommendUserItemDelegate keeps one instance per recycled row and swaps in whole lists,
        // so a full refresh is what keeps a previous group's cells from showing.
        notifyDataSetChanged();
    }
}
