/*
 * Listener for ShareBitmapCallback's share: it toasts cancellation, the failure reason or success,
 * and after success reports the invite using the outer callback's inviteId and inviteCode.
 */
package unnamed;

public class ShareResultListener extends ShareManager.ShareListener {

    public final ShareBitmapCallback outer;  // 外嵌类ShareBitmapCallback的实例引用

    public ShareResultListener(ShareBitmapCallback outer){  //外嵌类.this
        this.outer = outer;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        ToastUtils.show("分享已取消");
    }

    @Override
    public void onFailure(String reason) {
        super.onFailure(reason);
        ToastUtils.show(reason);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        ToastUtils.show("分享成功");
        ShareHelper.reportInvite(outer.inviteId, outer.inviteCode);
    }
}
