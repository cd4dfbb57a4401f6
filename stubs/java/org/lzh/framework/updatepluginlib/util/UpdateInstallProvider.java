/** Stand-in for UpdatePlugin's UpdateInstallProvider (not served by the registry): the content URI under which an installer reads the downloaded APK. */
package org.lzh.framework.updatepluginlib.util;

import android.net.Uri;

import java.io.File;

public class UpdateInstallProvider {

    /** content://AUTHORITY/install/PATH, where PATH is the file's absolute path. */
    public static Uri getUriByFile(File file, String authority) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath("install")
                .appendEncodedPath(file.getAbsolutePath().replaceFirst("^/+", ""))
                .build();
    }
}
