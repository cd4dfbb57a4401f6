/*
 * Shows a share dialog for one user. When a platform is picked, fetchUserAndShare requests that
 * user's share data through WeiTuApi and shareToPlatform chooses the entity for that platform.
 * userId, fansDisabled and bottomClickCallback are set through setters before showShareDialog; the
 * dialog copies fansDisabled and the callback when it is built.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.common.dialog.ShareExtendDialog;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareUserEntity;

public class ShareHelper2 {

    public Activity activity;
    public long userId;
    public boolean fansDisabled;
    public ShareExtendDialog.OnBottomClickCallback bottomClickCallback;

    public ShareHelper2(Activity activity) {
        this.activity = activity;
    }

    public void showShareDialog() {
        ShareExtendDialog dialog = new ShareExtendDialog(activity);
        dialog.setFansDisabled(fansDisabled);
        dialog.setuId(userId);
        dialog.setOnBottomClickCallbak(bottomClickCallback);
        // The listener reads the userId field at click time, so setUserId called after show still
        // changes which user is fetched.
        dialog.setOnShareItemClickListener(new ShareExtendDialog.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(SharePlatform platform) {
                if (platform == null) {
                    return;
                }
                fetchUserAndShare(userId, platform);
            }
        });
        dialog.show();
    }

    public final void fetchUserAndShare(long userId, SharePlatform platform) {
        // A null userEntity from the callback ends the flow with no share.
        WeiTuApi.getShareUser(userId, new ResponseCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareUserEntity userEntity) {
                if (userEntity == null) {
                    return;
                }
                shareToPlatform(userEntity, platform);
            }
        });
    }

    public final void shareToPlatform(ShareUserEntity userEntity, SharePlatform sharePlatform) {

        // For type 0, a WeChat mini program takes priority over the plain WeChat share info.
        if (sharePlatform.type == 0 && userEntity.getWeChatMiniPro() != null) {
            ShareHelper.shareMiniProgram(activity, userEntity.getWeChatMiniPro());
            return;
        }

        ShareInfoEntity shareInfoEntity = null;
        // Type codes map as 0 WeChat, 4 WeChat moments, 3 QZone, 2 QQ and 1 Weibo; any other code
        // leaves the entity null.
        switch (sharePlatform.type) {
            case 0:
                shareInfoEntity = userEntity.getWeChat();
                break;
            case 4:
                shareInfoEntity = userEntity.getWeChatCircle();
                break;
            case 3:
                shareInfoEntity = userEntity.getqZone();
                break;
            case 2:
                shareInfoEntity = userEntity.getQq();
                break;
            case 1:
                shareInfoEntity = userEntity.getWeiBo();
                break;
        }

        Logger.log("share type: " + sharePlatform.type + "; user info: " + shareInfoEntity);

        // A missing entity, whether from an unknown type or absent data, silently skips the share.
        if (shareInfoEntity == null) {
            return;
        }
        ShareHelper.shareWithPlatform(activity, sharePlatform, shareInfoEntity);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFansDisabled(boolean fansDisabled) {
        this.fansDisabled = fansDisabled;
    }

    public void setBottomClickCallback(ShareExtendDialog.OnBottomClickCallback bottomClickCallback) {
        this.bottomClickCallback = bottomClickCallback;
    }
}
