/** Stand-in for Baidu Mobile Statistics' StatService (not served by the registry): only the members this app calls; nothing is reported. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
