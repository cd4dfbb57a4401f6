/*
 * Turns an app-scheme URI into a screen launch. The URI's authority picks the destination, and an
 * optional "_json_" query parameter carries arguments as a JSON object. route first tries the
 * static ACTIVITIES table, which requires login. It then falls through a chain of authority checks
 * that open main-screen tabs, detail screens, the message screens or the in-app browser; any
 * unmatched authority opens the main screen's tab 0. Most branches act only when
 * LoginChecker.checkLogin() is true, and a JSON argument that is malformed or missing is caught
 * and printed without launching anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.BondRankingListDetailsActivity;
import com.bramelix.yingsi.ui.activitys.account.ForgetPasswordActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.AboutActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.NewYearFunProgramActivity;
import com.bramelix.yingsi.ui.activitys.home.NewsWeiTuActivity;
import com.bramelix.yingsi.ui.activitys.home.PrivateSetActivity;
import com.bramelix.yingsi.ui.activitys.home.QRCodeScanActivity;
import com.bramelix.yingsi.ui.activitys.home.SettingActivity;
import com.bramelix.yingsi.ui.activitys.home.UserCardActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.letter.LetterSessionActivity;
import com.bramelix.yingsi.ui.activitys.letter.LetterSessionListActivity;
import com.bramelix.yingsi.ui.activitys.mine.AlreadyInvitedUserVActivity;
import com.bramelix.yingsi.ui.activitys.mine.FaceValueAuthActivity;
import com.bramelix.yingsi.ui.activitys.mine.FansBlackListActivity;
import com.bramelix.yingsi.ui.activitys.mine.FansListActivity;
import com.bramelix.yingsi.ui.activitys.mine.FollowersListActivity;
import com.bramelix.yingsi.ui.activitys.mine.InviteUserVActivity;
import com.bramelix.yingsi.ui.activitys.mine.MyLikeMediaActivity;
import com.bramelix.yingsi.ui.activitys.mine.RecommendFriendsActivity;
import com.bramelix.yingsi.ui.activitys.mine.UpdateNoNoticeContentActivity;
import com.bramelix.yingsi.ui.activitys.mine.UserVIPGradeDetailsActivity;
import com.bramelix.yingsi.ui.activitys.publish.YingsiPublishActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.activitys.wallet.GoldExchangeActivity;
import com.bramelix.yingsi.ui.activitys.wallet.GoldWithdrawalActivity;
import com.bramelix.yingsi.ui.activitys.wallet.MyGoldActivity;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.bramelix.yingsi.ui.activitys.wallet.WalletActivity;
import com.bramelix.yingsi.ui.activitys.wallet.WithdrawalRecordListActivity;
import com.weitu666.weitu.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeRouter {

    /**
     * 静态跳转页面映射
     */
    public static final HashMap<String, Class<? extends Activity>> ACTIVITIES = new HashMap<>();

    /**
     * 添加静态跳转页面
     */
    static {
        ACTIVITIES.put("me_wallet", WalletActivity.class);
        ACTIVITIES.put("me_voucher", MyGoldActivity.class);
        ACTIVITIES.put("me_gem_buy", RechargeActivity.class);
        ACTIVITIES.put("me_voucher_rank", BondRankingListDetailsActivity.class);
        ACTIVITIES.put("me_voucher_exchange", GoldExchangeActivity.class);
        ACTIVITIES.put("me_withdraw", GoldWithdrawalActivity.class);
        ACTIVITIES.put("me_withdraw_record", WithdrawalRecordListActivity.class);

        ACTIVITIES.put("me_setting", SettingActivity.class);
        ACTIVITIES.put("me_like_topic", MyLikeMediaActivity.class);
        ACTIVITIES.put("me_black_user", FansBlackListActivity.class);
        ACTIVITIES.put("me_not_update", UpdateNoNoticeContentActivity.class);

        ACTIVITIES.put("me_privacy", PrivateSetActivity.class);
        ACTIVITIES.put("me_password", ForgetPasswordActivity.class);
        ACTIVITIES.put("me_fans", FansListActivity.class);
        ACTIVITIES.put("me_vip", UserVIPGradeDetailsActivity.class);

        ACTIVITIES.put("me_card", UserCardActivity.class);

        ACTIVITIES.put("topic_release", YingsiPublishActivity.class);
        ACTIVITIES.put("face_tpl", NewYearFunProgramActivity.class);
        ACTIVITIES.put("qr_scan", QRCodeScanActivity.class);

        ACTIVITIES.put("index_user_recmd", RecommendFriendsActivity.class); // 首页推荐好友
        ACTIVITIES.put("about", AboutActivity.class);

        ACTIVITIES.put("invite_dv", InviteUserVActivity.class);
        ACTIVITIES.put("invite_dv_list", AlreadyInvitedUserVActivity.class);
    }


    /**
     * scheme格式数据执行跳转
     */
    public static void route(Activity context, Uri uri) {
        Logger.log("appSchemeNavTo: " + uri.toString());
        final String authority = uri.getAuthority();
        // A missing parameter becomes "{}", so parsing always yields an object. Branches that call
        // getInt or getString on an absent key then throw JSONException, which is caught below;
        // for example "user" without "uId" launches nothing.
        final String json = uri.getQueryParameter("_json_") != null ? uri.getQueryParameter("_json_") : "{}";

        Logger.log("app scheme: authority=%s; json=%s", authority, json);
        // Returns only after a logged-in user with a mapped authority has been sent to that
        // screen. A logged-out user with a mapped key such as "me_wallet" matches no branch below
        // and lands on the main screen's tab 0.
        if (startMappedActivity(context, authority)) {
            return;
        }

        try {
            // Prefers the numeric id. Given tlId 12 the tag opens by id; with no positive id a
            // non-empty tlName opens by text; with neither, nothing opens.
            if (TextUtils.equals(authority, "topic_tag")) {
                if (LoginChecker.checkLogin()) {
                    JSONObject jsonObject = new JSONObject(json);
                    int tagId = -1;
                    String tag = "";
                    if (jsonObject.has("tlId")) {
                        tagId = jsonObject.getInt("tlId");
                    }
                    if (jsonObject.has("tlName")) {
                        tag = jsonObject.getString("tlName");
                    }
                    if (tagId > 0) {
                        TagDetailActivity.startByTagId(context, tagId);
                    } else if (!TextUtils.isEmpty(tag)) {
                        TagDetailActivity.startByTagText(context, tag);
                    }
                }
            } else if (TextUtils.equals(authority, "me")) {
                // Several authorities share the same pair of numbers. "discover_qa" and
                // "discover_topic_tag" both pass 1,0, and "discover_cby" and "discover_user_recmd"
                // both pass 1,1.
                MainActivity.launchWithTabPage(context, 3, 0);
            } else if (TextUtils.equals(authority, "discover_qa")) {
                MainActivity.launchWithTabPage(context, 1, 0);
            } else if (TextUtils.equals(authority, "discover_cby")) {
                MainActivity.launchWithTabPage(context, 1, 1);
            } else if (TextUtils.equals(authority, "notices")) {
                MainActivity.launchWithTabPage(context, 2, 0);
            } else if (TextUtils.equals(authority, "topics_hot")) {
                MainActivity.launchWithTabPage(context, 0, 1);
            } else if (TextUtils.equals(authority, "topics_follow")) {
                MainActivity.launchWithTabPage(context, 0, 0);
            } else if (TextUtils.equals(authority, "user") || TextUtils.equals(authority, "user_answer")) {
                if (LoginChecker.checkLogin()) {
                    JSONObject jsonObject = new JSONObject(json);
                    // "uId" is required here, and ids of 0 or below are ignored. "user" and
                    // "user_answer" behave the same.
                    int uId = jsonObject.getInt("uId");
                    if (uId > 0) {
                        PersonalHomepageDetailsActivity.startWithUid(context, uId);
                    }
                }
            } else if (TextUtils.equals(authority, "user_question")) {
                if (LoginChecker.checkLogin()) {
                    JSONObject jsonObject = new JSONObject(json);
                    int uId = jsonObject.getInt("uId");
                    if (uId > 0) {
                        // Same as the "user" branch but passes an extra page argument of 1.
                        PersonalHomepageDetailsActivity.startWithUidAndPage(context, uId, 1);
                    }
                }
            } else if (TextUtils.equals(authority, "topic")) {
                if (LoginChecker.checkLogin()) {
                    JSONObject jsonObject = new JSONObject(json);
                    int mid = 0;
                    if (jsonObject.has("cId")) {
                        mid = jsonObject.getInt("cId");
                    }
                    int cmd = 0;
                    if (jsonObject.has("cmId")) {
                        cmd = jsonObject.getInt("cmId");
                    }
                    String mediaKey = "";
                    if (jsonObject.has("mediaKey")) {
                        mediaKey = jsonObject.getString("mediaKey");
                    }
                    Logger.log("mediaKey: " + mediaKey + " : " + mid + " : " + cmd);
                    // Opens if a mediaKey is present or both ids are positive. For example, cId 5
                    // with cmId 0 and no mediaKey opens nothing.
                    if (!TextUtils.isEmpty(mediaKey) || (mid > 0 && cmd > 0)) {
                        YingSiDetailsActivity.launch(context, mid, mediaKey, cmd);
                    }
                }
            } else if (TextUtils.equals(authority, "statuses")) {
                MainActivity.launchWithTabPage(context, 2, 1);
            } else if (TextUtils.equals(authority, "withdraw")) {
                if (LoginChecker.checkLogin()) {
                    GoldWithdrawalActivity.start(context);
                }
            } else if (TextUtils.equals(authority, "wallet")) {
                if (LoginChecker.checkLogin()) {
                    WalletActivity.start(context);
                }
            } else if (TextUtils.equals(authority, "topic_tag")) {
                if (LoginChecker.checkLogin()) {
                    JSONObject jsonObject = new JSONObject(json);
                    int tagId = 0;
                    String tag = "";
                    if (jsonObject.has("tlId")) {
                        tagId = jsonObject.getInt("tlId");
                    }
                    if (jsonObject.has("tlName")) {
                        tag = jsonObject.getString("tlName");
                    }
                    if (!TextUtils.isEmpty(tag)) {
                        TagDetailActivity.startByTagText(context, tag);
                    } else if (tagId > 0) {
                        TagDetailActivity.startByTagId(context, tagId);
                    }
                }
            } else if (TextUtils.equals(authority, "url")) {
                JSONObject jsonObject = new JSONObject(json);
                String url = jsonObject.getString("url");
                if (!TextUtils.isEmpty(url) && isHttpUrl(url)) {
                    BrowserActivity.launch(context, url);
                }
            } else if (TextUtils.equals(authority, "face_tpl")) {
                if (LoginChecker.checkLogin()) {
                    NewYearFunProgramActivity.start(context);
                }
            } else if (TextUtils.equals(authority, "im_open")) {
                if (LoginChecker.checkLogin()) {
                    LetterSessionListActivity.start(context);
                }
            } else if (TextUtils.equals(authority, "im_session")) {
                if (LoginChecker.checkLogin()) {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("skey")) {
                        // The peer id comes from the session key, and -99 is treated as no peer.
                        int sessionId = LetterMessageUtils.getPeerUid(jsonObject.getString("skey"));
                        if (sessionId != -99) {
                            LetterSessionListActivity.startWithSession(context, sessionId);
                        }
                    } else if (jsonObject.has("uId")) {
                        final int uid = jsonObject.getInt("uId");
                        // Skips opening a conversation with the user's own uid.
                        if (uid > 0 && UserInfoSp.getInstance().getUid() != uid) {
                            LetterSessionActivity.start(context, uid);
                        }
                    }
                }
            } else if (TextUtils.equals(authority, "topics_review")) {
                // 审核
                if (LoginChecker.checkLogin()) {
                    Intent intent = new Intent(context, NewsWeiTuActivity.class);
                    // "topics_review" passes nav_page_index 0 and "topics_access" passes 1 to the
                    // same screen.
                    intent.putExtra("nav_page_index", 0);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals(authority, "topics_access")) {
                if (LoginChecker.checkLogin()) {
                    Intent intent = new Intent(context, NewsWeiTuActivity.class);
                    intent.putExtra("nav_page_index", 1);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals(authority, "me_follow_user")) { // 我的关注人
                if (LoginChecker.checkLogin()) {
                    Intent intent = new Intent(context, FollowersListActivity.class);
                    // "me_follow_user" passes nav_page_index 0 and "me_follow_topic_tag" passes 1
                    // to the followers screen.
                    intent.putExtra("nav_page_index", 0);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals(authority, "me_follow_topic_tag")) { // 我的关注话题
                if (LoginChecker.checkLogin()) {
                    Intent intent = new Intent(context, FollowersListActivity.class);
                    intent.putExtra("nav_page_index", 1);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals(authority, "discover_topic_tag")) { // 话题
                MainActivity.launchWithTabPage(context, 1, 0);
            } else if (TextUtils.equals(authority, "discover_user_recmd")) { // 推荐人
                MainActivity.launchWithTabPage(context, 1, 1);
            } else if (TextUtils.equals(authority, "discover_topic_featured")) {// 精华
                MainActivity.launchWithTabPage(context, 1, 2);
            } else if (TextUtils.equals(authority, "me_collect")) {// 首页-收藏
                MainActivity.launchWithTabPage(context, 3, 1);
            } else if (TextUtils.equals(authority, "me_face")) {// 脸值认证
                // This branch launches without a login check.
                FaceValueAuthActivity.startFaceValueAuth(context);
            } else {
                // Any authority not matched above, including a null authority, ends here because
                // TextUtils.equals accepts nulls.
                MainActivity.launchWithTab(context, 0);
            }
        } catch (JSONException e) {
            // The failure is only printed, so a bad argument leaves the user on the current
            // screen.
            e.printStackTrace();
        }
    }


	/**
     * 跳转配置页面
	 */
    public static boolean startMappedActivity(Activity context, String authority) {
        // A logged-out user always gets false, which makes route continue to its chain.
        if (!LoginChecker.checkLogin()) {
            return false;
        }

        // Null for an unknown or null authority, which the HashMap lookup permits.
        Class activity = ACTIVITIES.get(authority);
        if (activity != null) {
            final Intent intent = new Intent(context, activity);
            context.startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * 是否以 APP 的 Scheme 开头
     */
    public static boolean matchesScheme(Context context, String scheme) {
        // Prefix test against the scheme string resource, not an equality check.
        return scheme.startsWith(context.getResources().getString(R.string.scheme));
    }


    /**
     * 是否是 HTTP URL
     */
    public static boolean isHttpUrl(String url) {
        // Lowercases before the prefix test, so the match ignores case.
        return url.toLowerCase().startsWith("http");
    }
}
