package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * Each delivery carries the cursor for the page after it. showUsers replaces and appendUsers adds.
 */
public interface YingSiMainListView {

    void showUsers(List<YingSiMainEntity> users, String nextCursor);

    void appendUsers(List<YingSiMainEntity> users, String nextCursor);

    void showLoadFailed();

    void showRefreshFailed();

    long getOffset();

}
