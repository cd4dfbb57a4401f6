/*
 * Replies to the presenter's loadMore arrive through the Loaded pair and replies to refresh
 * through the Refreshed pair. Each success carries the users and the cursor for the next page, and
 * each pair has its own error callback.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;

import java.util.List;

/**
 * View of the list of verified ("DV") users I invited (InviteUserPresenter).
 */
public interface InviteUsersView {

    void onInvitedUsersLoaded(List<InviteDvInfoDataEntity> users, String nextCursor);

    void onInvitedUsersRefreshed(List<InviteDvInfoDataEntity> users, String nextCursor);

    void onLoadError();

    void onRefreshError();
}
