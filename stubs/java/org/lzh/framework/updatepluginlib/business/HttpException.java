/** Stand-in for UpdatePlugin's HttpException (not served by the registry): an HTTP reply whose status is not a success. */
package org.lzh.framework.updatepluginlib.business;

public class HttpException extends RuntimeException {

    private final int code;
    private final String errorMsg;

    public HttpException(int code, String errorMsg) {
        super("HTTP " + code + ": " + errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }
}
