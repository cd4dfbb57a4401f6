/*
 * Carries the result string of a payment check and reduces it to a paid or not-paid flag.
 */
package com.bramelix.yingsi.core.bo.pay;

import android.text.TextUtils;

import java.io.Serializable;

public class PayCheckOrderEntity implements Serializable{

    public String result;

    public String getResult() {
        return result;
    }

    /**
     * Only the two listed strings count as paid; a null or any other result gives false, since
     * TextUtils.equals needs both values to match.
     */
    public boolean isPaySuccess(){
        return TextUtils.equals("success", result)
                || TextUtils.equals("errorOrderSuccess", result);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
