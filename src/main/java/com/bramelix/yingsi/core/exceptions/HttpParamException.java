/*
 * Unchecked exception whose HttpResult sits in a public field with no getter. getMessage prefers
 * the result's errmsg and falls back to the Throwable message, which is null after the no-arg
 * constructor.
 */
package com.bramelix.yingsi.core.exceptions;

import com.bramelix.yingsi.core.bo.HttpResult;

public class HttpParamException extends RuntimeException {
    public HttpResult result;

    public HttpParamException() {
    }

    public HttpParamException(HttpResult result) {
        this.result = result;
    }

    @Override
    public String getMessage() {
        if (result != null) {
            return result.getErrmsg();
        }
        return super.getMessage();
    }
}
