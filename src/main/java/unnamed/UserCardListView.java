/*
 * The screen contract for a paged list of user cards. A presenter reads the cursor, keyword,
 * offset and page size from it, and sends results back through showUsers or showEmptyState.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.util.List;

public interface UserCardListView extends StatusCallback {

    Activity getActivity();

    void showUsers(List<UserInfoEntity> list, String nextCursor);

    void showEmptyState();

    void finish();

    String getNextCursor();

    void refreshPage();

    String getSearchKeyword();

    long getOffset();

    int getPageSize();


}
