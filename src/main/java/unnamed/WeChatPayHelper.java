/*
 * Launches a WeChat payment from a PayEntity, and does nothing unless the activity, the entity and
 * its wx data are all non-null. The app id from the wx data is registered with the open SDK. If
 * WeChat is installed, the id is saved to UserInfoSp and a PayReq built from the same data is
 * sent. Any other outcome ends in a toast with the error text.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weitu666.weitu.R;

public class WeChatPayHelper {

    /**
     * 启动微信支付
     */
    public static void launchWeChatPay(Activity activity, PayEntity payEn) {
        //微信支付
        if(activity!=null&&payEn!=null&&payEn.getWxData()!=null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity,
                    payEn.getWxData().getAppid(), true);
            //注册
            msgApi.registerApp(payEn.getWxData().getAppid());

            //判断是否安装
            boolean hasInstalled = msgApi.isWXAppInstalled();

            String errStr = "";
            //安装
            if (hasInstalled) {
                //保存appId
                UserInfoSp.getInstance().setWeiXinAppId(payEn.getWxData().getAppid());
                //调用微信起支付
                try {
                    PayReq req = new PayReq();
                    req.appId = payEn.getWxData().getAppid();
                    req.partnerId = payEn.getWxData().getPartnerid();
                    req.prepayId = payEn.getWxData().getPrepayid();
                    req.nonceStr = payEn.getWxData().getNoncestr();
                    // String.valueOf turns the timestamp into the string field that PayReq
                    // expects.
                    req.timeStamp = String.valueOf(payEn.getWxData().getTimestamp());
                    req.packageValue = payEn.getWxData().getPackageX();
                    req.sign = payEn.getWxData().getSign();
                    msgApi.sendReq(req);
                    Logger.log("调起支付");
                    // A successful send returns here, so the toast below appears only when WeChat
                    // is not installed or an exception occurred.
                    return;
                } catch (Exception e) {
                    Logger.log("调起支付失败");
                    e.printStackTrace();
                    errStr = "微信支付失败:" + e.getMessage();
                }
            } else {
                //没有安装
                errStr = activity.getString(R.string.weixin_not_install);
            }
            ToastUtils.show(activity, errStr);
        }
    }
}
