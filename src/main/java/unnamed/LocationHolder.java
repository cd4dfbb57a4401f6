/*
 * Mutable pair of a list of locations and the one currently selected.
 */
package unnamed;

import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;

import java.util.List;

public class LocationHolder {
    public List<LocationBo> locations;
    public LocationBo selected;

}
