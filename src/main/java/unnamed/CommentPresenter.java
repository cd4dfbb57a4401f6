/*
 * Connects a CommentView to the comment endpoints of WeiTuApi. refreshComments fetches the first
 * page with an empty cursor, loadMoreComments pages on with the cursor saved from the last
 * response, and both pass results or errors to the view. publishComment and replyComment post the
 * view's text; on success, sendComment builds a local YsCommentEntity from the stored profile and
 * inserts it into the view. Every request method returns at once while no view is attached, and
 * callbacks check the view again because detachView may clear it mid-request.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;

public class CommentPresenter implements Presenter<CommentView> {
    /**
     * Null before attachView and after detachView; callbacks read this field again instead of
     * capturing the view.
     */
    public CommentView mCommentView;
    /**
     * Cursor for the next comment page, replaced by each successful load; it is null until the
     * first response, and loadMoreComments sends it as it is.
     */
    public String mNextCursor;

    /**
     * Only drops the view reference; requests already sent still complete, and their callbacks see
     * null and skip the view.
     */
    @Override
    public void detachView() {
        mCommentView = null;
    }

    /**
     * Builds the comment the server just accepted without refetching. parentCmtId is 0 from
     * publishComment and the chosen parent from replyComment, and cmtId is the server's id or -1
     * when the response had no data. firstTime is in whole seconds, e.g. 12345 ms becomes 12.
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
        int position = 0;
        // Only a second-level comment takes userInfoAt and its insert position from the view; any
        // other comment is inserted at position 0.
        if (ysCommentEntity.isSecondLevel() && mCommentView != null) {
            ysCommentEntity.userInfoAt = mCommentView.getUserInfoAt();
            position = mCommentView.getCommentIndex();
        }
        if (mCommentView != null) {
            mCommentView.addComment(ysCommentEntity, position);
        }
    }

    public void attachView(CommentView commentView) {
        mCommentView = commentView;
    }

    public void loadMoreComments() {
        if (mCommentView == null) {
            return;
        }
        WeiTuApi.getYsComments(mNextCursor, mCommentView.getMediaId(), mCommentView.getMediaKey(), new ResponseCallback<YsCommentDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                // A null body leaves both the cursor and the view untouched, so the view gets
                // neither data nor an error call.
                if (data != null) {
                    mNextCursor = data.getNext();
                    if (mCommentView != null) {
                        mCommentView.appendComments(data.getList(), mNextCursor);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then the view is told that appending failed;
                // mNextCursor keeps its old value, so a retry asks for the same page.
                super.onError(e);
                if (mCommentView != null) {
                    mCommentView.appendCommentsError();
                }
            }
        });
    }

    public void refreshComments() {
        if (mCommentView == null) {
            return;
        }
        // An empty cursor asks for the first page, and the cursor in the response replaces
        // whatever loadMoreComments had reached.
        WeiTuApi.getYsComments("", mCommentView.getMediaId(), mCommentView.getMediaKey(), new ResponseCallback<YsCommentDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                if (data != null) {
                    mNextCursor = data.getNext();
                    if (mCommentView != null) {
                        mCommentView.showComments(data.getList(), mNextCursor);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mCommentView != null) {
                    mCommentView.showCommentsError();
                }
            }
        });
    }


    public void publishComment() {
        if (mCommentView == null) {
            return;
        }
        final String content = mCommentView.getContent();
        // Only onSuccess is overridden, so the local comment is added only after the server
        // accepts the post. content is captured before the request, so edits made in the view
        // meanwhile do not change what is inserted.
        WeiTuApi.releaseYsCommentAnon(content, mCommentView.getMediaId(), mCommentView.getCmId(), false, new ResponseCallback<ReleaseYsCommentResultDataEntity>() {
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

    public void replyComment() {
        if (mCommentView == null) {
            return;
        }
        final String content = mCommentView.getContent();
        // Read before the request, so the reply is inserted under the parent that was selected
        // when it was sent.
        final long parentCmtId = mCommentView.getParentCmtId();
        WeiTuApi.replyYsCommentNoSource(content, parentCmtId, new ResponseCallback<ReleaseYsCommentResultDataEntity>() {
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
}
