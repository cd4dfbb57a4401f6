/*
 * Pages recommended users for a FoundRecommendUserView through one shared callback: cursor carries
 * the next page, and refreshing records which kind of request started last. The flag is read only
 * when a response arrives, so after overlapping calls the last request started decides which view
 * method is called.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter implements Presenter<FoundRecommendUserView> {

    private FoundRecommendUserView view;
    /**
     * 下一页request参数
     */
    private String cursor;
    private boolean refreshing;

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(FoundRecommendUserView view) {
        this.view = view;
    }

    public void loadMore() {
        refreshing = false;
        WeiTuApi.getRecommendUsers(1, cursor, callback);
    }

    public void refresh() {
        cursor = "";
        refreshing = true;
        WeiTuApi.getRecommendUsers(1, cursor, callback);
    }

    /**
     * Null data is still reported, as an empty list with the cursor unchanged. A refresh result
     * goes to onMoreRecommendUsersLoaded and a load-more result goes to onRecommendUsersLoaded.
     */
    public ResponseCallback<RecommendUserListEntity> callback = new ResponseCallback<RecommendUserListEntity>() {
        @Override
        public void onSuccess(int errorNo, String message, RecommendUserListEntity data) {
            List<FoundRecommendUserEntity> list = new ArrayList<>();
            if (data != null) {
                cursor = data.getNext();
                list = data.getList();
            }
            if (view != null) {
                if (refreshing) {
                    view.onMoreRecommendUsersLoaded(list, cursor);
                } else {
                    view.onRecommendUsersLoaded(list, cursor);
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            if (view != null) {
                view.onRecommendUsersError();
            }
        }
    };
}
