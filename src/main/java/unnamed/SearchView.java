package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.util.List;

/**
 * View of SearchPresenter: the users found for a keyword.
 */
public interface SearchView extends BaseView {

    /**
     * An empty keyword comes with an empty list.
     */
    void showSearchResult(List<UserInfoEntity> users, String keyword);
}
