package com.bramelix.yingsi.core.bo;

import com.bramelix.yingsi.core.bo.pay.PayWxData;

/** The WeChat Pay order data of WeiXinPayEntity: the same fields as PayWxData. */
public class WxDataBean extends PayWxData {
}
