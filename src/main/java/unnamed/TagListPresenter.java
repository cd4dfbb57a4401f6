/*
 * Loads followed tags page by page through TagApi with a cursor, and recommended tags with a
 * separate cursor, and sends the results to the attached view. The refreshing flag, read when a
 * response arrives, decides whether the shared callback appends to or replaces the list, and does
 * the same for errors. refresh keeps the current cursor and clears the flag; loadMore resets both
 * cursors to "" and sets it.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.TagFollowDataEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagRecommendDataEntity;

import java.util.List;

public class TagListPresenter implements Presenter<TagListView2> {

    /**
     * Starts empty and is overwritten with each successful response's next value, including null
     * when the data object is null.
     */
    public String cursor = "";
    public boolean refreshing;
    public String recommendCursor;
    public TagListView2 view;

    @Override
    public void attachView(TagListView2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    // 显示标签列表
    public final void showList(List<TagInfoEntity> list) {
        // A null or empty list is still passed on to the view, only without the item-type marking.
        if (list == null || list.size() == 0) {
            showTags(list);
            return;
        }
        for (TagInfoEntity tagInfo : list) {
            // Followed tags are marked item type 5 and recommended tags type 6, so the view can
            // tell them apart.
            tagInfo.setItemType(5);
        }
        showTags(list);
    }

    public void loadRecommend() {
        TagApi.loadRecommendTags(recommendCursor, new ResponseCallback<TagRecommendDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, TagRecommendDataEntity data) {
                if (data == null) {
                    return;
                }
                // The recommend cursor advances even when the returned list is empty, and in that
                // case the view is left untouched.
                recommendCursor = data.getNext();
                List<TagInfoEntity> infoList = data.getList();
                if (infoList == null || infoList.size() == 0) {
                    return;
                }
                for (TagInfoEntity tagInfo : infoList) {
                    tagInfo.setItemType(6);
                }
                // The view is checked again here because detachView may have run before the
                // response arrived.
                if (view != null) {
                    view.replaceTags(infoList, recommendCursor);
                }
            }
        });
    }

    public final void showTags(List<TagInfoEntity> list) {
        if (refreshing) {
            if (view != null) {
                view.appendTags(list, cursor);
            }
        }
        else {
            if (view != null) {
                view.showTags(list, cursor);
            }
        }
    }

    public void refresh() {

        refreshing = false;

        // A null view means nothing is loaded and the cursor is left unchanged.
        final TagListView2 listView = view;
        if (listView == null) {
            return;
        }

        TagApi.loadFollowTags(cursor, listView.getTagId(), listView.getKeyword(), callback);

    }

    public void loadMore() {

        cursor = "";

        recommendCursor = "";

        refreshing = true;

        final TagListView2 listView = view;

        if (listView == null) {
            return;
        }

        TagApi.loadFollowTags(cursor, listView.getTagId(), listView.getKeyword(), callback);

    }

    /**
     * Shared by refresh and loadMore. A null data object leaves the cursor as it is and sends a
     * null list to showList.
     */
    public ResponseCallback<TagFollowDataEntity> callback = new ResponseCallback<TagFollowDataEntity>() {
        @Override
        public void onSuccess(int i, String s, TagFollowDataEntity data) {
            List<TagInfoEntity> list = null;
            if (data != null) {
                cursor = data.getNext();
                list = data.getList();
            }
            showList(list);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            if (refreshing) {
                if (view != null) {
                    view.appendTagsError();
                }
            }
            else {
                if (view != null) {
                    view.showTagsError();
                }
            }
        }
    };
}
