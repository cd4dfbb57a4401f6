/*
 * Holds the shared pack state logic behind a lazily created singleton. When a pack countdown ends,
 * it fetches the post's pack again and broadcasts the result so every feed page updates the same
 * post.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiPackDataEntity;
import com.bramelix.yingsi.core.events.ys.YingSiPackEvent;

/**
 * Red-pocket (pack) state shared by the feed pages.
 */
public class PackManager {

    /**
     * Created on first getInstance; synchronized keeps it to one instance across threads.
     */
    public static PackManager sInstance;

    public static synchronized PackManager getInstance() {
        if (sInstance == null) {
            sInstance = new PackManager();
        }
        return sInstance;
    }

    /**
     * A pack's countdown has run out on screen: its state is read again from the server and
     * every page showing the post is told through YingSiPackEvent.
     */
    public void onPackStopped(final long cId) {
        WeiTuApi.getYsPack(cId, new ResultCallback2<YingSiPackDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YingSiPackDataEntity data) {
                // When the answer or its pack is missing, no event is posted and pages keep what
                // they show.
                if (data != null && data.getPack() != null) {
                    EventBusHelper.post(new YingSiPackEvent(cId, data.getPack()));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure is only logged; pages are not told, so they keep the stopped
                // countdown.
                Logger.log("pack " + cId + ": " + error);
            }
        });
    }
}
