/*
 * Reuses the parent's intent handling and closing, but replaces onResp so that only payment
 * responses count. The SDK error code becomes a WeiXinPayEvent posted through EventBusHelper.
 */
package com.weitu666.weitu.wxapi;

import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import unnamed.EventBusHelper;
import unnamed.Logger;

/**
 * Where WeChat returns after a payment: the outcome is posted as a WeiXinPayEvent (1 paid,
 * 0 cancelled, -1 failed) to the screen that started it, which then asks the server whether the
 * order is really paid. The screen shows nothing and closes at once (WXEntryActivity).
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        Logger.log("WXPayEntryActivity onResp: type=" + resp.getType() + ", errCode=" + resp.errCode);
        // Other responses are ignored here; the parent's share handling never runs, because super
        // is not called.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        int type;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            type = 1;
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            type = 0;
        } else {
            type = -1;
        }
        EventBusHelper.post(new WeiXinPayEvent(type));
    }
}
