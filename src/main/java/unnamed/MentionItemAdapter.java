/*
 * Load-more list adapter for mention search results that binds TagInfoEntity items and
 * UserInfoEntity items with separate binders, each given a reference to this adapter. It also
 * stores the current search keyword, which can be read back through getKeyword.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.ui.activitys.publish.adapter.search.InputAtSearchResultItemViewBinder;

import androidx.recyclerview.widget.RecyclerView;

public class MentionItemAdapter extends LoadMoreAdapter {
    /**
     * Stays null until setKeyword is called.
     */
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    /**
     * Same as setRecyclerViewAndListener.
     */
    public void setOnLoadMoreListener(RecyclerView recyclerView, LoadMoreHelper.OnLoadMoreListener listener) {
        setRecyclerViewAndListener(recyclerView, listener);
    }

    public MentionItemAdapter() {
        this.register(TagInfoEntity.class, new TagInfoItemViewBinder(this));
        this.register(UserInfoEntity.class, new InputAtSearchResultItemViewBinder(this));
    }

}
