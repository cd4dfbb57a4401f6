/** Stand-in for ExoPlayer 2.8's Util (not served by the registry): the content type of an address and the user agent. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {

    private Util() {
    }

    /** DASH for .mpd, SmoothStreaming for .ism/.isml (also with /manifest), HLS for .m3u8, else other. */
    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return C.TYPE_OTHER;
        }
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".mpd")) {
            return C.TYPE_DASH;
        }
        if (lower.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        }
        // A path such as ".ism/manifest(format=mpd-time-csf)" gives TYPE_OTHER in this stub,
        // whereas ExoPlayer's pattern also takes that suffix as SmoothStreaming.
        if (lower.endsWith(".ism") || lower.endsWith(".isml") || lower.endsWith(".ism/manifest")
                || lower.endsWith(".isml/manifest")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }

    /** "applicationName/versionName (Linux;Android release) ExoPlayerLib/2.8.4". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.8.4";
    }
}
