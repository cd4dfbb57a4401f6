package unnamed;

import com.bramelix.yingsi.ui.widget.InputCommentView;

/**
 * A screen that holds the comment input and the pull-to-refresh for the tab fragments inside it
 * (see BaseMvpFragment): the Me tab and a user's profile. The tabs call the first three; the
 * others are the hooks a host may take, and do nothing by default.
 */
public interface CommentInputHost {

    InputCommentView.SearchCallback getCommentInputListener();

    void hideCommentInput();

    void setRefreshing(boolean refreshing);

    default void showCommentInput() {
    }

    default void hideCommentKeyboard() {
    }

    default void setCommentNickName(String nickName) {
    }

    default void onCommentHeightChanged(int newHeight) {
    }

    default void onCommentInputShown(int oldKeyboardHeight) {
    }

    default void onKeyboardStateChanged(boolean isShowing) {
    }

    default void onCommentInputVisibility(boolean isShowing) {
    }

    default void onStickyStateChanged(boolean isSticky) {
    }

    default void onPageScrolled(int position) {
    }

    default void onTabVisibilityChanged(boolean isVisible) {
    }

    /**
     * The number of the user's posts changed by add (may be negative).
     */
    default void onContentNumChanged(int add) {
    }
}
