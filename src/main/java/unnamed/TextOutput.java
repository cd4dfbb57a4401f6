/*
 * Its one method receives a context and the path of the APK file to install.
 */
package unnamed;

import android.content.Context;

/**
 * Installs a downloaded update APK (UpdateManager.ApkInstaller hands it to the system installer).
 */
public interface TextOutput {

    void install(Context context, String apkPath);
}
