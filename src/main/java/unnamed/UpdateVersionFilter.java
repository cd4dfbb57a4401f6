/*
 * Accepts an update only if its version code is above the installed one and, unless it is forced,
 * its code is not in the ignored list; installed 5 with 6 offered and ignored is rejected unless
 * forced.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 更新包的版本过滤
 */

public class UpdateVersionFilter implements PackageChecker {

    @Override
    public boolean checkPackage(RetryRequest info) throws PackageManager.NameNotFoundException {
        Context context = ActivityTracker2.getInstance().getContext();
        int newCode = info.getVersionCode();
        int currentCode = MainThread.getVersionCode(context);
        return newCode > currentCode && (info.isForced()
                || !UpdatePreferenceUtils.getIgnoredVersions().contains(String.valueOf(info.getVersionCode())));
    }
}
