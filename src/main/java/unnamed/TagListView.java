/*
 * Both callbacks hand back the keyword that was searched, so the view can tell which query a
 * result or an error belongs to.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.TagInfoEntity;

import java.util.List;

/**
 * View of TagSearchPresenter: the tags found for a keyword, or the failure of that search.
 */
public interface TagListView extends BaseView {

    void showTags(List<TagInfoEntity> tags, String keyword);

    void showError(Throwable error, String keyword);
}
