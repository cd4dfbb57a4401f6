/*
 * Starts Umeng analytics with the app key and the channel from ChannelUtils, and records named
 * events against the application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {


    public static String getUmengAppKey() {
        return "YOUR_UMENG_APP_KEY";
    }

    public static void initAnalytics(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, getUmengAppKey(), ChannelUtils.getChannel(context)));
    }

    /**
     * Empty ids and a missing app context are dropped quietly, so events sent before the app
     * context exists are not recorded.
     */
    public static void onEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Context context = App.getContext();
        if (context == null) {
            return;
        }

        MobclickAgent.onEvent(context, eventId);
    }
}
