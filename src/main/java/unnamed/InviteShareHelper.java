/*
 * Holds an activity, my share info and a bitmap. share opens a ShareExtendDialog; when a platform
 * is tapped, infoFor picks that platform's texts, and ShareHelper sends them with the bitmap. Both
 * setters must be called before share, or it returns without showing anything. The bitmap field is
 * read when the tap happens, so a setBitmap call made while the dialog is open changes what is
 * sent.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bramelix.yingsi.common.dialog.ShareExtendDialog;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareSelfInfoEntity;

/**
 * Shares a picture of my invite (e.g. the face-value result with my invite code): share asks for
 * the platform, then sends the bitmap with that platform's texts from my share info.
 */
public class InviteShareHelper {

    public Activity activity;
    public ShareSelfInfoEntity shareInfo;
    public Bitmap bitmap;

    public InviteShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setShareInfo(ShareSelfInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Does nothing until both the share info and the bitmap are set.
     */
    public void share() {
        if (shareInfo == null || bitmap == null) {
            return;
        }
        ShareExtendDialog dialog = new ShareExtendDialog(activity);
        dialog.setOnShareItemClickListener(new ShareExtendDialog.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(SharePlatform platform) {
                // A tap that brings no platform is ignored.
                if (platform == null) {
                    return;
                }
                ShareInfoEntity entity = infoFor(platform);
                // The share info may have no texts for this platform; then nothing is shared and
                // the tap is dropped.
                if (entity == null) {
                    return;
                }
                ShareHelper.shareBitmapWithPlatform(activity, platform, entity, bitmap);
            }
        });
        dialog.show();
    }

    /**
     * The texts for a platform type: 0 WeChat, 1 Weibo, 2 QQ, 3 QQ zone, 4 WeChat moments.
     */
    public final ShareInfoEntity infoFor(SharePlatform platform) {
        // Any type outside 0 to 4 falls back to the generic texts: a platform of type 5, for
        // example, gets getMore().
        switch (platform.type) {
            case 0:
                return shareInfo.getWeChat();
            case 1:
                return shareInfo.getWeiBo();
            case 2:
                return shareInfo.getQq();
            case 3:
                return shareInfo.getqZone();
            case 4:
                return shareInfo.getWeChatCircle();
            default:
                return shareInfo.getMore();
        }
    }
}
