/*
 * View contract through which a presenter toggles loading, shows an InviteUserEntity, and reads
 * the Activity and an invite code.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;

public interface InviteView extends BaseView {
    Activity getActivity();
    void showLoading2();
    void hideLoading();

    void showInviteUser(InviteUserEntity entity);

    String getInviteCode();
}
