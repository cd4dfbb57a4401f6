package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.widget.InputCommentView;

/**
 * Base of the personal homepage tabs (likes, posts, questions). The screen that holds the tabs is
 * their host: it owns the pull-to-refresh and the comment input, and passes the comment text to
 * the current tab. The host and the tab methods come in the spellings the two host screens use.
 */
public abstract class BaseMvpFragment extends BaseFragment {

    public CommentInputHost host;

    public BaseMvpFragment attachHost(CommentInputHost host) {
        this.host = host;
        return this;
    }

    public BaseMvpFragment attachTo(CommentInputHost host) {
        return attachHost(host);
    }

    /**
     * Tabs give their layout here or in getLayoutId.
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    // ---- called by the host ----

    public void setUserInfo(UserInfoEntity userInfo) {
    }

    public void loadData() {
    }

    public void reloadData() {
        loadData();
    }

    /**
     * Number of items in this tab's list.
     */
    public int getAdapterItemCount() {
        return 0;
    }

    public int getItemCount() {
        return getAdapterItemCount();
    }

    /**
     * Views the host keeps in its header; null when there are none.
     */
    public SparseArray<View> getHeaderViews() {
        return null;
    }

    public SparseArray<View> getViewCache() {
        return getHeaderViews();
    }

    /**
     * The text in the host's comment input changed.
     */
    public void onUpdateMessage(String message) {
    }

    /**
     * The host's comment input was sent with this text.
     */
    public void onRemoveMessage(String message) {
    }

    /**
     * The comment input was cleared after sending.
     */
    public void resetAdapter() {
    }

    public void onSearch(String message) {
        onUpdateMessage(message);
    }

    public void submitComment(String message) {
        onRemoveMessage(message);
    }

    public void clearInput() {
        resetAdapter();
    }

    // ---- used by the tabs ----

    public void setRefreshing(boolean refreshing) {
        if (host != null) {
            host.setRefreshing(refreshing);
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public InputCommentView.SearchCallback getCommentListener() {
        return host == null ? null : host.getCommentInputListener();
    }

    public void onKeyboardHidden() {
        if (host != null) {
            host.hideCommentInput();
        }
    }

    /**
     * A page of data arrived: the list is shown again.
     */
    public void onLoadError2() {
        showContent();
    }

    public void showEmptyWithMessage() {
        showEmpty();
    }

    /**
     * The number of posts of this user changed by delta. The host reloads its tab counts itself.
     */
    public void changeYsCount(int delta) {
    }

    public void updateMediaCount(int count) {
    }

    public void setPostedAddTipsVisible(boolean visible) {
    }

    public void setCollectAddTipsVisible(boolean visible) {
    }
}
