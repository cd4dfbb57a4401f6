/*
 * Keeps update-related values in the private "update_preference" preferences file, opened through
 * ActivityTracker2's context on every call. It stores ignored version codes as a string set, plain
 * longs by key, and per-URL total sizes under the URL plus "_total_size". Writes use commit, which
 * blocks until the data is saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class UpdatePreferenceUtils {

    public static Set<String> getIgnoredVersions(){
        return getPreferences().getStringSet("ignoreVersions", new HashSet<String>());
    }

    public static void addIgnoredVersion(int versionCode){
        // The set returned by getStringSet must not be modified, so a copy is edited and stored; a
        // version that is already ignored causes no write.
        Set<String> ignoredVersions = new HashSet<String>(getIgnoredVersions());
        if (!ignoredVersions.contains(String.valueOf(versionCode))) {
            ignoredVersions.add(String.valueOf(versionCode));
            getPreferences().edit().putStringSet("ignoreVersions", ignoredVersions).commit();
        }
    }
    public static void putLong(String key,long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }
    public static long getLong(String key) {
        // Missing keys read as 0, both here and in getTotalSize.
        return getPreferences().getLong(key, 0);
    }
    public static void setTotalSize(String fileUrl, long totalSize) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(fileUrl+"_total_size", totalSize);
        editor.commit();
    }
    public static long getTotalSize(String fileUrl) {
        return getPreferences().getLong(fileUrl + "_total_size", 0);
    }
    public static SharedPreferences getPreferences(){
        return ActivityTracker2.getInstance().getContext().getSharedPreferences("update_preference", Context.MODE_PRIVATE);
    }
}
