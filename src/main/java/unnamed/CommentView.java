package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;

import java.util.List;

/**
 * View of CommentPresenter: the comment list of one post (the full list screen and the bottom
 * sheet). The screen implements the first group; the presenter calls the second group, which
 * passes on to it.
 */
public interface CommentView extends BaseView {

    // ---- implemented by the screen ----

    /** The post (cId). */
    long getCid();

    String getMediaKey();

    /** The media a new comment is about (cmId). */
    long consumeTargetMediaId();

    String getInputText();

    /** The comment replied to, its author and its position in the list. */
    long getSelectedCommentId();

    UserInfoEntity getReplyUser();

    int getPosition();

    void addComment(YsCommentEntity comment, int position);

    /** A further page, appended. */
    void onCommentsLoaded(List<YsCommentEntity> comments, String next);

    /** The first page again, replacing the list. */
    void onCommentsRefreshed(List<YsCommentEntity> comments, String next);

    void onLoadFailed();

    /** Nothing is being loaded. */
    void onIdle();

    // ---- the presenter's names ----

    default long getMediaId() {
        return getCid();
    }

    default long getCmId() {
        return consumeTargetMediaId();
    }

    default String getContent() {
        return getInputText();
    }

    default long getParentCmtId() {
        return getSelectedCommentId();
    }

    default UserInfoEntity getUserInfoAt() {
        return getReplyUser();
    }

    default int getCommentIndex() {
        return getPosition();
    }

    default void appendComments(List<YsCommentEntity> comments, String next) {
        onCommentsLoaded(comments, next);
        onIdle();
    }

    default void showComments(List<YsCommentEntity> comments, String next) {
        onCommentsRefreshed(comments, next);
        onIdle();
    }

    default void appendCommentsError() {
        onLoadFailed();
        onIdle();
    }

    default void showCommentsError() {
        onLoadFailed();
        onIdle();
    }
}
