/*
 * Checked throwable holding a numeric code and a message that are filled in through setters after
 * construction; until they are set, code is 0 and getMessage returns null.
 */
package com.bramelix.yingsi.core.http;

public class HttpRequestException extends Throwable {
    public int code;
    public String message;

    public HttpRequestException(Throwable e) {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtra(Object extra) {
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
