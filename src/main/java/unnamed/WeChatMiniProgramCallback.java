/*
 * Bitmap callback used by shareMiniProgramWithInviteReport: once the cover image has loaded, it
 * builds a WeChat mini program message from the entity and its data and sends it through
 * ShareManager.sendReq. Before sending, it stores a MiniProgramRetryListener that holds this
 * object, so the invite can be reported with inviteId and inviteCode after a completed share.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.invite.ShareInfoDataEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatMiniProgramCallback implements ShareHelper.BitmapResultCallback {

    public final long inviteId;
    public final String inviteCode;
    public final Activity activity;
    public final ShareInfoEntity entity;

    public WeChatMiniProgramCallback(long inviteId, String inviteCode, Activity activity, ShareInfoEntity entity) {
        this.inviteId = inviteId;
        this.inviteCode = inviteCode;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Bitmap result) {
        // Assigned before sendReq, so the listener for this share replaces any earlier pending one
        // in the static field.
        ShareManager.pendingListener = new MiniProgramRetryListener(this);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // entity.getData() has to be non-null, because its page path and original id are logged
        // and copied without a check.
        ShareInfoDataEntity data = entity.getData();
        Logger.log("pagePath: " + data.getPagePath());
        Logger.log("originalId: " + data.getOriginalId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = entity.getUrl();
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = data.getOriginalId();     // 小程序原始id
        miniProgramObj.path = data.getPagePath();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = entity.getTitle();                    // 小程序消息title
        msg.description = entity.getText();               // 小程序消息desc
        Bitmap bmp = result;
        // Scaled to a 200x200 thumb; result stays owned by the image loader, so it is not
        // recycled here.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        msg.thumbData = ThumbCompressor.toByteArray(thumbBmp);// 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.scene = 0;
        req.message = msg;
        ShareManager.sendReq(api, req);
    }

    @Override
    public void onError(Throwable error) {
    }
}
