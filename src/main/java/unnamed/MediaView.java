/*
 * MediaPresenter reads getCid and getFdnId for each request and ends every load with showEntities,
 * then onLoadFinished. The tag it passes is its current cursor, which is empty once no page
 * remains.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * View of MediaPresenter: a horizontal pager of the answers of one question field.
 */
public interface MediaView {

    long getCid();

    long getFdnId();

    /**
     * More answers of the field (added after those shown).
     */
    void showEntities(List<YingSiMainEntity> entityList, String tag);

    void onLoadFinished();
}
