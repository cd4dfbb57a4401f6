/*
 * View callbacks that receive pages of InviteUserEntity with a next-page cursor, plus separate
 * error calls for the first load and for appended loads.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;

import java.util.List;

public interface InviteUserView extends StatusCallback {
    void showInviteUsers(List<InviteUserEntity> users, String nextCursor);
    void appendInviteUsers(List<InviteUserEntity> users, String nextCursor);
    void showInviteError();
    void appendInviteError();
}
