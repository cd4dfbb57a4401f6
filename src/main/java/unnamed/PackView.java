/*
 * View contract through which a presenter reads the pack id, pushes the item list or a load
 * failure, and reports the current position out of the total count.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.YingSiPackEntity;

import java.util.List;

public interface PackView extends BaseView {
    void setItems(List<BaseMultiItemEntity> items);
    long getPackId();
    void showLoadFailed();
    void onPackPositionUpdated(YingSiPackEntity pack, int currentPosition, int totalCount);
}
