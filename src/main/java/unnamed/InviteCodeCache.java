/*
 * Keeps one invite code per post id in a static map shared by the whole process; get and put lock
 * on the class, so callers on any thread see each other's writes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Invite codes kept in memory per post (cId) until a participation in that post is sent with it.
 */
public class InviteCodeCache {

    private static final Map<Long, String> CODES = new HashMap<>();

    /**
     * Returns null when no code was put for that post.
     */
    public static synchronized String get(long cId) {
        return CODES.get(cId);
    }

    public static synchronized void put(long cId, String inviteCode) {
        CODES.put(cId, inviteCode);
    }
}
