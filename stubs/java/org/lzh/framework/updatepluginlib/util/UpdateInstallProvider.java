/**
 * Stand-in for UpdatePlugin's UpdateInstallProvider (not served by the registry): the provider that lets the installer
 * read the downloaded APK (the manifest declares it under update.plugin.PACKAGE.UpdateInstallProvider, its paths in
 * res/xml/update_install_paths.xml), and the content URI under which it serves the file.
 */
package org.lzh.framework.updatepluginlib.util;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UpdateInstallProvider extends FileProvider {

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
