/*
 * Refreshes the stored profile of the logged-in user by calling UserApi.fetchCurrentUserInfo;
 * nothing happens when no one is logged in.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

/**
 * Brings the logged-in user's own profile in UserInfoSp up to date with the server.
 */
public class SelfDataSync {

    public static void sync() {
        if (!LoginHelper.isLoggedInNow()) {
            return;
        }
        // fetchCurrentUserInfo stores the profile in UserInfoSp before calling back.
        UserApi.fetchCurrentUserInfo(new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity data) {
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed refresh is only logged and is not retried.
                Logger.log("self data sync: " + error);
            }
        });
    }
}
