/*
 * Each default method forwards one presenter name to one screen name, so a screen implements only
 * the first group and the presenter never uses the screen's names. The pairs go by position, not
 * by meaning: getUserIdentity returns the timeline id, getReplyId the sharing user and
 * getTimestamp the first media, so a change on either side must follow the pairs below rather than
 * the names.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;

import java.util.List;

/**
 * View of YingSiMainPresenter: a post's details screen (the post, its comments, new comments and
 * replies). The screen implements the first group of methods; the presenter calls them under the
 * names of the second group. The paged list of further posts keeps its defaults on screens that
 * show no such list.
 */
public interface YingSiMainView extends BaseView {

    // ---- implemented by the screen ----

    /** The post (cId). */
    long getYingSiIdValue();

    String getMediaKey();

    /** The media to show first (cmIdShow). */
    long getMediaCmIdValue();

    /** The timeline entry the post was opened from (tlId), 0 when none. */
    long getTopicLineId();

    /** The user the post was shared by (uIdSource). */
    long getCId();

    /** The media whose comments are shown (cmId). */
    long getMediaCid();

    void onEntityUpdated(YingSiMainEntity entity);

    void onRequestError();

    void onCommentsLoaded(List<YsCommentEntity> comments, String next);

    void onMoreCommentsLoaded(List<YsCommentEntity> comments, String next);

    void onCommentsRefreshed(List<YsCommentEntity> comments, String next);

    void onLoadFailed();

    void onDataLoadFinished();

    String getCommentText();

    /** The comment replied to, and its position in the list. */
    long getSelectedCommentId();

    int getSelectedPosition();

    /** The author of the comment replied to. */
    UserInfoEntity getCurrentUserInfo();

    void onCommentAdded(YsCommentEntity comment, int position);

    // ---- the presenter's names ----

    default long getMediaId() {
        return getYingSiIdValue();
    }

    default long getTimestamp() {
        return getMediaCmIdValue();
    }

    default long getUserIdentity() {
        return getTopicLineId();
    }

    default long getCmId() {
        return getMediaCid();
    }

    /**
     * The presenter's reply id is the user the post was shared by (getCId).
     */
    default long getReplyId() {
        return getCId();
    }

    /**
     * The reply target is the selected comment: its id here and its list position in
     * getCommentIndex.
     */
    default long getParentCmtId() {
        return getSelectedCommentId();
    }

    default int getCommentIndex() {
        return getSelectedPosition();
    }

    /**
     * Takes no index: it always answers with the author of the selected comment.
     */
    default UserInfoEntity getUserInfoAt() {
        return getCurrentUserInfo();
    }

    default String getContent() {
        return getCommentText();
    }

    /**
     * A post that could not be read (null) counts as an error.
     */
    default void showMainData(YingSiMainEntity entity) {
        // A null post goes to onRequestError and never reaches onEntityUpdated, so that method can
        // count on a post.
        if (entity == null) {
            onRequestError();
            return;
        }
        onEntityUpdated(entity);
    }

    default void showMainError() {
        onRequestError();
    }

    default void showComments(List<YsCommentEntity> comments, String next) {
        onCommentsLoaded(comments, next);
    }

    default void appendComments(List<YsCommentEntity> comments, String next) {
        onMoreCommentsLoaded(comments, next);
    }

    default void showRefreshComments(List<YsCommentEntity> comments, String next) {
        onCommentsRefreshed(comments, next);
    }

    default void showCommentsError() {
        onLoadFailed();
    }

    /**
     * A comments refresh failure reaches the screen only as onDataLoadFinished; there is no
     * separate error call for it.
     */
    default void showRefreshError() {
        onDataLoadFinished();
    }

    default void addComment(YsCommentEntity comment, int position) {
        onCommentAdded(comment, position);
    }

    // ---- the paged list of further posts of this post ----

    default long getRequestId() {
        // The further-posts list is asked for by the same post id as the details.
        return getYingSiIdValue();
    }

    default String getRequestExtra() {
        return getMediaKey();
    }

    /**
     * A screen without the further-posts list can ignore these four; its pages and errors are then
     * dropped.
     */
    default void showItems(List<BaseMultiItemEntity> items, String next) {
    }

    default void showReloadedItems(List<BaseMultiItemEntity> items, String next) {
    }

    default void showLoadError() {
    }

    default void showReloadError() {
    }
}
