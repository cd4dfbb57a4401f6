/*
 * Holds profiles in a static map shared by the whole process, filled by cacheUser and by every
 * successful request. All the loading names end in refresh, which decides from the cache and the
 * two flags whether to call back with the cached user, ask the server through request, or both;
 * request stores the answer before passing it on, so a later getUser finds it.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of other users' profiles (user/info), keyed by uid, for letters and profile
 * pages. Cleared on logout.
 *
 * The loading methods take (uid, refresh, deliverCached, callback): refresh asks the server even
 * when the user is cached; deliverCached hands a cached user to the callback at once. The
 * three-argument forms do not deliver the cached user first. Results arrive on the main thread.
 */
public class UserCache {

    /**
     * Keys are boxed Long, so lookups must use a long uid; a uid boxed as Integer would never
     * equal a stored key.
     */
    public static final Map<Long, UserInfoEntity> users = new ConcurrentHashMap<>();

    public static UserInfoEntity getUser(long uid) {
        return users.get(uid);
    }

    public static UserInfoEntity getUserInfo(long uid) {
        return getUser(uid);
    }

    public static void cacheUser(UserInfoEntity user) {
        if (user != null) {
            // Cast to long so the key boxes to Long, matching getUser; a second profile with the
            // same uid replaces the first.
            users.put((long) user.getUId(), user);
        }
    }

    public static void save(UserInfoEntity user) {
        cacheUser(user);
    }

    public static void clear() {
        users.clear();
    }

    /**
     * Cases: cached and not refresh gives one callback with the cached user and no request;
     * cached, refresh and deliverCached gives the cached user and later the server's, two onLoaded
     * calls; nothing cached always requests, whatever the flags.
     */
    public static void refresh(long uid, boolean refresh, boolean deliverCached, UserInfoLoadCallback callback) {
        UserInfoEntity cached = getUser(uid);
        if (cached != null && deliverCached && callback != null) {
            callback.onLoaded(cached);
        }
        if (cached != null && !refresh) {
            if (!deliverCached && callback != null) {
                callback.onLoaded(cached);
            }
            return;
        }
        request(uid, callback);
    }

    public static void loadUserInfo(long uid, boolean refresh, boolean deliverCached, UserInfoLoadCallback callback) {
        refresh(uid, refresh, deliverCached, callback);
    }

    public static void getUserInfo(long uid, boolean refresh, boolean deliverCached, UserInfoLoadCallback callback) {
        refresh(uid, refresh, deliverCached, callback);
    }

    public static void fetchUser(long uid, boolean refresh, boolean deliverCached, UserInfoLoadCallback callback) {
        refresh(uid, refresh, deliverCached, callback);
    }

    public static void fetchUserInfo(long uid, boolean refresh, UserInfoLoadCallback callback) {
        refresh(uid, refresh, false, callback);
    }

    public static void loadUser(long uid, boolean refresh, UserInfoLoadCallback callback) {
        refresh(uid, refresh, false, callback);
    }

    public static void request(long uid, final UserInfoLoadCallback callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uid);
        UserApi.getApiService().getUserInfo(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(new ResultCallback2<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserInfoEntity user) {
                        // Stored before the callback runs, so the callback already sees it through
                        // getUser; a null user is not stored but is still passed on.
                        cacheUser(user);
                        if (callback != null) {
                            callback.onLoaded(user);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failed request leaves the cache unchanged, so an earlier cached
                        // profile stays.
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                }));
    }

    /**
     * Override onLoaded or onSuccess (same call) and, if needed, onError.
     */
    public interface UserInfoLoadCallback {
        default void onLoaded(UserInfoEntity user) {
            onSuccess(user);
        }

        default void onSuccess(UserInfoEntity user) {
        }

        default void onError(Throwable error) {
        }
    }
}
