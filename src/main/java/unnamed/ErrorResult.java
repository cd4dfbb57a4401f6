/*
 * Bundles an exception with a tag and a payload in final fields; the dispatcher passed in is not
 * kept.
 */
package unnamed;

/**
 * 错误结构的容器。包装接收到的异常和两个相关对象。
 */
public final class ErrorResult {

    // 异常
    public final Throwable error;
    public final Object tag;
    public final Object payload;

    public ErrorResult(EventDispatcher dispatcher, Throwable error, Object tag, Object payload) {
        this.error = error;
        this.tag = tag;
        this.payload = payload;
    }
}
