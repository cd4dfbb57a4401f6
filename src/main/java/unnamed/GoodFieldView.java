package unnamed;

import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;

import java.util.List;

/**
 * View callbacks for a GoodFieldBo list, a deleted GoodFieldBo, or an empty state.
 */
public interface GoodFieldView extends StatusCallback {

    void showGoodFields(List<GoodFieldBo> fieldBos);

    void onGoodFieldDeleted(GoodFieldBo fieldBo);

    void showEmptyState();
}
