/*
 * Drives sharing of one media item: startShare records the id and fetches share data, fills
 * montageData with titles, invite and QR fields, then opens a ShareYsMediaDialog wired with the
 * listeners set beforehand. A channel click in the dialog reaches dispatchShare, which picks the
 * per-channel share info and shares as a mini program, a generated montage image, or an
 * invite-reporting share. montageData must be set before startShare because a fetch carrying title
 * info writes into it, and listeners and fields must be set before the dialog opens, since it
 * reads them then.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.bramelix.yingsi.common.dialog.ShareYsMediaDialog;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.invite.ShareInfoDataEntity;
import com.weitu666.weitu.R;

public class SharePresenter {
    public Activity activity;
    public MontageImageNeedDataEntity montageData;

    public String message;
    public YingSiMainMediaEntity mainMediaEntity;
    public YingSiMainEntity mainEntity;

    public ErrorListener errorListener;

    public OnNoRemindClickListener noRemindListener;
    public OnReportClickListener reportListener;
    public DeleteMediaListener deleteListener;
    public MainDataCallback collectListener;

    /**
     * Set by dispatchShare and read by the later share and report calls, including the
     * asynchronous montage callback.
     */
    public String shareChannel;


    //媒体地址
    public String mediaUrl;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Assigned in startShare and passed to every report-carrying share call.
     */
    public long shareId;

    public SharePresenter(Activity context) {
        this.activity = context;
    }

    public final void dispatchShare(int showType, ShareMediaEntity shareMediaEntity, SharePlatform channel) {
        int channelType = channel.type;
        ShareInfoEntity shareInfoEntity = null;
        // Channel types 0 to 4 each select one share info and channel name; any other type leaves
        // the info null and returns below.
        switch (channelType) {
            case 0:
                //微信
                shareInfoEntity = shareMediaEntity.getWeChat();
                shareChannel = "weChat";
                break;
            case 1:
                //微博
                shareInfoEntity = shareMediaEntity.getWeiBo();
                shareChannel = "weiBo";
                break;
            case 2:
                //QQ
                shareInfoEntity = shareMediaEntity.getQq();
                shareChannel = "qq";
                break;
            case 3:
                //QQ空间
                shareInfoEntity = shareMediaEntity.getqZone();
                shareChannel = "qZone";
                break;
            case 4:
                shareInfoEntity = shareMediaEntity.getWeChatCircle();
                shareChannel = "weChatCircle";
                break;
        }

        if (shareInfoEntity == null) {
            return;
        }

        // Only showType 2 on channel 0 with mini program data takes the mini program path;
        // otherwise showType 1 builds a montage image, 2 shares with invite reporting, and other
        // values share nothing.
        if (showType == 2 && channelType == 0
                && shareMediaEntity.getWeChatMiniPro() != null) {
            ShareHelper.shareMiniProgramWithInviteReport(activity, shareMediaEntity.getWeChatMiniPro(), shareId, shareChannel);
        } else {
            //分享
            if (showType == 1) {
                doShareByType(channel, shareInfoEntity);
            } else if (showType == 2) {
                ShareHelper.shareWithInviteReport(activity, channel, shareInfoEntity, shareId, shareChannel);
            }
        }
    }

    //获取分享信息
    public final void fetchShareData(long mediaId) {
        // The loading dialog is dismissed in both callbacks, whatever the outcome.
        LoadingDialog.show(activity, R.string.ys_get_share_data_title_txt);
        WeiTuApi.getShareMedia(mediaId, new ResponseCallback<ShareMediaEntity>() {
            @Override
            public void onSuccess(int code, String message, ShareMediaEntity shareMediaEntity) {
                LoadingDialog.dismiss();
                // A null body reaches the error listener with a null throwable, and no dialog
                // opens.
                if (shareMediaEntity == null) {
                    notifyError(null);
                    return;
                }

                ShareInfoEntity shareInfoEntity = shareMediaEntity.getMore();
                ShareInfoDataEntity shareData = null;
                if (shareInfoEntity != null) {
                    shareData = shareInfoEntity.getData();
                    //设置分享标题
                    SharePresenter.this.message = shareInfoEntity.getTitle();
                    montageData.setMessage(SharePresenter.this.message);
                    montageData.setTipsText(shareInfoEntity.getText());
                }

                //保存分享数据
                if (shareData != null) {
                    // Image text feeds both the QR message and title text, and qTitle feeds both
                    // the content text and qTitle.
                    montageData.setInviteCode(shareData.getInviteCode());
                    montageData.setQrCodeUrl(shareData.getImageQrUrl());
                    montageData.setQrMessage(shareData.getImageText());
                    montageData.setTitleText(shareData.getImageText());
                    montageData.setWtContentText(shareData.getqTitle());
                    montageData.setqText(shareData.getqText());
                    montageData.setqTitle(shareData.getqTitle());
                    montageData.setImageTitle(shareData.getImageTitle());
                }

                // Opens even when the more section or its data is missing, with montageData left
                // as it was.
                showShareDialog(shareMediaEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error listener is told before the loading dialog is dismissed.
                SharePresenter.this.notifyError(e);
                LoadingDialog.dismiss();
            }
        });
    }

    //开始分享
    public void startShare(long mediaId, boolean reportVisible) {
        // Stored before the request so later share callbacks report this id.
        this.shareId = mediaId;
        fetchShareData(mediaId);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 显示分享选择框
     */
    public final void showShareDialog(ShareMediaEntity shareMediaEntity) {
        // A new dialog is built on each call from the current field values, so setters called
        // after it opens do not affect it.
        ShareYsMediaDialog shareDialog = new ShareYsMediaDialog(activity);
        shareDialog.setData(mainEntity, mainMediaEntity);
        shareDialog.setMontageImageNeedData(montageData);
        shareDialog.setMediaUrl(mediaUrl);
        shareDialog.setMessage(message);

        shareDialog.setOnDeleteClickListener(deleteListener);
        shareDialog.setOnNoRemindClickListener(noRemindListener);
        shareDialog.setOnReportClickListener(reportListener);
        shareDialog.setOnCollectClickListener(collectListener);
        shareDialog.setOnDismissListener(dismissListener);

        shareDialog.setOnShareItemClickListener(new ShareYsMediaDialog.ShareItemClickListener() {
            @Override
            public void onItemClick(int showType, SharePlatform channel) {
                // Clicks without a channel are ignored.
                if (channel == null) return;
                dispatchShare(showType, shareMediaEntity, channel);
            }
        });
        shareDialog.show();
    }

    public void setMontageData(MontageImageNeedDataEntity montageData) {
        this.montageData = montageData;
    }

    public void setMainEntity(YingSiMainEntity mainEntity) {
        this.mainEntity = mainEntity;
    }

    public void setMainMediaEntity(YingSiMainMediaEntity mainMediaEntity) {
        this.mainMediaEntity = mainMediaEntity;
    }


    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public final void notifyError(Throwable e) {
        // Read into a local before the null check, so the same listener instance is checked and
        // called.
        ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    public void setOnCollectClickListener(MainDataCallback mainDataCallback) {
        this.collectListener = mainDataCallback;
    }

    public void setOnDeleteClickListener(DeleteMediaListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * setDeleteMediaListener and setOnDeleteListener are aliases; all three delete setters write
     * the same field, so the last call wins.
     */
    public void setDeleteMediaListener(DeleteMediaListener deleteListener) {
        setOnDeleteClickListener(deleteListener);
    }

    public void setOnDeleteListener(DeleteMediaListener deleteListener) {
        setOnDeleteClickListener(deleteListener);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnNoRemindClickListener(OnNoRemindClickListener noRemindListener) {
        this.noRemindListener = noRemindListener;
    }

    public void setOnReportClickListener(OnReportClickListener reportClickListener) {
        this.reportListener = reportClickListener;
    }

    /**
     * 创建分享数据
     *
     * @param channel       分享渠道
     * @param shareInfoData 分享数据
     */
    public final void doShareByType(SharePlatform channel, ShareInfoEntity shareInfoData) {
        // Shows loading while the montage image is built; the share starts only once the bitmap is
        // ready.
        LoadingDialog.show(activity, R.string.ys_create_share_preview_title_txt);
        ShareHelper.buildMontageAsync(montageData, new ShareHelper.MontageResultCallback() {
            @Override
            public void onSuccess(MontageBitmapResultEntity resultEntity) {
                LoadingDialog.dismiss();
                ShareHelper.shareWithProgress(activity, channel, shareInfoData, resultEntity.getMontageBitmap(), shareId, shareChannel);
            }

            @Override
            public void onError(Throwable e) {
                // A montage failure dismisses loading and is only logged; the error listener is
                // not told.
                LoadingDialog.dismiss();
                Logger.error("doShareDataByType() - e = " + e);
            }
        });
    }
}
