/*
 * Unchecked exception carrying an optional HttpResult. When a result is present its errmsg is the
 * message; otherwise the plain Throwable message is returned.
 */
package com.bramelix.yingsi.core.exceptions;

import com.bramelix.yingsi.core.bo.HttpResult;

public class HttpCommonException extends RuntimeException {
    public HttpResult result;

    public HttpCommonException() {
    }

    public HttpCommonException(HttpResult result) {
        this.result = result;
    }

    public HttpResult getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        if (result != null) {
            return result.getErrmsg();
        }
        return super.getMessage();
    }
}
