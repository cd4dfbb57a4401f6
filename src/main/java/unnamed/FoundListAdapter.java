/*
 * Registers binders for single and big recommended cards and routes video play through one
 * ListPlayLogic that it shares with the big-card binders. The hidden flag gates playback: hiding
 * stops the current video at once, and playCurrent does nothing until the page is shown again.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.home.YingsiRecommendEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendLeftBigEntity;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendRightBigEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.RecommendItemViewBinder;

/**
 * Adapter of one class page of the older found tab (HomeFoundListFragment): recommended posts as
 * single cards and big cards that may play a video, paged by load-more. While the page is hidden
 * nothing plays.
 */
public class FoundListAdapter extends LoadMoreAdapter implements ListDataProvider {

    public ListPlayLogic playLogic;
    public boolean hidden;

    public FoundListAdapter(Activity activity, RecyclerView recyclerView) {
        playLogic = new ListPlayLogic(activity, recyclerView, this);
        register(YingsiRecommendEntity.class, new RecommendItemViewBinder());
        register(YingsiRecommendLeftBigEntity.class, new RecommendLeftBigBinder(playLogic));
        register(YingsiRecommendRightBigEntity.class, new RecommendRightBigBinder(playLogic));
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        // Showing the page again does not resume play by itself; playCurrent must be called after
        // setHidden(false).
        if (hidden) {
            playLogic.stopPlaying();
        }
    }

    /**
     * Plays the video of the first big card that is at least half in view.
     */
    public void playCurrent() {
        if (!hidden) {
            playLogic.playVisibleItem();
        }
    }

    /**
     * The player shows its first frame: the playing card's picture fades out over it.
     */
    public void retry() {
        // Unlike playCurrent, this is not gated by hidden.
        playLogic.fadeBigImage();
    }
}
