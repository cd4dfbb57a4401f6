/*
 * Subscriber that receives the downloaded share image and hands a finished share payload to
 * ShareManager. By default it sends a web page with the entity's title, text and link, a 100x100
 * thumbnail and the full bitmap, and the entity's content type can swap that for a picture or
 * plain text. Its ShareResultListener reads inviteId and inviteCode back from this object to
 * report the invite once the share completes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.liulishuo.share.content.ShareContent;
import com.liulishuo.share.content.ShareContentPic;
import com.liulishuo.share.content.ShareContentText;
import com.liulishuo.share.content.ShareContentWebPage;

public final class ShareBitmapCallback extends SimpleSubscriber<Bitmap> {

    public final ShareInfoEntity entity;
    public final Activity activity;
    public final SharePlatform platform;
    public final long inviteId;
    public final String inviteCode;

    public ShareBitmapCallback(ShareInfoEntity entity, Activity activity, SharePlatform platform, long inviteId, String inviteCode) {
        this.entity = entity;
        this.activity = activity;
        this.platform = platform;
        this.inviteId = inviteId;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A null bitmap means the download step caught an error or produced nothing, so the share
        // is abandoned with a failure toast.
        if (bitmap == null) {
            ToastUtils.show("分享失败");
            return;
        }
        Logger.log("bitmap size: " + bitmap.getWidth() + "-" + bitmap.getHeight());
        ShareContent shareContent = new ShareContentWebPage(entity.getTitle(), entity.getText(), entity.getUrl(),
                Bitmap.createScaledBitmap(bitmap, 100, 100, false), bitmap);
        // contentType "image" 或 "text" 时替换默认的网页分享内容
        String contentType = entity.getContentType();
        // An empty content type, or any value other than the two checked below, keeps the web page
        // payload built above.
        if (!TextUtils.isEmpty(contentType)) {
            if (TextUtils.equals(contentType, "image")) {
                shareContent = new ShareContentPic(Bitmap.createScaledBitmap(bitmap, 100, 100, false), bitmap);
            } else if (TextUtils.equals(contentType, "text")) {
                shareContent = new ShareContentText(entity.getText());
            }
        }

        ShareManager.share(activity, ShareHelper.getPlatformName(platform), shareContent, new ShareResultListener(this));
    }

    @Override
    public void onError(HttpRequestException error) {
        // Errors from the pipeline end the flow with a toast only; no share is attempted and no
        // invite is reported.
        ToastUtils.show("分享失败");
    }
}
