/*
 * Reports a nonzero search status to the search callback as an Exception whose message ends with
 * that code.
 */
package unnamed;

public class ErrorCodeRunnable implements Runnable {
    public final PoiSearchCallback owner;
    public final int code;

    public ErrorCodeRunnable(PoiSearchCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        owner.callback.onError(new Exception("错误：" + code));
    }
}
