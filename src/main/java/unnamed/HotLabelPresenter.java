/*
 * The next cursor is kept between calls: loadData continues from it, refresh restarts from an
 * empty cursor, and each reply overwrites it. Each reply's posts are prepared for display, then
 * handed to the view with the cursor. A failure is routed by whether it came from a refresh.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.TagYingSiList;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the hot posts under a question hot label (a topic tag; the view's offset is its id). A
 * next page goes to showUsers (added), a refresh to appendUsers (replacing the list).
 */
public class HotLabelPresenter implements Presenter<YingSiMainListView> {

    private YingSiMainListView view;
    /**
     * Starts empty, so a loadData before any reply fetches the first page.
     */
    private String nextCursor = "";

    @Override
    public void attachView(YingSiMainListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadData() {
        request(nextCursor, false);
    }

    public void refresh() {
        request("", true);
    }

    private void request(String next, final boolean replace) {
        // Without a view there is no tag id to send, so nothing is requested.
        if (view == null) {
            return;
        }
        TagApi.getHotTags(view.getOffset(), next, new ResponseCallback<TagYingSiList>() {
            @Override
            public void onSuccess(int code, String msg, TagYingSiList data) {
                // A null reply sets the cursor to empty and yields an empty list, so the view
                // still gets a call.
                nextCursor = data != null ? data.getNext() : "";
                List<YingSiMainEntity> list = data != null && data.getList() != null ? data.getList() : new ArrayList<YingSiMainEntity>();
                for (YingSiMainEntity entity : list) {
                    // Each post gets item type 0, a story media list built from its participation
                    // and media lists, and the index of the selected entry in that list.
                    entity.setItemType(0);
                    entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                    entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
                }
                // The view is checked only after the preparation, because it may have been
                // detached while the request ran.
                if (view == null) {
                    return;
                }
                // replace is true only for refresh.
                if (replace) {
                    view.appendUsers(list, nextCursor);
                } else {
                    view.showUsers(list, nextCursor);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (view == null) {
                    return;
                }
                if (replace) {
                    view.showRefreshFailed();
                } else {
                    view.showLoadFailed();
                }
            }
        });
    }
}
