/*
 * Unchecked exception shaped like the other HttpResult carriers. Its message comes from the
 * wrapped result's errmsg when one was passed, and from the Throwable otherwise.
 */
package com.bramelix.yingsi.core.exceptions;

import com.bramelix.yingsi.core.bo.HttpResult;

public class HttpTokenException extends RuntimeException {
    public HttpResult result;

    public HttpTokenException() {
    }

    public HttpTokenException(HttpResult result) {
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
