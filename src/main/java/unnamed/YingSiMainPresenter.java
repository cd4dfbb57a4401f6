/*
 * Drives a YingSiMainView through two flows that share only the view reference. The first concerns
 * one item. loadMainData fetches it and updates the stored balance and VIP grade. The comment
 * methods page its comments with mNextCursor, and publishComment and deleteComment post text and
 * then add it locally through sendComment. The second pages a list: loadFirstPage zips two
 * requests, and fetchNextPage goes through the shared dataCallback. Both hand items to
 * deliverItems, which rebuilds each entity's story media list before choosing the show or reload
 * callback.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainZipEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * Every callback checks mYingSiMainView again, because detachView may null it while a request is
 * pending. It loads one post and its comments, and pages the list of posts shown under a post:
 * loading blocks a new page request while one is in flight, nextCursor is the server cursor for
 * the next page, and reloading selects which view callbacks are used.
 */
public class YingSiMainPresenter implements Presenter<YingSiMainView> {
    /**
     * Request methods return early while this is null, except loadFirstPage, which reads it
     * directly; refresh and reloadFirstPage therefore need an attached view.
     */
    public YingSiMainView mYingSiMainView;
    /**
     * Cursor for the comment list only; the item list uses nextCursor, and neither flow reads the
     * other's cursor.
     */
    public String mNextCursor;

    public String nextCursor;
    public boolean loading = false;
    /**
     * Set just before a list request and read only when its result or error arrives. Every entry
     * point that changes it first returns while loading is true, so it stays fixed for the request
     * in flight.
     */
    public boolean reloading;

    @Override
    public void detachView() {
        mYingSiMainView = null;
    }

    public final void loadMainData() {
        if (mYingSiMainView == null) {
            return;
        }
        // Media id, key, timestamp and user identity are read from the view at call time. On
        // failure only showMainError is called; the base onError is not.
        WeiTuApi.getYsMainByMediaKeyShow(mYingSiMainView.getMediaId(), mYingSiMainView.getMediaKey(), mYingSiMainView.getTimestamp(), mYingSiMainView.getUserIdentity(),
                new ResponseCallback<YingSiMainEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, YingSiMainEntity data) {
                        if (mYingSiMainView != null) {
                            if (data != null) {
                                // index starts from the server's current position and is then
                                // replaced by the index findSelectedIndex picks in the rebuilt
                                // story list; that second value is the one the view receives.
                                data.index = data.getCurrentPosition();
                                data.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(data.participationList, data.mediaList, data.isStoryType());
                                data.index = StoryMediaHelper.findSelectedIndex(data.mediaStoryList);
                                updateUserInfo(data.userList);
                            }
                            // Called even when data is null, so showMainData has to accept null.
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
     * Updates the stored profile from the entry whose uid matches the signed-in user. The balance
     * is saved only when positive, so zero or a negative value keeps the stored one, and the VIP
     * grade only when present. The loop stops at the first match and ignores every other user.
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
        loadMainData();
    }

    /**
     * where is only logged. This method and loadMoreComments send the same request with the
     * current mNextCursor and differ only in calling showComments or appendComments on success.
     */
    public void loadComments(int where) {
        Logger.log("where = " + where);
        if (mYingSiMainView == null) {
            return;
        }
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
        Logger.log("where = " + where);
        if (mYingSiMainView == null) {
            return;
        }
        WeiTuApi.getYsCommentsByMedia(mNextCursor, mYingSiMainView.getMediaId(), mYingSiMainView.getCmId(), new ResponseCallback<YsCommentDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                if (mYingSiMainView != null && data != null) {
                    mNextCursor = data.getNext();
                    mYingSiMainView.appendComments(data.getList(), mNextCursor);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Append failures go to showCommentsError, the same call the first load uses, and
                // mNextCursor is kept, so a retry asks for the same page.
                super.onError(e);
                if (mYingSiMainView != null) {
                    mYingSiMainView.showCommentsError();
                }
            }
        });
    }

    public void refreshComments(int where) {
        Logger.log("where = " + where);
        if (mYingSiMainView == null) {
            return;
        }
        // Resetting the cursor before the request asks for the first page; the response's cursor
        // then replaces it, and failures go to showRefreshError rather than showCommentsError.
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
        // The view's reply id is sent with the post, but the local copy is built with parent id 0;
        // content is captured before the request so later edits do not change it.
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
        final String content = mYingSiMainView.getContent();
        final long parentCmtId = mYingSiMainView.getParentCmtId();
        // Posts a reply with the view's text, parent comment id and reply id; on success the local
        // copy is inserted under parentCmtId, which was captured before the request.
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
     * Builds the accepted comment locally with the same fields as CommentPresenter.sendComment. It
     * also adds a YingSiMainMediaEntity whose cmId is the view's, set only while a view is
     * attached. cmtId is -1 when the server response had no data, and firstTime is in whole
     * seconds, e.g. 12345 ms becomes 12.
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
        Logger.log("mIsV = " + mIsV);
        ysCommentEntity.userInfo.setIsV(mIsV);
        if (mYingSiMainView != null) {
            YingSiMainMediaEntity mediaEntity = new YingSiMainMediaEntity(null);
            mediaEntity.cmId = mYingSiMainView.getCmId();
            ysCommentEntity.mediaInfo = mediaEntity;
        }
        int position = 0;
        // Only a second-level comment takes userInfoAt and its insert position from the view; any
        // other comment is inserted at position 0.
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

    /**
     * The details screen's names for loadMainData, publishComment and the reply (deleteComment).
     */
    public void loadDetails() {
        loadMainData();
    }

    public void addComment() {
        publishComment();
    }

    public void replyComment() {
        deleteComment();
    }

    /**
     * Prepares each YingSiMainEntity in the list: item type 0, and index taken from the selected
     * entry of its rebuilt story media list. Other item types pass through unchanged. A null or
     * empty list is still handed to the view along with the current nextCursor.
     */
    public final void deliverItems(List<BaseMultiItemEntity> entities) {
        if (entities != null && entities.size() > 0) {
            YingSiMainEntity entity;
            for (BaseMultiItemEntity multiItemEntity : entities) {
                if (multiItemEntity instanceof YingSiMainEntity) {
                    entity = (YingSiMainEntity) multiItemEntity;
                    entity.index = entity.getCurrentPosition();
                    entity.setItemType(0);
                    entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                    entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
                }
            }
        }

        if (mYingSiMainView != null) {
            if (reloading) {
                mYingSiMainView.showReloadedItems(entities, nextCursor);
            } else {
                mYingSiMainView.showItems(entities, nextCursor);
            }
        }
    }

    /**
     * Starts the list over from an empty cursor as a normal load, so success goes to showItems and
     * failure to showLoadError; ignored while a request is in flight.
     */
    public void refresh() {
        if (loading) return;

        nextCursor = "";
        reloading = false;
        loadFirstPage();
    }

    /**
     * Requests the page after nextCursor; if the view is detached, fetchNextPage returns without
     * setting loading.
     */
    public void loadMore() {
        if (loading) return;

        reloading = false;
        fetchNextPage();
    }

    /**
     * One callback object serves every fetchNextPage call. It overrides onFailure rather than
     * onError and clears loading on both paths, so the next request can start.
     */
    public ResponseCallback<YingSiMainDataEntity> dataCallback = new ResponseCallback<YingSiMainDataEntity>() {

        @Override
        public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
            // A null body skips delivery and leaves nextCursor unchanged, so the view gets no
            // call, but loading is still cleared below.
            if (data != null) {
                nextCursor = data.getNext();

                // Copies into a new list, so deliverItems always gets a non-null list here, even
                // when the server's list is null or empty.
                List<YingSiMainEntity> entities = data.getList();
                List<BaseMultiItemEntity> multiList = new ArrayList<>();
                if (entities != null && entities.size() > 0) {
                    multiList.addAll(entities);
                }
                deliverItems(multiList);
            }
            loading = false;
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            if (mYingSiMainView != null) {
                if (reloading) {
                    mYingSiMainView.showReloadError();
                } else {
                    mYingSiMainView.showLoadError();
                }
            }
            loading = false;
        }
    };

    public final void fetchNextPage() {
        if (mYingSiMainView == null) return;

        // Set before the request so refresh, loadMore and reloadFirstPage return early until a
        // callback clears it.
        loading = true;
        WeiTuApi.getYsMainDataByCid(mYingSiMainView.getRequestId(), nextCursor, dataCallback);
    }

    /**
     * Same as refresh, except reloading is true, so results go to showReloadedItems and failures
     * to showReloadError.
     */
    public void reloadFirstPage() {
        if (loading) return;

        nextCursor = "";
        reloading = true;
        loadFirstPage();
    }

    public final void loadFirstPage() {
        loading = true;
        // zip waits for both requests and emits one YingSiMainZipEntity built from their data; if
        // either request fails, onError runs instead and nothing is delivered.
        Observable.zip(
                        WeiTuApi.getYsMainEntityData(mYingSiMainView.getRequestId(), mYingSiMainView.getRequestExtra()),
                        WeiTuApi.getYsMainData(mYingSiMainView.getRequestId()),
                        new Func2<HttpResult<YingSiMainEntity>, HttpResult<YingSiMainDataEntity>, YingSiMainZipEntity>() {
                            @Override
                            public YingSiMainZipEntity call(HttpResult<YingSiMainEntity> mainEntityHttpResult, HttpResult<YingSiMainDataEntity> dataEntityHttpResult) {
                                return new YingSiMainZipEntity(mainEntityHttpResult.getData(), dataEntityHttpResult.getData());
                            }
                        })
                .subscribe(new Subscriber<YingSiMainZipEntity>() {
                    @Override
                    public void onNext(YingSiMainZipEntity entity) {
                        // Cleared before deliverItems so that a load the view starts from its show
                        // callback is not rejected; onCompleted clears it again.
                        loading = false;
                        // Taking the cursor from the zipped result lets the next loadMore continue
                        // after this first page.
                        nextCursor = entity.getNext();

                        deliverItems(entity.getList());
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on error as well, because after an error the subscriber gets no
                        // onCompleted call.
                        loading = false;
                        if (mYingSiMainView != null) {
                            if (reloading) {
                                mYingSiMainView.showReloadError();
                            } else {
                                mYingSiMainView.showLoadError();
                            }
                        }
                    }
                });
    }

}
