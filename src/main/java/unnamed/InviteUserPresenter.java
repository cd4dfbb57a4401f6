/*
 * One presenter serves three screens. Each attachView overload stores its view in its own field,
 * and each request reports only to that field, skipping it when null, since detachView clears all
 * three while replies may still be on the way. The two paged lists share the single cursor field:
 * refresh methods reset it to empty before asking, and every successful reply stores the server's
 * next cursor, so the cursor belongs to whichever list last loaded. Inviting goes through
 * requestShareInfo, createInvite while there is no code, the view's onInviteInfoLoaded, and then
 * requestInviteInfo for the share texts.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.GoodFieldDataBo;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoListEntity;
import com.bramelix.yingsi.core.bo.mine.InviteUserDataEntity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Invites: the friends who joined with my invite code (InviteUserView), the verified ("DV")
 * users I invited (InviteUsersView), and inviting one such user (InviteDvView: fields, the
 * invite itself, and its share texts). A screen attaches the view it is.
 */
public class InviteUserPresenter {

    /**
     * Each of these is set only by its own attachView overload and cleared only by detachView.
     */
    public InviteUserView friendsView;
    public InviteUsersView dvListView;
    public InviteDvView inviteView;

    /**
     * Cursor of the next page of the attached list; empty asks for the first page.
     */
    public String cursor = "";

    public void attachView(InviteUserView view) {
        this.friendsView = view;
    }

    public void attachView(InviteUsersView view) {
        this.dvListView = view;
    }

    public void attachView(InviteDvView view) {
        this.inviteView = view;
    }

    public void detachView() {
        friendsView = null;
        dvListView = null;
        inviteView = null;
    }

    // ---- friends who joined with my invite code ----

    /**
     * Next page of the invited friends.
     */
    public void loadData() {
        WeiTuApi.getInviteUsers(cursor, new ResponseCallback<InviteUserDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, InviteUserDataEntity data) {
                // A null reply resets the cursor to empty, so the next loadData asks for the first
                // page again, and the view receives a null list.
                cursor = data == null ? "" : data.getNext();
                if (friendsView != null) {
                    // The view gets the cursor already moved to the next page.
                    friendsView.appendInviteUsers(data == null ? null : data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The base failure handling runs before the view is told.
                super.onFailure(e);
                if (friendsView != null) {
                    friendsView.appendInviteError();
                }
            }
        });
    }

    /**
     * The invited friends again from the first page; the list is replaced.
     */
    public void refreshData() {
        // Resetting first makes this request ask for the first page; the reply's next cursor then
        // serves the following loadData calls.
        cursor = "";
        WeiTuApi.getInviteUsers(cursor, new ResponseCallback<InviteUserDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, InviteUserDataEntity data) {
                cursor = data == null ? "" : data.getNext();
                if (friendsView != null) {
                    // showInviteUsers replaces the shown list, whereas loadData's
                    // appendInviteUsers adds to it.
                    friendsView.showInviteUsers(data == null ? null : data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (friendsView != null) {
                    // A failed refresh has its own error callback, apart from a failed page load.
                    friendsView.showInviteError();
                }
            }
        });
    }

    // ---- verified users I invited ----

    public void loadMore() {
        // Sends the current cursor, so each call continues after the last page loaded; an empty
        // cursor asks for the first page.
        FoundRecommendApi.fetchInviteDvList(cursor, new ResponseCallback<InviteDvInfoListEntity>() {
            @Override
            public void onSuccess(int code, String msg, InviteDvInfoListEntity data) {
                cursor = data == null ? "" : data.getNext();
                if (dvListView != null) {
                    dvListView.onInvitedUsersLoaded(data == null ? null : data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (dvListView != null) {
                    dvListView.onLoadError();
                }
            }
        });
    }

    public void refresh() {
        // Resetting first makes this request ask for the first page of invited verified users.
        cursor = "";
        FoundRecommendApi.fetchInviteDvList(cursor, new ResponseCallback<InviteDvInfoListEntity>() {
            @Override
            public void onSuccess(int code, String msg, InviteDvInfoListEntity data) {
                cursor = data == null ? "" : data.getNext();
                if (dvListView != null) {
                    dvListView.onInvitedUsersRefreshed(data == null ? null : data.getList(), cursor);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (dvListView != null) {
                    dvListView.onRefreshError();
                }
            }
        });
    }

    // ---- inviting a verified user ----

    public void reloadFields() {
        // Fetches the good-at fields the invitee can choose from; a null reply reaches the view as
        // a null list.
        FoundRecommendApi.fetchGoodFields(new ResponseCallback<GoodFieldDataBo>() {
            @Override
            public void onSuccess(int code, String msg, GoodFieldDataBo data) {
                if (inviteView != null) {
                    inviteView.onFieldsLoaded(data == null ? null : data.getList());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (inviteView != null) {
                    // A failed field load is reported to the view through onShareFailed.
                    inviteView.onShareFailed();
                }
            }
        });
    }

    /**
     * Deletes a field the user created; on success the view drops it.
     */
    public void deleteField(final GoodFieldBo field) {
        // The field is deleted by its fdnId; the view is told only on success, so the field stays
        // listed when the call fails.
        QuestionApi.deleteGoodField(field.getFdnId(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (inviteView != null) {
                    inviteView.removeField(field);
                }
            }
        });
    }

    /**
     * A share button was pressed: the invite is created first if it has no code yet, then its
     * share texts are fetched.
     */
    public void requestShareInfo() {
        if (inviteView == null) {
            return;
        }
        // A missing code means the invite does not exist yet, so it is created first; its share
        // texts are fetched only once a code exists.
        if (TextUtils.isEmpty(inviteView.getDvCode2())) {
            createInvite();
        } else {
            requestInviteInfo();
        }
    }

    /**
     * With an invite code, fetches the invite's share texts (view.onShareQuestionLoaded);
     * without one, creates the invite (view.onInviteInfoLoaded, which comes back here).
     */
    public void requestInviteInfo() {
        if (inviteView == null) {
            return;
        }
        String dvCode = inviteView.getDvCode2();
        // The same check as in requestShareInfo, so this method can also be the entry point.
        if (TextUtils.isEmpty(dvCode)) {
            createInvite();
            return;
        }
        FoundRecommendApi.fetchShareByDvCode(dvCode, new ResponseCallback<ShareQuestionEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareQuestionEntity data) {
                if (inviteView == null) {
                    return;
                }
                // A success with no body is handled like a failure: the retry button is offered.
                if (data == null) {
                    inviteView.showRetryButton();
                } else {
                    inviteView.onShareQuestionLoaded(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (inviteView != null) {
                    inviteView.showRetryButton();
                }
            }
        });
    }

    /**
     * Creates the invite from what the view holds: the avatar, if one was picked, is uploaded
     * first. A nickname is required.
     */
    public final void createInvite() {
        // inviteView is read once into a local, so the checks and reads below all use the same
        // view; both callers in this class check it before calling.
        final InviteDvView view = inviteView;
        final String nickName = view.getNickName();
        // Rejects null, empty and blank names alike: for "  " the trimmed text is empty, so the
        // toast shows and nothing is sent.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim())) {
            view.showToast(AppUtils.getFormattedString(R.string.ys_nick_name_no_can_empty_toast_txt));
            return;
        }
        final String remark = view.getDescription();
        // Only the fdnIds of the chosen fields are sent; a null selection sends an empty list.
        final List<Long> fieldIds = new ArrayList<>();
        if (view.getSelectedFieldList() != null) {
            for (GoodFieldBo field : view.getSelectedFieldList()) {
                fieldIds.add(field.getFdnId());
            }
        }
        // Loading shows before the upload, so progress covers both the upload and the creation.
        view.showLoading();
        String imagePath = view.getImagePath();
        // With no avatar picked, an empty key is emitted at once, so both cases reach the same
        // subscriber; with one, the key emitted by the upload is used.
        Observable<String> avatarKey = TextUtils.isEmpty(imagePath)
                ? Observable.just("") : CosUploader.uploadAvatar(imagePath);
        avatarKey.compose(Schedulers3.<String>applySchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String key) {
                        // The invite is created only once the avatar key is known, because the key
                        // is sent with it.
                        FoundRecommendApi.inviteDvUserWithoutAccount(nickName, remark, fieldIds, key,
                                new ResponseCallback<InviteDvInfoDataEntity>() {
                                    @Override
                                    public void onSuccess(int code, String msg, InviteDvInfoDataEntity data) {
                                        if (inviteView != null) {
                                            inviteView.dismissProgress();
                                            inviteView.onInviteInfoLoaded(data);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        // A failed creation only ends the progress after the base
                                        // handling; the typed input stays on screen for another
                                        // try.
                                        super.onFailure(e);
                                        if (inviteView != null) {
                                            inviteView.dismissProgress();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload ends the progress and shows the error's message, and the
                        // invite is then never created.
                        super.onError(e);
                        if (inviteView != null) {
                            inviteView.dismissProgress();
                            inviteView.showToast(e.getMessage());
                        }
                    }
                });
    }
}
