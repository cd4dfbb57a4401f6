/*
 * Builds the found page list by registering one item binder per model class, so each entry is laid
 * out by the binder of its own class. The two big-card binders share one ListPlayLogic with the
 * adapter. The adapter is also handed to that logic as its ListDataProvider, and its own play
 * methods just forward to it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.home.YingsiRecommendEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendLeftBigEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendRightBigEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.FoundLastWeekSuperStoryItemViewBinder;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.FoundListCategoryItemViewBinder;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.FoundWeekSuperStoryItemViewBinder;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.RecommendItemViewBinder;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Adapter of the found page (HomeNewFoundListFragment): section titles, this week's super story
 * carousel, last week's strip, and the recommended posts (single cards and big cards that may
 * play a video), paged by load-more.
 */
public class FoundAdapter extends LoadMoreAdapter implements ListDataProvider {

    /**
     * Assigned before any register call, because the big-card binders take it in their
     * constructors.
     */
    public final ListPlayLogic playLogic;

    public FoundAdapter(Activity activity, RecyclerView recyclerView) {
        // The adapter passes itself in as the provider the play logic reads the list from.
        playLogic = new ListPlayLogic(activity, recyclerView, this);
        register(ListCategoryModel.class, new FoundListCategoryItemViewBinder());
        register(WeekSuperStoryModel.class, new FoundWeekSuperStoryItemViewBinder(activity));
        register(LastWeekStoryModel.class, new FoundLastWeekSuperStoryItemViewBinder());
        register(YingsiRecommendEntity.class, new RecommendItemViewBinder());
        register(YingsiRecommendLeftBigEntity.class, new RecommendLeftBigBinder(playLogic));
        register(YingsiRecommendRightBigEntity.class, new RecommendRightBigBinder(playLogic));
        register(FoundSpacerEntity.class, new SpacerBinder());
    }

    /**
     * Plays the video of the first big card that is at least half in view.
     */
    public void startAutoPlay() {
        playLogic.playVisibleItem();
    }

    /**
     * The player shows its first frame: the playing card's picture fades out over it.
     */
    public void onVideoStarted() {
        playLogic.fadeBigImage();
    }

    /**
     * A blank gap between parts of the list.
     */
    public static class SpacerBinder extends ItemViewBinder<FoundSpacerEntity, RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // A bare View needs no layout file; it fills the row width, and its height comes from
            // the divider dimension.
            View view = new View(parent.getContext());
            int height = parent.getResources().getDimensionPixelSize(R.dimen.found_recommend_divider);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Nothing to bind, since every spacer looks the same.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull FoundSpacerEntity item) {
        }
    }
}
