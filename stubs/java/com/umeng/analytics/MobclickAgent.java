/** Stand-in for Umeng's MobclickAgent (analytics SDK, not served by the registry): only the members this app calls; nothing is reported. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** The kind of app the statistics are gathered for. */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** The app key and channel the agent starts with. */
    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
