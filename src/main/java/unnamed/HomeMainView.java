/*
 * The profile screen says which list to load and whose posts it holds, and takes pages back with
 * the next cursor; load errors and refresh errors arrive separately.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * View of a profile's post list (MainListPresenter2).
 */
public interface HomeMainView {

    /**
     * Which list: 3 pages the general list, any other type the posts of getLastMediaId's user.
     */
    int getType();

    /**
     * The user whose posts are listed (sent as uId).
     */
    long getLastMediaId();

    void setList(List<YingSiMainEntity> list, String next);

    void appendList(List<YingSiMainEntity> list, String next);

    void showLoadError();

    void showRefreshError();
}
