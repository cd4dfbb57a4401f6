/*
 * A generic envelope for a server reply: an error code and message, a payload typed by T, an
 * optional token, and attached event, extra and task data. The fields are public and the accessors
 * add no logic, so callers may use either.
 */
package com.bramelix.yingsi.core.bo;

/**
 * http请求结果Bo
 */

public class HttpResult<T> {

    public static final int CODE_SUCCESS = 0;               // 成功
    public static final int CODE_PARAM_ERROR = -1;          // 参数不合法
    public static final int CODE_UNLOGIN = 200001;          // 未登陆
    public static final int CODE_UNBIND_PHONE = 200203;     // 未绑定手机号
    public static final int CODE_TOKEN_ERROR = 100011;      // token错误
    public static final int CODE_TAG_UNKNOW = 200205;
    public static final int CODE_TICKET = 400101;
    public static final int CODE_TICKET_SENDED = 400102;

    /**
     * Holds one of the CODE_ constants or any other number the server sends; nothing here
     * restricts the value.
     */
    public int errcode; // 错误代码
    public String errmsg; // 错误信息
    /**
     * Because the payload is typed by T, one class serves every reply shape, for example
     * HttpResult<ListEntity<X>> for a paged list.
     */
    public T data; // 数据
    public String token;
    public HttpEvent event; // 事件
    public HttpExtData extData; // 扩展数据

    public HttpTaskBo task; // 任务数据

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public HttpEvent getEvent() {
        return event;
    }

    public void setEvent(HttpEvent event) {
        this.event = event;
    }

    public HttpExtData getExtData() {
        return extData;
    }

    public void setExtData(HttpExtData extData) {
        this.extData = extData;
    }

    public HttpTaskBo getTask() {
        return task;
    }

    public void setTask(HttpTaskBo task) {
        this.task = task;
    }
}
