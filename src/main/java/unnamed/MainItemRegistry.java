/*
 * A LoadMoreAdapter whose constructor registers a TagMediaAdapter, built from tagId and offset,
 * for YingSiMainEntity items.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

public class MainItemRegistry extends LoadMoreAdapter {

  public MainItemRegistry(int tagId, long offset) {
    register(YingSiMainEntity.class, new TagMediaAdapter(tagId, offset));
  }
}
