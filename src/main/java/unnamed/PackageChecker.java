/*
 * Checks a package for a RetryRequest and may throw PackageManager.NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;

public interface PackageChecker {
    boolean checkPackage(RetryRequest retryRequest) throws PackageManager.NameNotFoundException;
}
