package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.util.List;

/**
 * Every callback checks mYingSiMainView again, because detachView may null it while a request is
 * pending.
 */
public class YingSiMainPresenter implements Presenter<YingSiMainView> {
    public YingSiMainView mYingSiMainView;
    public String mNextCursor;

    @Override
    public void detachView() {
        mYingSiMainView = null;
    }

    public final void loadMainData() {
        if (mYingSiMainView == null) {
            return;
        }
        WeiTuApi.getYsMainByMediaKey(mYingSiMainView.getMediaId(), mYingSiMainView.getMediaKey(), mYingSiMainView.getTimestamp(), mYingSiMainView.getUserIdentity(),
                new ResponseCallback<YingSiMainEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, YingSiMainEntity data) {
                        if (mYingSiMainView != null) {
                            if (data != null) {
                                data.index = data.getCurrentPosition();
                                // Story media is built from both the participation and media
                                // lists, and the selected index is then taken from that list.
                                data.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(data.participationList, data.mediaList, data.isStoryType());
                                data.index = StoryMediaHelper.findSelectedIndex(data.mediaStoryList);
                                updateUserInfo(data.userList);
                            }
                            // Called even when data is null, so showMainData must accept null.
                            mYingSiMainView.showMainData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mYingSiMainView != null) {
                            mYingSiMainView.showMainError();
                        }
                    }
                });
    }

    /**
     * Only the entry for the current uid updates local storage, and the loop stops at the first
     * match. Money is stored only when it is positive, and VIP grade only when present.
     */
    public final void updateUserInfo(List<UserInfoEntity> userInfoEntities) {
        if (userInfoEntities == null) {
            return;
        }
        for (UserInfoEntity userInfoEntity : userInfoEntities) {
            if (userInfoEntity.getUId() != UserInfoSp.getInstance().getUid()) {
                continue;
            }
            if (userInfoEntity.getUseMoney() > 0) {
                UserInfoSp.getInstance().setUseMoney(userInfoEntity.getUseMoney());
            }
            UserVIPGradeEntity vipGradeEntity = userInfoEntity.getVip();
            if (vipGradeEntity != null) {
                UserInfoSp.getInstance().setUserVIPGrade(vipGradeEntity);
            }
            break;
        }
    }

    public void refreshMainData() {
        if (mYingSiMainView == null) {
            return;
        }
        // Refresh is the same request as the initial load. No local state is reset first.
        loadMainData();
    }

    /**
     * where is only logged and does not change the request.
     */
    public void loadComments(int where) {
        Logger2.log("where = " + where);
        if (mYingSiMainView == null) {
            return;
        }
        // Uses the current mNextCursor without resetting it, unlike refreshComments. After an
        // earlier load this fetches a later page but still calls showComments.
        WeiTuApi.getYsCommentsByMedia(mNextCursor, mYingSiMainView.getMediaId(), mYingSiMainView.getCmId(), new ResponseCallback<YsCommentDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                if (mYingSiMainView != null && data != null) {
                    mNextCursor = data.getNext();
                    mYingSiMainView.showComments(data.getList(), mNextCursor);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mYingSiMainView != null) {
                    mYingSiMainView.showCommentsError();
                }
            }
        });
    }

    public void loadMoreComments(int where) {
        Logger2.log("where = " + where);
        if (mYingSiMainView == null) {
            return;
        }
        WeiTuApi.getYsCommentsByMedia(mNextCursor, mYingSiMainView.getMediaId(), mYingSiMainView.getCmId(), new ResponseCallback<YsCommentDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                if (mYingSiMainView != null && data != null) {
                    mNextCursor = data.getNext();
                    // Errors here go to showCommentsError, the same callback loadComments uses.
                    mYingSiMainView.appendComments(data.getList(), mNextCursor);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mYingSiMainView != null) {
                    mYingSiMainView.showCommentsError();
                }
            }
        });
    }

    public void refreshComments(int where) {
        Logger2.log("where = " + where);
        if (mYingSiMainView == null) {
            return;
        }
        // The cursor is cleared before the request, so even if it fails, the next loadMoreComments
        // starts from the first page.
        mNextCursor = "";
        WeiTuApi.getYsCommentsByMedia(mNextCursor, mYingSiMainView.getMediaId(), mYingSiMainView.getCmId(), new ResponseCallback<YsCommentDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                if (mYingSiMainView != null && data != null) {
                    mNextCursor = data.getNext();
                    mYingSiMainView.showRefreshComments(data.getList(), mNextCursor);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mYingSiMainView != null) {
                    mYingSiMainView.showRefreshError();
                }
            }
        });
    }


    public void publishComment() {
        if (mYingSiMainView == null) {
            return;
        }
        final String content = mYingSiMainView.getContent();
        // No onError override, so a failed publish adds nothing locally.
        WeiTuApi.releaseYsComment(content, mYingSiMainView.getMediaId(), mYingSiMainView.getCmId(), mYingSiMainView.getReplyId(), false, new ResponseCallback<ReleaseYsCommentResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, ReleaseYsCommentResultDataEntity data) {
                long cmtId = -1;
                if (data != null) {
                    cmtId = data.cmtId;
                }
                sendComment(0, content, cmtId);
            }
        });

    }

    public void deleteComment() {
        if (mYingSiMainView == null) {
            return;
        }
        // Content and parent id are captured now, so the callback uses the values from send time.
        final String content = mYingSiMainView.getContent();
        final long parentCmtId = mYingSiMainView.getParentCmtId();
        // Posts the content as a reply under parentCmtId, then adds it locally through
        // sendComment.
        WeiTuApi.replyYsComment(content, parentCmtId, mYingSiMainView.getReplyId(), new ResponseCallback<ReleaseYsCommentResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, ReleaseYsCommentResultDataEntity data) {
                long cmtId = -1;
                if (data != null) {
                    cmtId = data.cmtId;
                }
                sendComment(parentCmtId, content, cmtId);
            }
        });

    }

    /**
     * cmtId is -1 when the server returned no data, and firstTime is in seconds.
     */
    public final void sendComment(long parentCmtId, String content, long cmtId) {
        YsCommentEntity ysCommentEntity = new YsCommentEntity();
        ysCommentEntity.cmtIdParent = parentCmtId;
        ysCommentEntity.cmtId = cmtId;
        ysCommentEntity.type = 1;
        ysCommentEntity.uId = UserInfoSp.getInstance().getUid();
        ysCommentEntity.content = content;
        ysCommentEntity.firstTime = System.currentTimeMillis() / 1000;
        ysCommentEntity.userInfo = UserInfoSp.getInstance().getUserInfo();
        int mIsV = UserInfoSp.getInstance().getIsV();
        Logger2.log("mIsV = " + mIsV);
        ysCommentEntity.userInfo.setIsV(mIsV);
        // mediaInfo is attached only while a view is present, and it carries nothing but cmId.
        if (mYingSiMainView != null) {
            YingSiMainMediaEntity mediaEntity = new YingSiMainMediaEntity(null);
            mediaEntity.cmId = mYingSiMainView.getCmId();
            ysCommentEntity.mediaInfo = mediaEntity;
        }
        // Top-level comments go to position 0. Second-level comments use the view's reply target
        // and index.
        int position = 0;
        if (ysCommentEntity.isSecondLevel() && mYingSiMainView != null) {
            ysCommentEntity.userInfoAt = mYingSiMainView.getUserInfoAt();
            position = mYingSiMainView.getCommentIndex();
        }
        if (mYingSiMainView != null) {
            mYingSiMainView.addComment(ysCommentEntity, position);
        }
    }

    public void attachView(YingSiMainView view) {
        mYingSiMainView = view;
    }
}
