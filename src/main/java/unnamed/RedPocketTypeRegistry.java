/*
 * Registers list view binders: one for the header entity, and two for RedPocketDetailEntity items,
 * chosen per item by its type.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.core.bo.redpocket.RedPocketDetailEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail.RedPocketHeaderItemViewBinder;
import com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail.RedPocketItemViewBinder;
import com.bramelix.yingsi.ui.activitys.home.adapter.redpocketdetail.RedPocketSessionViewBinder;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

public class RedPocketTypeRegistry extends LoadMoreAdapter {
    public RedPocketTypeRegistry() {
        register(RedPocketHeaderEntity.class, new RedPocketHeaderItemViewBinder());
        // One item class is mapped to two binders, and the ClassLinker picks one per item, so both
        // binders must be listed in to() for the linker's result to be valid.
        register(RedPocketDetailEntity.class)
                .to(new RedPocketItemViewBinder(), new RedPocketSessionViewBinder())
                .withClassLinker(new ClassLinker<RedPocketDetailEntity>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<RedPocketDetailEntity, ?>> index(int position, @NonNull RedPocketDetailEntity redPocketDetailEntity) {
                        // Type 0 uses the item binder; every other value, including unknown ones,
                        // uses the session binder.
                        if (redPocketDetailEntity.getType() == 0) {
                            return RedPocketItemViewBinder.class;
                        } else {
                            return RedPocketSessionViewBinder.class;
                        }
                    }
                });
    }
}
