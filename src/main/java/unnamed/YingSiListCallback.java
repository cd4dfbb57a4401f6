/*
 * Callback contract for a list screen: full and appended lists delivered with a string, refresh
 * and completion signals, and queries for title, type and timestamp.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

public interface YingSiListCallback {
    void onListLoaded(List<YingSiMainEntity> list, String str);

    void onListAppended(List<YingSiMainEntity> list, String str);

    void onRefresh2();

    void onComplete();

    String getTitle3();

    int getType();

    long getTimestamp();
}
