/*
 * Lists the getters and callbacks InviteUserPresenter uses while inviting a verified user. It
 * reads the typed nickname, description, avatar path and chosen fields to create the invite, then
 * pushes back the field list, the created invite and its share texts. The loading, progress and
 * toast calls the presenter also makes on this view come from StatusCallback.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;

import java.util.List;

/**
 * View of the screen that invites a verified ("DV") user (InviteUserPresenter): the invitee's
 * nickname, description, avatar and good-at fields, then the invite shared by its code.
 */
public interface InviteDvView extends StatusCallback {

    /**
     * Code of the invite once it was created; empty before.
     */
    String getDvCode2();

    /**
     * Must be non-empty after trimming, or createInvite stops with a toast.
     */
    String getNickName();

    String getDescription();

    /**
     * Local file of the invitee's avatar, or null.
     */
    String getImagePath();

    /**
     * Only each field's fdnId is sent; null counts as no fields chosen.
     */
    List<GoodFieldBo> getSelectedFieldList();

    void onFieldsLoaded(List<GoodFieldBo> fields);

    void removeField(GoodFieldBo field);

    void onInviteInfoLoaded(InviteDvInfoDataEntity info);

    void onShareQuestionLoaded(ShareQuestionEntity share);

    /**
     * The share texts could not be had: the screen offers to load them again.
     */
    void showRetryButton();

    /**
     * The fields could not be loaded.
     */
    void onShareFailed();
}
