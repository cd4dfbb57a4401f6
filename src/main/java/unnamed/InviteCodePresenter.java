/*
 * Calls WeiTuApi and passes each result to the attached InviteView. Every callback checks view
 * first, because a reply may arrive after detachView has cleared it. loadInviteUser shows the
 * current inviter. submitInviteCode sends the trimmed code the user typed and, on success, shows
 * the inviter the server returns.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;
import com.weitu666.weitu.R;

/**
 * The "enter my inviter's code" screen: loads who invited me (null when nobody yet) and submits
 * a code, after which the server answers with that inviter.
 */
public class InviteCodePresenter implements Presenter<InviteView> {

    public InviteView view;

    @Override
    public void attachView(InviteView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadInviteUser() {
        WeiTuApi.getInviteUser(new ResultCallback2<InviteUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, InviteUserEntity data) {
                if (view != null) {
                    view.showInviteUser(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The screen shows its error view here; a tap on it loads again.
                if (view != null) {
                    view.showLoading2();
                }
            }
        });
    }

    public void submitInviteCode() {
        // Without a view there is no code to read, so nothing is sent.
        if (view == null) {
            return;
        }
        // The code is trimmed, so spaces typed or pasted around it are not sent; getInviteCode
        // must not return null here, or trim throws.
        WeiTuApi.getInviteUserByCode(view.getInviteCode().trim(), new ResultCallback2<InviteUserEntity>() {
            @Override
            public void onSuccess(int code, String msg, InviteUserEntity data) {
                if (view != null) {
                    ToastUtils.show(view.getActivity(), R.string.account_invite_code_submitted);
                    view.showInviteUser(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (view != null) {
                    // The failure's own message is used as the toast text.
                    ToastUtils.show(view.getActivity(), error.getMessage());
                    // Lets the screen submit again.
                    view.hideLoading();
                }
            }
        });
    }
}
