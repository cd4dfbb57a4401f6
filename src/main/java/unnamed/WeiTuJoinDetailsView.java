/*
 * Screen side of the participant pager: it supplies the post id and receives each page with the
 * cursor for the next.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.WeiTuJoinFloorEntity;

import java.util.List;

/**
 * View of WeiTuJoinDetailsPresenter: the participants (floors) of one post.
 */
public interface WeiTuJoinDetailsView extends BaseView {

    /** The post (cId). */
    long getCid();

    void onRefreshed(List<WeiTuJoinFloorEntity> floors, String next);

    void onMoreLoaded(List<WeiTuJoinFloorEntity> floors, String next);

    void onRefreshFailed();

    void onLoadMoreFailed();
}
