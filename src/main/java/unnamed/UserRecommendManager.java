/*
 * One shared instance holds the list in users; fetch fills it on success and hands the same list
 * to the caller, and load returns it while it is non-null. Because an empty answer is stored as an
 * empty list, not null, load answers from memory after it too, and only init or a failed first
 * fetch makes it ask again.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.answer.FoundRecommendUserDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the first page of recommended users that the letter screens show. init() fetches it;
 * load() answers from memory when it is there, else fetches it.
 */
public class UserRecommendManager {

    public interface Callback {
        void onLoaded(List<FoundRecommendUserEntity> users);
    }

    public interface OnRecommendUsersListener {
        void onLoaded(List<FoundRecommendUserEntity> users);
    }

    public static UserRecommendManager sInstance;

    public List<FoundRecommendUserEntity> users;

    public static synchronized UserRecommendManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserRecommendManager();
        }
        return sInstance;
    }

    public void init() {
        // Clearing first makes a load that comes before the answer start its own request instead
        // of getting the old list.
        users = null;
        fetch(null);
    }

    public void load(final Callback callback) {
        if (users != null) {
            // Answered at once, before load returns; a fetch answers later, from the request's
            // callback.
            callback.onLoaded(users);
            return;
        }
        fetch(callback);
    }

    public void getRecommendUsers(final OnRecommendUsersListener listener) {
        load(new Callback() {
            @Override
            public void onLoaded(List<FoundRecommendUserEntity> list) {
                listener.onLoaded(list);
            }
        });
    }

    /**
     * A failed request reports an empty list and leaves nothing cached, so the next load asks
     * again.
     */
    public void fetch(final Callback callback) {
        FoundRecommendApi.fetchRecommendUsers("", 0, new ResultCallback2<FoundRecommendUserDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FoundRecommendUserDataEntity data) {
                List<FoundRecommendUserEntity> list = data == null || data.getList() == null
                        ? new ArrayList<FoundRecommendUserEntity>() : data.getList();
                users = list;
                if (callback != null) {
                    callback.onLoaded(list);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.log("recommend users: " + error);
                if (callback != null) {
                    callback.onLoaded(new ArrayList<FoundRecommendUserEntity>());
                }
            }
        });
    }
}
