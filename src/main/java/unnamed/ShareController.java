/*
 * Drives a share flow for one media item. It fetches share data for the id, fills the
 * MontageImageNeedDataEntity with the returned text and QR details, builds a montage image
 * asynchronously and shows a ShareYsMediaJoinDialog. A tap in that dialog goes to dispatchShare,
 * which picks the per-platform share info and hands off to ShareHelper as a mini-program,
 * preview-image or invite share. setMontageData, and optionally the title, tips and media URL
 * setters, must be called before setMediaIdAndLoad, since the callbacks read these fields.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.bramelix.yingsi.common.dialog.ShareYsMediaJoinDialog;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.invite.ShareInfoDataEntity;
import com.weitu666.weitu.R;

public class ShareController {
    public Activity activity;
    /**
     * Passed to every ShareHelper share call; it is set by setMediaIdAndLoad.
     */
    public long mediaId;
    public MontageImageNeedDataEntity montageData;
    public String message;
    public String title;
    public String titleTips;
    /**
     * Channel name of the platform most recently dispatched, sent along with each share.
     */
    public String shareChannel;
    public String mediaUrl;

    public ShareController(Activity activity) {
        this.activity = activity;
    }

    public final void dispatchShare(int shareType, final ShareMediaEntity shareMedia, final SharePlatform sharePlatform) {
        ShareInfoEntity shareInfo = null;
        // Platform types 0 to 4 map to the weChat, weiBo, qq, qZone and weChatCircle entries. Any
        // other value leaves shareInfo null and shareChannel unchanged, and nothing is shared.
        switch (sharePlatform.platformType) {
            case 0:
                shareInfo = shareMedia.getWeChat();
                this.shareChannel = "weChat";
                break;
            case 1:
                shareInfo = shareMedia.getWeiBo();
                this.shareChannel = "weiBo";
                break;
            case 2:
                shareInfo = shareMedia.getQq();
                this.shareChannel = "qq";
                break;
            case 3:
                shareInfo = shareMedia.getqZone();
                this.shareChannel = "qZone";
                break;
            case 4:
                shareInfo = shareMedia.getWeChatCircle();
                this.shareChannel = "weChatCircle";
                break;
        }
        if (shareInfo != null) {
            // The mini-program path applies only to type 2 on platform 0 when a mini-program entry
            // exists. For example, type 2 on platform 4 falls through to shareWithInviteReport
            // with channel "weChatCircle".
            if (shareType == 2 && sharePlatform.platformType == 0 && shareMedia.getWeChatMiniPro() != null) {
                ShareHelper.shareMiniProgramWithInviteReport(this.activity, shareMedia.getWeChatMiniPro(), this.mediaId, this.shareChannel);
                return;
            }
            // Type 1 builds a new montage for a preview share; types other than 1 and 2 do
            // nothing.
            switch (shareType) {
                case 1:
                    shareWithPreview(sharePlatform, shareInfo);
                    return;
                case 2:
                    ShareHelper.shareWithInviteReport(this.activity, sharePlatform, shareInfo, this.mediaId, this.shareChannel);
                    return;
                default:
                    return;
            }
        }

    }

    public final void loadShareData(long mediaId) {
        // The response or error callback dismisses this dialog, so it stays up for the whole
        // request.
        LoadingDialog.show(this.activity, R.string.ys_get_share_data_title_txt);
        WeiTuApi.getShareMedia(mediaId, new ResponseCallback<ShareMediaEntity>() {
            @Override
            public void onResponse(int code, String msg, ShareMediaEntity entity) {
                LoadingDialog.dismiss();
                // A null entity ends the flow without showing any share dialog.
                if (entity == null) {
                    return;
                }
                ShareInfoEntity shareInfoEntity = entity.getMore();
                ShareInfoDataEntity dataEntity = null;
                if (shareInfoEntity != null) {
                    dataEntity = shareInfoEntity.getData();
                    ShareController.this.message = shareInfoEntity.getTitle();
                    // montageData must already be set, because the share title is written into it
                    // here.
                    ShareController.this.montageData.setMessage(ShareController.this.message);
                }
                if (dataEntity != null) {
                    ShareController.this.montageData.setInviteCode(dataEntity.getInviteCode());
                    ShareController.this.montageData.setQrCodeUrl(dataEntity.getImageQrUrl());
                    ShareController.this.montageData.setQrMessage(dataEntity.getImageText());
                    // The image text fills both the QR message and the title text.
                    ShareController.this.montageData.setTitleText(dataEntity.getImageText());
                    ShareController.this.montageData.setImageTitle(dataEntity.getImageTitle());
                }
                // Runs for any non-null entity, even one without a more-info block; in that case
                // montageData keeps its earlier values.
                ShareController.this.requestMontageBitmap(entity);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Stores the id before loading so that later shares carry it.
     */
    public void setMediaIdAndLoad(long mediaId, boolean defaultBgId) {
        this.mediaId = mediaId;
        loadShareData(mediaId);
    }

    public final void requestMontageBitmap(final ShareMediaEntity shareMedia) {
        ShareHelper.buildMontageAsync(this.montageData, new ShareHelper.MontageResultCallback() {
            @Override
            public void onSuccess(MontageBitmapResultEntity entity) {
                LoadingDialog.dismiss();
                ShareController.this.showMontageJoinDialog(shareMedia, entity);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("setMontageImageNeedData(4) - e = " + e);
                LoadingDialog.dismiss();
            }
        });
    }

    public final void showMontageJoinDialog(ShareMediaEntity shareMedia, MontageBitmapResultEntity montageBitmapResultEntity) {
        final ShareMediaEntity shareMediaEntity = shareMedia;
        ShareYsMediaJoinDialog dialog = new ShareYsMediaJoinDialog(this.activity);
        dialog.setMontageImageNeedData(this.montageData);
        // Title and tips replace the dialog's own text only when they are non-empty.
        if (!TextUtils.isEmpty(this.title)) {
            dialog.setTitleText(this.title);
        }
        if (!TextUtils.isEmpty(this.titleTips)) {
            dialog.setTitleTipsText(this.titleTips);
        }
        dialog.setMontageBitmapResultEntity(montageBitmapResultEntity);
        dialog.setMediaUrl(this.mediaUrl);
        dialog.setMessage(this.message);
        dialog.setOnShareItemClickListener(new ShareYsMediaJoinDialog.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(int shareType, SharePlatform sharePlatform) {
                // A null platform from the dialog is ignored.
                if (sharePlatform != null) {
                    ShareController.this.dispatchShare(shareType, shareMediaEntity, sharePlatform);
                }
            }
        });
        dialog.show();
    }

    public void setMontageData(MontageImageNeedDataEntity montageData) {
        this.montageData = montageData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTips(String titleTips) {
        this.titleTips = titleTips;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public final void shareWithPreview(final SharePlatform sharePlatform, final ShareInfoEntity shareInfo) {
        // Shows its own loading dialog, because the montage is built again from montageData for
        // this share.
        LoadingDialog.show(this.activity, R.string.ys_create_share_preview_title_txt);
        ShareHelper.buildMontageAsync(this.montageData, new ShareHelper.MontageResultCallback() {
            @Override
            public void onSuccess(MontageBitmapResultEntity entity) {
                LoadingDialog.dismiss();
                // mediaId and shareChannel are read when the montage finishes, so they hold
                // whatever values are current at that moment.
                ShareHelper.shareWithProgress(ShareController.this.activity, sharePlatform, shareInfo, entity.getMontageBitmap(), ShareController.this.mediaId, ShareController.this.shareChannel);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                Logger.debug("doShareDataByType() - e = " + e);
            }
        });
    }
}
