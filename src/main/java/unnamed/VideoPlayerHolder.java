/*
 * Binds the generic video holder base to BaseVideoView, adding no behavior.
 */
package unnamed;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class VideoPlayerHolder extends BaseVideoViewHolder<BaseVideoView> {
    public VideoPlayerHolder() {
    }
}
