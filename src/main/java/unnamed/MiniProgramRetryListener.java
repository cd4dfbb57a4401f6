/*
 * Listener for the invite-reporting WeChat mini program share: it toasts cancellation, the failure
 * reason or success, and after success reports the invite with the owning callback's inviteId and
 * inviteCode.
 */
package unnamed;

public class MiniProgramRetryListener extends ShareManager.ShareListener {

    public final WeChatMiniProgramCallback outer; // 外嵌类WeChatMiniProgramCallback的实例引用

    public MiniProgramRetryListener(WeChatMiniProgramCallback outer) {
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
