/*
 * Runs a share flow for a montage image: start() opens a share dialog and then fetches share
 * configuration from the server. A successful fetch copies QR text and comment text into
 * montageData, keeps the response in shareFace and switches the dialog to its share pattern. A
 * failure switches it to a failure state whose retry fetches again. Choosing a platform picks that
 * platform's share info from shareFace, builds the montage bitmap asynchronously behind a loading
 * dialog, and shares it. setMontageData must be called before start(), since the success path
 * writes into montageData.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bramelix.yingsi.common.dialog.ShareExtendDialog;
import com.bramelix.yingsi.core.bo.ShareFaceEntity;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.invite.ShareInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.MontageFaceNeedDataEntity;
import com.weitu666.weitu.R;

public class MontageShareHelper {
    public Activity activity;
    public MontageFaceNeedDataEntity montageData;
    public ShareExtendDialog shareDialog;
    /**
     * Set only by a successful fetch; platform clicks read it, so it is null until the first fetch
     * succeeds.
     */
    public ShareFaceEntity shareFace;

    public MontageShareHelper(Activity activity) {
        this.activity = activity;
    }

    public final void loadShareData() {
        WeiTuApi.getShareFace(new ResponseCallback<ShareFaceEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareFaceEntity shareFaceEntity) {
                // A null response leaves both shareFace and the dialog in their current state.
                if (shareFaceEntity == null) {
                    return;
                }
                ShareInfoEntity shareInfo = shareFaceEntity.getMore();
                ShareInfoDataEntity shareInfoData = null;
                if (shareInfo != null) {
                    shareInfoData = shareInfo.getData();
                }
                // Without share info data the montage fields are left as they were, yet shareFace
                // is still stored and the share pattern still shown.
                if (shareInfoData != null) {
                    montageData.setYsTitle("喂 图・向 往 的 生 活 ！");
                    montageData.setQrCodeUrl(shareInfoData.getQrText());
                    montageData.setStarNameText(shareInfoData.getCommentText());
                }
                shareFace = shareFaceEntity;

                showSharePattern();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                showLoadShareFail();
            }
        });
    }

    public final void resolvePlatformInfo(ShareFaceEntity shareFaceEntity, SharePlatform platform) {
        ShareInfoEntity shareEntity = null;
        // Types 0 to 4 each select one getter on the entity; any other type, or a platform whose
        // share info is null, returns with nothing shared.
        switch (platform.type) {
            case 0:
                shareEntity = shareFaceEntity.getWeChat();
                break;
            case 1:
                shareEntity = shareFaceEntity.getWeiBo();
                break;
            case 2:
                shareEntity = shareFaceEntity.getQq();
                break;
            case 3:
                shareEntity = shareFaceEntity.getqZone();
                break;
            case 4:
                shareEntity = shareFaceEntity.getWeChatCircle();
                break;
        }

        if (shareEntity == null) {
            return;
        }

        shareMontageImage2(platform, shareEntity);
    }

    public void setMontageData(MontageFaceNeedDataEntity montageData) {
        this.montageData = montageData;
    }

    public final void shareMontageImage2(final SharePlatform platform, final ShareInfoEntity shareEntity) {
        // The loading dialog is hidden in either callback before anything else happens.
        LoadingDialog.showLoading(activity, R.string.ys_share_ing_title_txt);
        ShareHelper.buildFaceImageAsync(montageData, new ShareHelper.BitmapResultCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                LoadingDialog.hideLoading();

                Logger.log("bitmap = " + bitmap);

                if (bitmap != null) {
                    ShareHelper.shareBitmapWithPlatform(activity, platform, shareEntity, bitmap);
                } else {
                    ToastUtils.showShortToast("分享失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.hideLoading();

                // A failed build is only logged; unlike a null bitmap, it shows no toast.
                Logger.log("shareMontageImage() - e = " + e);
            }
        });
    }

    public final void showShareDialog() {
        // A new dialog is built on each call and replaces the reference that showLoadShareFail and
        // showSharePattern use.
        shareDialog = new ShareExtendDialog(activity, false);
        shareDialog.setOnShareItemClickListener(new ShareExtendDialog.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(SharePlatform sharePlatform) {
                if (sharePlatform == null) {
                    return;
                }
                resolvePlatformInfo(shareFace, sharePlatform);
            }
        });

        shareDialog.setOnShareClickFailListener(new ShareExtendDialog.OnShareClickFailListener() {
            @Override
            public void onShareClickFail() {
                loadShareData();
            }
        });

        shareDialog.show();
    }

    public final void showLoadShareFail() {
        if (shareDialog != null) {
            shareDialog.showLoadShareFail(true);
        }
    }

    /**
     * The dialog is shown before the fetch so the fetch callbacks find shareDialog set; both show
     * methods do nothing while it is null.
     */
    public void start() {
        showShareDialog();
        loadShareData();
    }

    public final void showSharePattern() {
        if (shareDialog != null) {
            shareDialog.showSharePattern(true);
        }
    }
}
