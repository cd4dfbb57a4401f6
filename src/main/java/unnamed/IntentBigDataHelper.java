/*
 * Keeps objects in static, process-wide HashMaps keyed by a page identifier, so a value stored
 * under a key in one place can be read under the same key elsewhere. A key comes from
 * generatePageIdent, values go in through the put methods and come out through the get methods.
 * Entries stay until removeEntries or removeListener drops them. The put methods ignore null or
 * empty keys, and the maps have no synchronization.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntentBigDataHelper {
    public static Map<String, List<BaseMultiItemEntity>> listCache = new HashMap<>();
    public static Map<String, YingSiMainEntity> entityCache = new HashMap<>();
    public static Map<String, YingSiMainMediaEntity> mediaCache = new HashMap<>();
    public static Map<String, IntentDataListener> listenerCache = new HashMap<>();

    public static String generatePageIdent() {
        // The key embeds System.nanoTime at the call; nothing checks it against keys already
        // stored.
        return "page_ident_" + System.nanoTime();
    }

    public static List<YingSiMainEntity> filterMainEntities(List<BaseMultiItemEntity> multiItemEntities) {
        // Returns a new list every time: empty for null or empty input, otherwise only the
        // YingSiMainEntity items in their original order.
        List<YingSiMainEntity> mainEntities = new ArrayList<>();
        if (CollectionUtils.isEmpty(multiItemEntities)) {
            return mainEntities;
        }

        for (BaseMultiItemEntity entity : multiItemEntities) {
            if (entity instanceof YingSiMainEntity) {
                mainEntities.add((YingSiMainEntity) entity);
            }
        }

        return mainEntities;
    }

    /**
     * Drops the list, entity and media for the key, but not its listener, which only
     * removeListener removes.
     */
    public static void removeEntries(String key) {
        listCache.remove(key);
        entityCache.remove(key);
        mediaCache.remove(key);
    }

    public static void putListener(String key, IntentDataListener listener) {
        // A null or empty key stores nothing; each put method uses the same check.
        if (isInvalidKey(key)) {
            return;
        }
        listenerCache.put(key, listener);
    }

    public static void putEntity(String key, YingSiMainEntity entity) {
        if (isInvalidKey(key)) {
            return;
        }

        entityCache.put(key, entity);
    }

    public static void putMedia(String key, YingSiMainMediaEntity entity) {
        if (isInvalidKey(key)) {
            return;
        }

        mediaCache.put(key, entity);
    }

    public static void putList(String key, List<BaseMultiItemEntity> entities) {
        if (isInvalidKey(key)) {
            return;
        }

        listCache.put(key, entities);
    }

    /**
     * The getters do not check the key and return null when nothing is stored under it.
     */
    public static List<BaseMultiItemEntity> getList(String key) {
        return listCache.get(key);
    }

    public static YingSiMainMediaEntity getMedia(String key) {
        return mediaCache.get(key);
    }

    public static YingSiMainEntity getEntity(String key) {
        return entityCache.get(key);
    }

    public static IntentDataListener getListener(String key) {
        return listenerCache.get(key);
    }

    /**
     * Logs every key it checks, then treats null or empty as invalid.
     */
    public static boolean isInvalidKey(String key) {
        Logger.d("IntentBigDataHelper - key = " + key);
        return TextUtils.isEmpty(key);
    }

    public static void removeListener(String pageIdent) {
        listenerCache.remove(pageIdent);
    }

    public interface IntentDataListener {
        void onEntity(String ident, YingSiMainEntity entity);
        void onEntityWithMedia(String ident, YingSiMainEntity entity, YingSiMainMediaEntity media);
    }

    public interface EntitySource {
        YingSiMainEntity getEntityAt(int position);
        YingSiMainMediaEntity getMediaEntity();
    }
}
