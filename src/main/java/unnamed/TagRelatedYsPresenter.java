/*
 * Keeps a cursor and a started flag between calls. refresh and loadMore both go through request,
 * which picks the hot or the newest endpoint from the view's type. Results come back through a
 * callback that updates nextCursor before handing the page to the view. attach must come before
 * any load, because request does nothing while no view is attached.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.TagYingSiList;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the posts of one topic tag (the view's type: 1 newest, 2 most liked; its timestamp is the
 * tag id) for a YingSiListCallback. The first loadMore starts at the page the view names in
 * getTitle3 (the page of the post tapped on the tag page); refresh starts again at the first page.
 * A refresh result goes to onListAppended (replacing the list) and fails through onComplete; a
 * next page goes to onListLoaded (appended) and fails through onRefresh2.
 */
public class TagRelatedYsPresenter {

    public YingSiListCallback view;
    /**
     * The cursor returned by the last successful page; it is passed as the start of the next
     * loadMore.
     */
    public String nextCursor;
    /**
     * Stays false until the first refresh or loadMore, and decides whether loadMore seeds the
     * cursor from the view.
     */
    public boolean started;

    public void attach(YingSiListCallback view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public void refresh() {
        started = true;
        // An empty cursor asks for the first page.
        request("", true);
    }

    public void loadMore() {
        if (!started) {
            started = true;
            // Seeding happens only once, so later loadMore calls follow the cursor the server
            // returns.
            nextCursor = view != null ? view.getTitle3() : "";
        }
        request(nextCursor, false);
    }

    private void request(String next, final boolean replace) {
        if (view == null) {
            return;
        }
        ResultCallback2<TagYingSiList> callback = new ResultCallback2<TagYingSiList>() {
            @Override
            public void onSuccess(int code, String msg, TagYingSiList data) {
                // Updated before the view check, so a page that arrives after detach still moves
                // the cursor. A null body resets the cursor to empty.
                nextCursor = data != null ? data.getNext() : "";
                List<YingSiMainEntity> list = data != null && data.getList() != null ? data.getList() : new ArrayList<YingSiMainEntity>();
                for (YingSiMainEntity entity : list) {
                    // Every post is reset to item type 0 and given its story media list and
                    // selected index before it reaches the view.
                    entity.setItemType(0);
                    entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
                    entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
                }
                // Checked again here because the view may have detached while the request was
                // running.
                if (view == null) {
                    return;
                }
                if (replace) {
                    view.onListAppended(list, nextCursor);
                } else {
                    view.onListLoaded(list, nextCursor);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                if (replace) {
                    view.onComplete();
                } else {
                    view.onRefresh2();
                }
            }
        };
        // Type 2 uses the hot-post endpoint; every other type uses the newest posts.
        if (view.getType() == 2) {
            TagApi.getHotTags(view.getTimestamp(), next, callback);
        } else {
            TagApi.getNewTags(view.getTimestamp(), next, callback);
        }
    }
}
