/*
 * Reports user actions to UmengAnalytics; each static method takes no arguments and sends one
 * fixed event key, so callers only pick the method matching the action.
 */
package unnamed;

public class EventReporter {

    /**
     * 媒体点赞
     */
    public static void onMediaLike() {
        UmengAnalytics.onEvent("media_like");
    }

    /**
     * 媒体评论
     */
    public static void onMediaComment() {
        UmengAnalytics.onEvent("media_comment");
    }

    /**
     * 媒体分享
     */
    public static void onMediaShare() {
        UmengAnalytics.onEvent("media_share");
    }


    /**
     * 通知-用户关注
     */
    public static void onNotifyUserFollow() {
        UmengAnalytics.onEvent("notify_user_follow");
    }


    public static void onPersonGoldBond() {
        UmengAnalytics.onEvent("person_gold_bond");
    }
}
