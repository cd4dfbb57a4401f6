/*
 * Creates the SDK handle on each creation, passes every incoming intent to handleIntent with this
 * activity as the handler, and finishes right after, whether or not handling threw. onResp takes
 * the pending share listener once, clearing it, and maps the SDK error code to success, cancel or
 * error.
 */
package com.weitu666.weitu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.ShareManager;

/**
 * Where WeChat returns after a share sent through its SDK (the mini program card): the result
 * goes to ShareManager.pendingListener. The screen shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            api.handleIntent(intent, this);
        } catch (Exception e) {
            Logger.log("WXEntryActivity: " + e);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log("WXEntryActivity onResp: type=" + resp.getType() + ", errCode=" + resp.errCode);
        if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        ShareManager.ShareListener listener = ShareManager.pendingListener;
        // Cleared before the call, so a listener is told at most once even if another response
        // arrives.
        ShareManager.pendingListener = null;
        if (listener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel();
        } else {
            // Falls back to a fixed message when the SDK gives no error text.
            listener.onError(resp.errStr == null ? "分享失败" : resp.errStr);
        }
    }
}
