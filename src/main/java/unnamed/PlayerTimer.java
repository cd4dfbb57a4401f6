/*
 * Follows the user shown as sender on an answer page. The page attaches itself as a
 * SendUidProvider and releases on teardown. A successful follow shows a toast and posts a
 * FollowUserEvent.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.weitu666.weitu.R;

/**
 * Follows the sender of the answer an answer page shows (the "+" on its avatar); the page is
 * attached while it exists.
 */
public class PlayerTimer {

    public SendUidProvider provider;

    public void attach(SendUidProvider provider) {
        this.provider = provider;
    }

    /**
     * Follows the page's sender; everything showing that user learns it from FollowUserEvent.
     */
    public void trigger() {
        // Without a provider, or with a sender id of 0 or less, nothing is sent.
        if (provider == null || provider.getSendUid() <= 0) {
            return;
        }
        // Read once into a final local, so the callback posts the same id that was followed.
        final long uId = provider.getSendUid();
        UserApi.followUser(uId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(R.string.follow_success));
                EventBusHelper.post(new FollowUserEvent(FollowUserEvent.PAGE_10, 1, uId));
            }
        });
    }

    /**
     * Drops the page reference so it is not kept after the page is gone; later triggers do
     * nothing.
     */
    public void release() {
        provider = null;
    }
}
