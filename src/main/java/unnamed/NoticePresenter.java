/*
 * Loads pages of notices and recommended users through callbacks and sends them to an attached
 * NoticeView, first building user items for notices that need highlighting. Each response's next
 * cursor is sent with the following request; refresh clears the notice cursor first. The loading
 * flag lets only one notice request run at a time. Callbacks may arrive after detachView, so each
 * checks the view for null.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表的Presenter。
 */
public class NoticePresenter implements Presenter<NoticeView> {

    private NoticeView view;

    /**
     * 通知列表游标
     */
    private String cursor;
    /**
     * Set before a notice request starts and cleared in both callbacks; while it is true,
     * loadNotices does nothing.
     */
    private boolean loading;

    /**
     * Separate from the notice cursor and not cleared by refresh.
     */
    private String recommendCursor;

    /**
     * Returns null, not an empty list, when the key is empty or the list is null or empty. The key
     * is only checked, and null entries are skipped. Each entry becomes an unselected item holding
     * just its nickname.
     */
    public final List<UserItem> buildUserItems(String key, List<UserInfoEntity> list) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (list == null) {
            return null;
        }

        if (list.size() == 0) {
            return null;
        }

        List<UserItem> items = new ArrayList<>();
        for (UserInfoEntity e : list) {
            if (e == null) {
                continue;
            }

            UserItemImpl item = new UserItemImpl();
            item.setSelected(false);
            item.setNickName(e.getNickName());
            items.add(item);
        }

        return items;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(NoticeView view) {
        this.view = view;
    }

    public final void loadNotices(final boolean refresh) {
        // Returns before the loading flag is touched, so nothing stays locked when the user is not
        // logged in.
        if (!LoginChecker.isLoggedInNow()) {
            return;
        }

        if (loading) {
            return;
        }

        loading = true;
        WeiTuApi.getNewsNotices(cursor, new ResponseCallback<NewsNoticesDataEntity>() {
            @Override
            public void onSuccess(int errorNo, String message, NewsNoticesDataEntity dataEntity) {
                // A null body leaves the cursor as it was and tells the view nothing.
                if (dataEntity != null) {
                    cursor = dataEntity.getNext();
                    dispatchNotices(refresh, dataEntity.getList());
                }

                loading = false;
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (view != null) {
                    if (refresh) {
                        view.showRefreshError();
                    } else {
                        view.showLoadMoreError();
                    }
                }
                loading = false;
            }
        });
    }

    private void dispatchNotices(boolean refresh, List<NewsNoticesEntity> dataList) {
        // A null or empty page is still sent to the view, so it learns that loading has finished,
        // with no item types set.
        if (dataList == null || dataList.size() == 0) {
            if (view == null) {
                return;
            }

            if (refresh) {
                view.onNoticesRefreshed(dataList, cursor);
            } else {
                view.onMoreNoticesLoaded(dataList, cursor);
            }
            return;
        }

        for (NewsNoticesEntity e : dataList) {
            // Notices are marked type 1, recommended users type 2.
            e.setItemType(1);
            if (e.isNeedHighlight()) {
                // Uses the notice text as the key, so a notice with empty text gets null.
                e.setPovideStyleDataList(buildUserItems(e.text, e.uIdInfoList));
            }
        }

        if (view == null) {
            return;
        }

        if (refresh) {
            view.onNoticesRefreshed(dataList, cursor);
        } else {
            view.onMoreNoticesLoaded(dataList, cursor);
        }
    }

    public void loadMore() {
        loadNotices(false);
    }

    public void loadRecommendUsers() {
        // Asks for 4 users per page; unlike notices, there is no in-flight guard, and failures are
        // left to the base callback.
        WeiTuApi.getRecommendUsers(4, recommendCursor, new ResponseCallback<RecommendUserListEntity>() {
            @Override
            public void onSuccess(int errorNo, String message, RecommendUserListEntity dataEntity) {
                if (dataEntity == null) {
                    return;
                }

                recommendCursor = dataEntity.getNext();

                List<FoundRecommendUserEntity> items = dataEntity.getList();
                // An empty page still moves recommendCursor forward but does not reach the view.
                if (items == null || items.size() == 0) {
                    return;
                }

                for (FoundRecommendUserEntity user : items) {
                    user.setItemType(2);
                }

                if (view != null) {
                    view.onRecommendUsersLoaded(items, recommendCursor);
                }
            }
        });
    }

    public void refresh() {
        // If a notice load is already running, the cursor is cleared but no new request is made.
        cursor = "";
        loadNotices(true);
    }

    public void reportNoticeRead() {
        WeiTuApi.updateMediaType("notice", new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int errorNo, String message, Object content) {
                if (view != null) {
                    view.onNoticeReported();
                }
            }
        });
    }
}
