/*
 * Static helpers that turn a ShareInfoEntity and a target SharePlatform into a share action. Most
 * paths download the entity image with Glide inside an Rx map step, then a SimpleSubscriber builds
 * ShareContent and calls ShareManager.share with a listener that toasts the outcome. A platform
 * with no name from getPlatformName falls back, in several paths, to saving the bitmap to external
 * storage and opening the system send sheet. WeChat mini program shares go through the WeChat SDK
 * directly and park their listener in ShareManager.pendingListener before sendReq. Invites are
 * reported only after a completed share and only for a positive id with a non-empty code, and the
 * montage and face card helpers fill their entity on a background scheduler before drawing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageContentEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.invite.ShareInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.MontageFaceNeedDataEntity;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.liulishuo.share.content.ShareContent;
import com.liulishuo.share.content.ShareContentPic;
import com.liulishuo.share.content.ShareContentText;
import com.liulishuo.share.content.ShareContentWebPage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weitu666.weitu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import rx.Observable;
import rx.functions.Func1;

public class ShareHelper {

    /**
     * Maps platform.type to the target name ShareManager expects: types 0 to 4 each have one name,
     * and any other type returns an empty string. shareBitmapToPlatform,
     * shareBitmapToPlatformWithListener and shareImageUrl read that empty string as the signal to
     * save the bitmap locally and use the system send sheet.
     */
    public static String getPlatformName(SharePlatform platform) {
        if (platform.type == 2) {
            return "QQ_FRIEND";
        } else if (platform.type == 3) {
            return "QQ_ZONE";
        } else if (platform.type == 0) {
            return "WEIXIN_FRIEND";
        } else if (platform.type == 4) {
            return "WEIXIN_FRIEND_ZONE";
        } else if (platform.type == 1) {
            return "WEIBO_TIME_LINE";
        } else {
            return "";
        }
    }

    /**
     * Loads the entity image through loadBitmapAsync (300x300, centre-cropped), then sends a
     * WeChat mini program card built from entity.getData(). It follows the same steps as
     * WeChatMiniProgramCallback, but its listener only toasts and never reports an invite.
     */
    public static void shareMiniProgram(final Activity activity, final ShareInfoEntity entity) {
        loadBitmapAsync(entity.getImage(), new BitmapResultCallback() {
            @Override
            public void onSuccess(Bitmap result) {
                // loadBitmapAsync passes null to onSuccess when Glide is interrupted or fails, so
                // that case ends here with a failure toast before any listener is set.
                if (result == null) {
                    ToastUtils.show("分享失败");
                    return;
                }
                // The listener is stored in the static ShareManager.pendingListener instead of
                // being passed with the request; assigning it before sendReq replaces any listener
                // left from an earlier share by the time this request goes out.
                ShareManager.pendingListener = new ShareManager.ShareListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        ToastUtils.show("分享已取消");
                    }

                    @Override
                    public void onFailure(String reason) {
                        super.onFailure(reason);
                        ToastUtils.show(reason);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ToastUtils.show("分享成功");
                    }
                };
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                // entity.getData() has to be non-null here, because its page path and original id
                // are logged and copied into the message without a check.
                ShareInfoDataEntity data = entity.getData();
                Logger.log("pagePath: " + data.getPagePath());
                Logger.log("originalId: " + data.getOriginalId());
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.miniprogramType = 0;
                miniProgramObj.webpageUrl = entity.getUrl();
                miniProgramObj.userName = data.getOriginalId();     // 小程序原始id
                miniProgramObj.path = data.getPagePath();            // 小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = entity.getTitle();
                msg.description = entity.getText();
                // The thumb is scaled to 200x200; result stays owned by the image loader, so it
                // is not recycled here.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(result, 200, 200, true);
                msg.thumbData = ThumbCompressor.toByteArray(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.scene = 0;
                req.message = msg;
                ShareManager.sendReq(api, req);
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    /**
     * Same mini program share as shareMiniProgram, but the callback object carries inviteId and
     * inviteCode, so its MiniProgramRetryListener can report the invite after a completed share.
     */
    public static void shareMiniProgramWithInviteReport(Activity activity, ShareInfoEntity entity, long inviteId, String inviteCode) {
        loadBitmapAsync(entity.getImage(), new WeChatMiniProgramCallback(inviteId, inviteCode, activity, entity));
    }

    /**
     * Delegates to sendInviteReport, which drops non-positive ids and empty codes, so the -1 and
     * null passed by shareBitmapWithPlatform and shareWithPlatform never produce a report.
     */
    public static void reportInvite(long inviteId, String inviteCode) {
        sendInviteReport(inviteId, inviteCode);
    }

    /**
     * Shows a loading dialog, then shares the prepared bitmap through shareBitmapToPlatform with a
     * listener that dismisses the dialog on cancel, failure and completion, and reports the invite
     * only on completion.
     */
    public static void shareWithProgress(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity,
            Bitmap shareBitmap, final long inviteId, final String inviteCode) {
        LoadingDialog.show(activity, R.string.ys_share_ing_title_txt);
        shareBitmapToPlatform(activity, platform, entity, shareBitmap, new ShareManager.ShareListener() {
            @Override public void onCancel() {
                super.onCancel();
                LoadingDialog.dismiss();
                ToastUtils.show("分享已取消");
            }

            @Override public void onFailure(String message) {
                super.onFailure(message);
                LoadingDialog.dismiss();
                ToastUtils.show(message);
            }

            @Override public void onComplete() {
                super.onComplete();
                LoadingDialog.dismiss();
                ToastUtils.show("分享成功");
                reportInvite(inviteId, inviteCode);
            }
        });
        // For an unnamed platform shareBitmapToPlatform took the local save path, which never
        // calls the listener above, so the dialog would otherwise stay open; for named platforms
        // the listener dismisses it.
        if (TextUtils.isEmpty(getPlatformName(platform))) {
            LoadingDialog.dismiss();
        }
    }

    /**
     * Chooses the payload by platform: type 3 (QQ_ZONE) gets a web page with the entity's title,
     * text and link around the bitmap, and every other named platform gets a plain picture. An
     * unnamed platform goes to saveAndShareBitmap and shareListener is never called on that path.
     */
    public static void shareBitmapToPlatformWithListener(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity,
                                                                  Bitmap shareBitmap, @NonNull ShareManager.ShareListener shareListener) {
        final String shareTarget = getPlatformName(platform);
        if (TextUtils.isEmpty(shareTarget)) {
            saveAndShareBitmap(activity, shareBitmap);
            return;
        }
        final ShareContent shareContent;
        if (platform.type == 3) {
            // createScaledBitmap without filtering forces the thumbnail to 100x100 regardless of
            // ratio, so a 600x400 bitmap is squeezed horizontally rather than cropped.
            shareContent = new ShareContentWebPage(entity.getTitle(), entity.getText(), entity.getUrl(),
                Bitmap.createScaledBitmap(shareBitmap, 100, 100, false), shareBitmap);
        } else {
            shareContent = new ShareContentPic(Bitmap.createScaledBitmap(shareBitmap, 100, 100, false), shareBitmap);
        }
        ShareManager.share(activity, shareTarget, shareContent, shareListener);
    }

    /**
     * Shares a prepared bitmap with the progress dialog but without invite reporting: the -1 id
     * and null code fail sendInviteReport's check.
     */
    public static void shareBitmapWithPlatform(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity,
        Bitmap shareBitmap) {
        shareWithProgress(activity, platform, entity, shareBitmap, -1, null);
    }

    /**
     * Used by shareWithProgress; it branches exactly like shareBitmapToPlatformWithListener, with
     * QZone getting web page content, other named platforms a picture, and unnamed platforms the
     * local save fallback.
     */
    public static void shareBitmapToPlatform(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity,
        Bitmap shareBitmap, @NonNull ShareManager.ShareListener shareListener) {
        final String shareTarget = getPlatformName(platform);
        if (TextUtils.isEmpty(shareTarget)) {
            saveAndShareBitmap(activity, shareBitmap);
            return;
        }
        final ShareContent shareContent;
        if (platform.type == 3) {
            shareContent = new ShareContentWebPage(entity.getTitle(), entity.getText(), entity.getUrl(),
                Bitmap.createScaledBitmap(shareBitmap, 100, 100, false), shareBitmap);
        } else {
            shareContent = new ShareContentPic(Bitmap.createScaledBitmap(shareBitmap, 100, 100, false), shareBitmap);
        }
        ShareManager.share(activity, shareTarget, shareContent, shareListener);
    }

    /**
     * Entity-image share without invite reporting: the -1 id and null code are dropped later in
     * sendInviteReport.
     */
    public static void shareWithPlatform(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity) {
        shareWithInviteReport(activity, platform, entity, -1, null);
    }

    /**
     * Downloads the entity image in an Rx map step and hands the result to ShareBitmapCallback,
     * which builds the payload and reports the invite after completion. The map step blocks on
     * Glide's future with get(); any exception is logged and becomes a null bitmap, which the
     * subscriber answers with a failure toast instead of sharing.
     */
    public static void shareWithInviteReport(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity, long inviteId, String inviteCode) {
        Logger.log("shareImage: " + platform + "; user info: " + entity);
        Logger.log("image: " + entity.getImage());
        Observable.just(entity.getImage())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        Bitmap bitmap = null;
                        try {
                            BitmapTypeRequest<String> request = Glide.with(App.getContext())
                                    .load(s)
                                    .asBitmap();
                            request.centerCrop();
                            bitmap = (Bitmap) request.into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            Logger.log("error: " + e.getMessage());
                            e.printStackTrace();
                        }
                        return bitmap;
                    }
                })
                .compose(Schedulers3.subscribeDefault())
                .subscribe(new ShareBitmapCallback(entity, activity, platform, inviteId, inviteCode));
    }


    public static void shareByUrl(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity, final ShareManager.ShareListener shareListener) {
        // Type 6 has no name in getPlatformName, so it bypasses the share library and opens the
        // system send sheet with text only.
        if (platform.type == 6) {
            // Text and URL are joined with no separator, so a text of "Join now" and a URL "u"
            // become "Join nowu".
            String content = entity.getText() + entity.getUrl();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setType("image/*");
            // The later setType call replaces the earlier one, so the intent goes out as
            // text/plain.
            intent.setType("text/plain");
            activity.startActivity(intent);
        } else {
            // Other platforms download the entity image at 300x300, centre-cropped; only
            // InterruptedException and ExecutionException are caught, and both end with a null
            // bitmap.
            Observable.just(entity.getImage())
                .map(new Func1<String, Bitmap>() {
                    @Override public Bitmap call(String s) {
                        try {
                            BitmapTypeRequest<String> request = Glide.with(App.getContext())
                                .load(s)
                                .asBitmap();
                            request.centerCrop();
                            return (Bitmap) request.into(300, 300).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .compose(Schedulers3.subscribeDefault())
                .subscribe(new SimpleSubscriber<Bitmap>() {
                    @Override public void onSuccess(Bitmap bitmap) {
                        if (bitmap == null) {
                            ToastUtils.show("分享失败");
                            return;
                        }
                        final ShareContent shareContent;
                        // Type 1 (WEIBO_TIME_LINE) gets plain text made of the entity text
                        // followed directly by its URL; every other platform gets a web page with
                        // a 100x100 unfiltered thumbnail.
                        if (platform.type == 1) {
                            String content = entity.getText() + entity.getUrl();
                            shareContent = new ShareContentText(content);
                        } else {
                            shareContent = new ShareContentWebPage(entity.getTitle(), entity.getText(), entity.getUrl(),
                                Bitmap.createScaledBitmap(bitmap, 100, 100, false), bitmap);
                        }
                        // A null shareListener is replaced by a default one that only toasts, so
                        // callers may pass null here, unlike the @NonNull listener parameters
                        // elsewhere. The platform name is passed as returned, even if empty.
                        ShareManager.share(activity, getPlatformName(platform), shareContent,
                            shareListener == null ? new ShareManager.ShareListener() {
                                @Override public void onCancel() {
                                    super.onCancel();
                                    ToastUtils.show("分享已取消");
                                }

                                @Override public void onFailure(String message) {
                                    super.onFailure(message);
                                    ToastUtils.show(message);
                                }

                                @Override public void onComplete() {
                                    super.onComplete();
                                    ToastUtils.show("分享成功");
                                }
                            } : shareListener);
                    }

                    @Override public void onError(HttpRequestException error) {
                        ToastUtils.show("分享失败");
                    }
                });
        }
    }

    /**
     * Downloads the image at url rather than entity.getImage(), then shares it as web page content
     * carrying the entity's title, text and link. The target name is resolved once before the
     * download, and an empty name sends the downloaded bitmap to the local save fallback instead;
     * shareListener is called only on the library path.
     */
    public static void shareImageUrl(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity,
                                     String url, @NonNull ShareManager.ShareListener shareListener) {
        final String shareTarget = getPlatformName(platform);
        Observable.just(url)
            .map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    Bitmap bitmap = null;
                    try {
                        BitmapTypeRequest<String> request = Glide.with(App.getContext())
                            .load(s)
                            .asBitmap();
                        request.centerCrop();
                        bitmap = (Bitmap) request.into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Exception e) {
                        Logger.log("error: " + e.getMessage());
                        e.printStackTrace();
                    }
                    return bitmap;
                }
            })
            .compose(Schedulers3.subscribeDefault())
            .subscribe(new SimpleSubscriber<Bitmap>() {
                @Override public void onSuccess(Bitmap bitmap) {
                    if (bitmap == null) {
                        ToastUtils.show("分享失败");
                        return;
                    }
                    if (TextUtils.isEmpty(shareTarget)) {
                        shareBitmapLocally(activity, bitmap);
                        return ;
                    }
                    final ShareContentWebPage shareContent = new ShareContentWebPage(entity.getTitle(), entity.getText(), entity.getUrl(),
                        Bitmap.createScaledBitmap(bitmap, 100, 100, false), bitmap);
                    ShareManager.share(activity, shareTarget, shareContent, shareListener);
                }

                @Override public void onError(HttpRequestException error) {
                    ToastUtils.show("分享失败");
                }
            });
    }

    /**
     * Shares the entity link as a web page whose thumbnail and full image are one small bitmap:
     * the downloaded image scaled to 100x100, or the default_user_all_bg drawable when the
     * download yields nothing.
     */
    public static void shareThumbnailAsync(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity) {
        Observable.just(entity.getImage())
            .map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    Bitmap bitmap = null;
                    try {
                        BitmapTypeRequest<String> request = Glide.with(App.getContext())
                            .load(s)
                            .asBitmap();
                        request.centerCrop();
                        bitmap = (Bitmap) request.into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Exception error) {
                        Logger.log("error: " + error.getMessage());
                    }
                    // Because of this fallback, the null check in onSuccess only fires if decoding
                    // the drawable also returns null; the fallback drawable is used at its own
                    // size and not scaled.
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(AppUtils.getResources2(), R.drawable.default_user_all_bg);
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                    }
                    return bitmap;
                }
            })
            .compose(Schedulers3.subscribeDefault())
            .subscribe(new SimpleSubscriber<Bitmap>() {
                @Override public void onSuccess(Bitmap bitmap) {
                    if (bitmap == null) {
                        ToastUtils.show("分享失败");
                        return;
                    }
                    Logger.log("bitmap size: " + bitmap.getWidth() + "-" + bitmap.getHeight());
                    shareWebPageWithBitmap(activity, platform, entity, bitmap);
                }

                @Override public void onError(HttpRequestException error) {
                    ToastUtils.show("分享失败");
                }
            });
    }

    /**
     * Passes the same bitmap as both thumbnail and full image, so callers hand it an already small
     * bitmap; shareThumbnailAsync passes one of 100x100. There is no empty-name check here, and
     * the listener only toasts and never reports an invite.
     */
    public static void shareWebPageWithBitmap(final Activity activity, final SharePlatform platform, final ShareInfoEntity entity, Bitmap shareBitmap) {
        final ShareContent shareContent = new ShareContentWebPage(entity.getTitle(), entity.getText(), entity.getUrl(),
                shareBitmap, shareBitmap);
        ShareManager.share(activity, getPlatformName(platform), shareContent, new ShareManager.ShareListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                ToastUtils.show("分享已取消");
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                ToastUtils.show(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                ToastUtils.show("分享成功");
            }
        });

    }

    /**
     * Runs all of buildMontageBitmapData's loading on the calling thread; buildMontageAsync is the
     * variant that moves it onto Schedulers3.subscribeBackground().
     */
    public static MontageBitmapResultEntity buildMontageResult (MontageImageNeedDataEntity entity) {
        return buildMontageBitmapData(entity);
    }

    /**
     * Result callback for buildMontageAsync; onError receives whatever SimpleSubscriber forwards
     * as an HttpRequestException.
     */
    public interface MontageResultCallback {

        void onSuccess (MontageBitmapResultEntity result);

        void onError(Throwable error);
    }

    /**
     * Builds the montage off the calling thread and forwards the result. Exceptions raised while
     * loading the pieces are caught inside buildMontageBitmapData, so those failures usually
     * arrive as a montage with parts missing rather than through onError.
     */
    public static void buildMontageAsync(final MontageImageNeedDataEntity entity, final MontageResultCallback callback) {
        Observable.just(entity)
            .map(new Func1<MontageImageNeedDataEntity, MontageBitmapResultEntity>() {
                @Override
                public MontageBitmapResultEntity call(MontageImageNeedDataEntity entity) {
                    return buildMontageResult(entity);
                }
            })
            .compose(Schedulers3.subscribeBackground())
            .subscribe(new SimpleSubscriber<MontageBitmapResultEntity>() {
                @Override
                public void onSuccess(MontageBitmapResultEntity result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(HttpRequestException error) {
                    callback.onError(error);
                }
            });
    }

    /**
     * Callback for loadBitmapAsync and buildFaceImageAsync; WeChatMiniProgramCallback implements
     * it for the invite-reporting mini program share.
     */
    public interface BitmapResultCallback {

        void onSuccess (Bitmap result);

        void onError(Throwable error);
    }

    /**
     * Fills the face entity with a 200x200 QR code, the logo, the star face image and the user's
     * own face image, then draws the card from frame size and margin dimensions. Any exception
     * while loading is logged, and the card is still drawn with whatever was set before the
     * failure.
     */
    public static void buildFaceImageAsync(final MontageFaceNeedDataEntity needDataEntity, final BitmapResultCallback resultCallback) {
        Observable.just(needDataEntity)
            .map(new Func1<MontageFaceNeedDataEntity, Bitmap>() {
                @Override
                public Bitmap call(MontageFaceNeedDataEntity entity) {
                    try {
                        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(entity.getQrCodeUrl(), 200, 200, true);
                        entity.setQrCodeBitmap(qrCodeBitmap);
                        entity.setYsIcon(BitmapFactory.decodeResource(AppUtils.getResources2(), R.drawable.login_ic_logo));

                        // The logo is loaded again here only to measure its width; the copy stored
                        // on the entity above is a separate bitmap.
                        Bitmap ysIcon = PosterBitmapFactory.loadBitmap(R.drawable.login_ic_logo);
                        int ysIconWidth = ysIcon.getWidth();
                        Bitmap borderFrame = PosterBitmapFactory.loadBitmap(R.drawable.img_border);
                        // The star face fills the border frame minus one logo width on each side:
                        // a 300-pixel-wide border with a 40-pixel logo loads the star face at
                        // 220x220.
                        int innerFrameSize = borderFrame.getWidth() - ysIconWidth * 2;
                        Bitmap starFaceBitmap = BitmapUtils.loadSizedBitmap(innerFrameSize, innerFrameSize, entity.getStarFaceValueUrl());
                        entity.setStarFaceValueBitmap(starFaceBitmap);
                        int faceSize = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_montage_face_bitmap_frame_my_size);
                        Bitmap faceBitmap = PosterBitmapFactory.loadMediaBitmap(faceSize, faceSize, entity.getFaceValueUrl());
                        entity.setFaceValueBitmap(faceBitmap);
                    } catch (Exception e) {
                        Logger.error("createShareFaceImage() - e = " + e);
                    }
                    // These lookups sit outside the try, so the card is drawn even when any of the
                    // loading above failed.
                    int frameSize = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_montage_face_bitmap_frame_size);
                    int margin = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_montage_face_bitmap_frame_margin);
                    return PosterBitmapFactory.createFaceCard(frameSize, margin, entity);
                }
            })
            .compose(Schedulers3.subscribeBackground())
            .subscribe(new SimpleSubscriber<Bitmap>() {
                @Override
                public void onSuccess(Bitmap result) {
                    resultCallback.onSuccess(result);
                }

                @Override
                public void onError(HttpRequestException error) {
                    resultCallback.onError(error);
                }
            });
    }

    /**
     * Downloads url at 300x300, centre-cropped, and delivers the result on the scheduler chosen by
     * Schedulers3.subscribeBackground(). When Glide is interrupted or fails, null is returned from
     * the map step and passed to onSuccess, so callbacks receive null rather than onError for
     * those cases.
     */
    public static void loadBitmapAsync(final String url, final BitmapResultCallback resultCallback) {
        Observable.just(url)
            .map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    try {
                        BitmapTypeRequest<String> request = Glide.with(App.getContext())
                            .load(s)
                            .asBitmap();
                        request.centerCrop();
                        return (Bitmap) request.into(300, 300).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            })
            .compose(Schedulers3.subscribeBackground())
            .subscribe(new SimpleSubscriber<Bitmap>() {
                @Override
                public void onSuccess(Bitmap result) {
                    resultCallback.onSuccess(result);
                }

                @Override
                public void onError(HttpRequestException error) {
                    resultCallback.onError(error);
                }
            });
    }

    /**
     * Gathers the montage pieces into the entity: a 162x162 QR code, a round avatar, the identity
     * badge when isV() is true, the face value image and one media image. All loading shares a
     * single try, so the first exception skips the remaining steps, but MontageBitmapBuilder still
     * runs, with avatarBitmap left null if the failure came before it was set.
     */
    public static MontageBitmapResultEntity buildMontageBitmapData(MontageImageNeedDataEntity entity) {
        Bitmap avatarBitmap = null;
        try {
            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(entity.getQrCodeUrl(), 162, 162, true);
            entity.setQrCodeBitmap(qrCodeBitmap);
            Bitmap tmpAvatarBitmap = BitmapUtils.loadBitmap(entity.getAvatarUrl());
            avatarBitmap = BitmapUtils.toAvatarBitmap(tmpAvatarBitmap);
            if (entity.isV()) {
                entity.setVipBitmap(BitmapFactory.decodeResource(AppUtils.getResources2(), R.drawable.public_ic_identity));
            }
            Bitmap faceValueBitmap = BitmapUtils.loadFaceValueBitmap(entity.getFaceValueUrl());
            entity.setFaceValueBitmap(faceValueBitmap);
            if (faceValueBitmap != null) {
                Logger.debug("faceValueBitmap.getWidth() = " + faceValueBitmap.getWidth());
            }
            // Jigsaw mode with a cover URL drops the content list and replaces it with one new
            // type 1 entry holding the cover scaled to a MEDIA_WIDTH square, which also becomes
            // the current entry.
            if (entity.isShowTypeJigsaw() && !TextUtils.isEmpty(entity.getUrlCover())) {
                entity.setImageContentList(null);
                MontageImageContentEntity montageImageContentEntity = new MontageImageContentEntity();
                montageImageContentEntity.setType(1);

                Bitmap bitmap = BitmapUtils.loadCoverBitmap(entity.getUrlCover());
                montageImageContentEntity.setMediaBitmap(BitmapUtils.scaleBitmap(bitmap, BitmapUtils.MEDIA_WIDTH, BitmapUtils.MEDIA_WIDTH));
                entity.setCurrentMontageImageContentEntity(montageImageContentEntity);
            } else {
                // Otherwise the current entry is used, or the first list item when none is set; a
                // null or empty list leaves no media loaded.
                List<MontageImageContentEntity> imageContentList = entity.getImageContentList();
                if (imageContentList != null && imageContentList.size() > 0) {
                    MontageImageContentEntity montageImageContentEntity = entity.getCurrentMontageImageContentEntity();
                    if (montageImageContentEntity == null) {
                        montageImageContentEntity = imageContentList.get(0);
                    }
                    // The media image is loaded at MEDIA_WIDTH by the entity's height, with the
                    // entry's own mask flag.
                    montageImageContentEntity.setMediaBitmap(BitmapUtils.loadMediaBitmap(BitmapUtils.MEDIA_WIDTH, entity.getHeight(), montageImageContentEntity.getMediaUrl(), montageImageContentEntity.isDrawMask()));
                }
            }
        } catch (Exception e) {
            Logger.error("createMontageBitmapData() - e = " + e);
        }
        return MontageBitmapBuilder.buildMontage(entity, avatarBitmap);
    }

    /**
     * Same as saveAndShareBitmap; used by shareImageUrl for platforms without a name.
     */
    public static void shareBitmapLocally(Activity activity, Bitmap shareBitmap) {
        saveAndShareBitmap(activity, shareBitmap);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a fixed file, wawaji/share_invite_code.jpg, under
     * the external storage root, so every call overwrites the previous image. It then opens the
     * system send sheet with a file URI. Only FileNotFoundException is handled, shown as a toast
     * on the given activity.
     */
    public static void saveAndShareBitmap(Activity activity, Bitmap shareBitmap) {
        File destDir = Environment.getExternalStorageDirectory();
        File destDirF = new File(destDir, "wawaji");
        // If the directory cannot be created, opening the stream below fails with
        // FileNotFoundException and the catch shows the toast.
        if (!destDirF.exists()) {
            destDirF.mkdirs();
        }
        File invideBitmapFile = new File(destDirF, "share_invite_code.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(invideBitmapFile);
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(invideBitmapFile));
            intent.setType("image/*");
            activity.startActivity(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showOn(activity, "生成分享图失败");
        }
    }

    /**
     * Only a positive inviteId with a non-empty code is reported; a zero or -1 id, or a null or
     * empty code, is silently dropped.
     */
    public static void sendInviteReport(long inviteId, String inviteCode) {
        if (inviteId > 0 && !TextUtils.isEmpty(inviteCode)) {
            InviteReporter.report(inviteId, inviteCode);
        }
    }
}
