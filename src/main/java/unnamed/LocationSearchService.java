/*
 * A single-method contract for paged place search around a location, answered through
 * ResultCallback2 with a list of LocationBo.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.publish.LocalLocation;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;

import java.util.List;

/**
 * Searches places around a location, one page at a time.
 */
public interface LocationSearchService {
    void searchPlaces(LocalLocation currentLocation, String keyword, int pageSize, int page, ResultCallback2<List<LocationBo>> callback);
}
