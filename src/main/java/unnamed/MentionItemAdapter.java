package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.ui.activitys.publish.adapter.search.InputAtSearchResultItemViewBinder;

public class MentionItemAdapter extends LoadMoreAdapter {
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    /**
     * Tags and users are shown in the same list. Each entity class is mapped to its own binder,
     * and both binders receive this adapter.
     */
    public MentionItemAdapter() {
        this.registerBinder(TagInfoEntity.class, new TagInfoItemViewBinder(this));
        this.registerBinder(UserInfoEntity.class, new InputAtSearchResultItemViewBinder(this));
    }

}
