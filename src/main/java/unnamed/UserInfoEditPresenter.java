/*
 * Submits the user-profile edit form. It reads the nickname, birthday, gender and selected good
 * fields from the attached view, and sends only what differs from the stored user info. On success
 * it saves the returned profile, posts change events and closes the screen. The callbacks read the
 * view field when they run, so a view detached before the response receives no updates.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldSuccesedEvent;
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

public class UserInfoEditPresenter implements Presenter<UserInfoEditView> {
    public UserInfoEditView view;

    public UserInfoEditPresenter() {
    }

    public void submit() {
        if (this.view != null) {
            String nickName = this.view.getNickName();
            String birthday = this.view.getBirthday();
            // A birthday equal to the stored one becomes null, so it does not count as a change
            // and is not sent as new.
            if (TextUtils.equals(birthday, UserInfoSp.getInstance().getBirthday())) {
                birthday = null;
            }

            int gender = this.view.getGender();
            // Gender uses -1 for unchanged. Example: stored 1 and selected 1 gives -1.
            if (UserInfoSp.getInstance().getGender() == gender) {
                gender = -1;
            }

            List<Long> fieldIds = new ArrayList<>();
            for (GoodFieldBo field : this.getSelectedGoodFields()) {
                fieldIds.add(Long.valueOf(field.getFdnId()));
            }

            // With an empty nickname, unchanged birthday and gender, and no fields, nothing is
            // sent and the screen just closes.
            if (!TextUtils.isEmpty(nickName) || !TextUtils.isEmpty(birthday) || gender != -1 || !CollectionUtils.isEmpty(fieldIds)) {
                this.showLoading();
                UserApi.updateUserInfo(nickName, gender, birthday, null, null, fieldIds, new ResultCallback2<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String message, UserInfoEntity entity) {
                        // A null entity skips saving and the events, but the success toast and
                        // close still run.
                        if (entity != null) {
                            UserInfoSp.getInstance().saveUserInfo(entity);
                            EventBusHelper.post(new ModifyUserInfoEvent(entity.getuId(), entity.getNickName(), entity.getAvatar()));
                            EventBusHelper.post(new ChoiceGoodFieldSuccesedEvent());
                        }

                        if (view != null) {
                            view.showToast(AppUtils.getFormattedString(R.string.ys_edit_user_info_success_txt));
                            view.dismissProgress();
                            view.finish();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only HttpRequestException messages are shown. Other failures just hide
                        // the progress without any message.
                        if (e instanceof HttpRequestException) {
                            HttpRequestException requestException = (HttpRequestException) e;
                            if (view != null) {
                                view.showToast(requestException.getMessage());
                            }
                        }

                        UserInfoEditPresenter.this.hideLoading();
                    }
                });
            } else {
                this.view.finish();
            }
        }
    }

    public void attachView(UserInfoEditView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public final List<GoodFieldBo> getSelectedGoodFields() {
        // Returns null when no view is attached.
        return this.view != null ? this.view.getSelectedGoodFields() : null;
    }

    public final void hideLoading() {
        if (this.view != null) {
            this.view.dismissProgress();
        }

    }

    public final void showLoading() {
        if (this.view != null) {
            this.view.showLoadingMessage(AppUtils.getFormattedString(R.string.ys_change_title_txt));
        }

    }
}
