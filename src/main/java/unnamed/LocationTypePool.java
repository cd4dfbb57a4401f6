package unnamed;

import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationItemViewBinder;

public class LocationTypePool extends LoadMoreAdapter {

    public LocationTypePool() {
        // Rows whose item is a LocationBo are drawn by LocationItemViewBinder.
        register(LocationBo.class, new LocationItemViewBinder());
    }

}
