/*
 * Lets the edit presenter read the chosen avatar, gender, birthday and good fields from the screen
 * and drive its toast, loading message, dismissal and closing.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;

import java.util.List;

/**
 * View of the profile editor (UserInfoEditPresenter). The presenter sends the avatar key it reads
 * as getNickName (the first field of UserApi.updateUserInfo) and the gender it reads as getGender.
 */
public interface UserInfoEditView {

    /**
     * Key of the newly uploaded avatar, or null when the avatar was not changed.
     */
    String getAvatarPath();

    /**
     * Gender code: 1 man, 2 woman, 0 secret.
     */
    int getSexType();

    String getBirthday();

    List<GoodFieldBo> getSelectedGoodFields();

    void showToast(String message);

    void showLoadingMessage(String message);

    void dismissProgress();

    void finish();

    /**
     * Both defaults only forward, so overriding them changes what the presenter sends.
     */
    default String getNickName() {
        return getAvatarPath();
    }

    default int getGender() {
        return getSexType();
    }
}
