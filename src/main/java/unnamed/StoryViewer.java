/*
 * Groups three callback interfaces used between the story pager and its screen; the class itself
 * cannot be instantiated.
 */
package unnamed;

import android.view.View;

import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

/**
 * Callbacks of the story pager (StoryPagerAdapter) to the screen showing it.
 */
public final class StoryViewer {

    /**
     * Private constructor: the class only holds nested types.
     */
    private StoryViewer() {
    }

    /**
     * Whether a video page may start playing by itself now.
     */
    public interface AutoPlayChecker {
        boolean isAutoPlayEnabled();

        /**
         * Delegates, so an implementer supplies only isAutoPlayEnabled and both names give the
         * same answer.
         */
        default boolean isAutoPlay() {
            return isAutoPlayEnabled();
        }
    }

    /**
     * Told just before the video of the shown page starts playing.
     */
    public interface OnPlayVideoListener {
        void onPlayVideo(View itemView, YingSiMainMediaEntity media);
    }

    /**
     * Told when a page's view becomes the visible one.
     */
    public interface ItemVisibleListener {
        void onItemVisible(View itemView, YingSiMainMediaEntity media);
    }
}
