/*
 * Supplies a device id that is kept in InstallSp and copied into signed files named
 * .weitu_device_uuid_file under the default and Tencent storage directories. getDeviceUUID holds
 * the id in memory and calls generateDeviceUuid when needed. generateDeviceUuid takes the stored
 * id once it is marked as read from local, or else a verified file copy, or else a new random
 * uppercase UUID. It then writes the result back to InstallSp and, with storage permission, to
 * both files. uuidValue and oaid are separate plain values.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.jni.CertificationProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class DeviceUuid {
    /**
     * In-memory copy of the id getDeviceUUID last returned; it is empty until the first call.
     */
    public static String cachedUuid = "";
    public static String uuidValue = "";
    public static String oaid = "";

    // The file holds the UUID on its first line and its signature on the second.
    public static String readUuidFile(File file) {
        // A missing file or a read error gives "", while an empty line or a signature mismatch
        // gives null. The caller here tests with TextUtils.isEmpty, so both mean no id.
        if (file == null || !file.exists()) {
            return "";
        }
        BufferedReader output = null;
        try {
            output = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = output.readLine();
            if (TextUtils.isEmpty(line)) {
                return null;
            }
            String fileSign = output.readLine();
            if (TextUtils.isEmpty(fileSign)) {
                return null;
            }
            // The first line is accepted only if signing it again reproduces the stored second
            // line.
            if (TextUtils.equals(CertificationProvider.devidSign(line), fileSign)) {
                return line;
            }
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void deleteUuidFiles() {
        Context context = App.getContext();
        File file = WeituStorage.getDefaultDir(context);
        if (file != null) {
            new File(file, ".weitu_device_uuid_file").delete();
        }
        // TextUtils.isEmpty(null) is true, so the Tencent copy is deleted too whenever that
        // directory is available.
        if (TextUtils.isEmpty(null)) {
            file = WeituStorage.getTencentDir(context);
            if (file != null) {
                new File(file, ".weitu_device_uuid_file").delete();
            }
        }
    }

    public static void writeUuidFile(File file, String deviceUUID) {
        BufferedWriter writer = null;
        try {
            // Opening the stream replaces any earlier content. An IOException is only printed, so
            // the file can be left partly written.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(deviceUUID);
            writer.newLine();
            writer.write(CertificationProvider.devidSign(deviceUUID));
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setUuidValue(String uuid) {
        uuidValue = uuid;
    }

    public static String getUuidValue() {
        return uuidValue;
    }

    /**
     * The OAID an OaidHelper callback stored here; "" until the MSA SDK reports one.
     */
    public static String getOaid() {
        return oaid;
    }

    public static void saveDeviceUuid(String deviceUUID) {
        // An empty id or missing storage permission only logs. Otherwise each non-null directory
        // gets its own signed copy.
        if (!TextUtils.isEmpty(deviceUUID) && PermissionHelper.hasStoragePermission(App.getContext())) {
            Logger.log("writeDeviceUUIDToFile: " + deviceUUID);
            Context context = App.getContext();
            File defaultCacheDir = WeituStorage.getDefaultDir(context);
            File tencentCacheDir = WeituStorage.getTencentDir(context);
            if (defaultCacheDir != null) {
                File file = new File(defaultCacheDir, ".weitu_device_uuid_file");
                Logger.log("write uuid: %s", file.getAbsolutePath());
                writeUuidFile(file, deviceUUID);
            }
            if (tencentCacheDir != null) {
                File file = new File(tencentCacheDir, ".weitu_device_uuid_file");
                Logger.log("write uuid: %s", file.getAbsolutePath());
                writeUuidFile(file, deviceUUID);
                return;
            }
            return;
        }
        Logger.log(deviceUUID + "或者没有读写存储卡的权限");
    }

    public static synchronized String getDeviceUUID() {
        String str;
        synchronized (DeviceUuid.class) {
            Logger.log("getDeviceUUID: " + cachedUuid);
            // Regenerates when nothing is cached yet, or while the id has not been confirmed from
            // a file and storage permission exists. For example, on a first run with permission
            // and no file, a random id is saved. The next call then finds the file copy and marks
            // it read-from-local, and after that the cached value is returned.
            if (TextUtils.isEmpty(cachedUuid) || (!InstallSp.getInstance().isReadFromLocal() && PermissionHelper.hasStoragePermission(App.getContext()))) {
                cachedUuid = generateDeviceUuid();
                Logger.log("Device ID: " + cachedUuid);
                str = cachedUuid;
            } else {
                str = cachedUuid;
            }
        }
        return str;
    }

    public static String readUuidFromCache() {
        String uuid;
        Context context = App.getContext();
        File defaultCacheDir = WeituStorage.getDefaultDir(context);
        // The default directory is read first; the Tencent copy is read only when the first gives
        // null or "".
        if (defaultCacheDir != null) {
            uuid = readUuidFile(new File(defaultCacheDir, ".weitu_device_uuid_file"));
            Logger.log("appCacheDir: " + uuid);
        } else {
            uuid = null;
        }
        if (TextUtils.isEmpty(uuid)) {
            File tencentCacheDir = WeituStorage.getTencentDir(context);
            if (tencentCacheDir != null) {
                uuid = readUuidFile(new File(tencentCacheDir, ".weitu_device_uuid_file"));
                Logger.log("tencentCacheDir: " + uuid);
            }
        }
        return uuid;
    }

    public static String generateDeviceUuid() {
        Logger.log("getOrGenerateDeviceUUID");
        String fileUUID = null;
        Context context = App.getContext();
        String installUUID = InstallSp.getInstance().getDevId();
        boolean isReadLocal = InstallSp.getInstance().isReadFromLocal();
        // A stored id is returned directly only after it has been matched from a file; otherwise a
        // file copy, when present, replaces it.
        if (!TextUtils.isEmpty(installUUID) && isReadLocal) {
            return installUUID;
        }
        if (PermissionHelper.hasStoragePermission(context)) {
            fileUUID = readUuidFromCache();
        }
        if (!TextUtils.isEmpty(fileUUID)) {
            installUUID = fileUUID;
            // This flag makes both this method and getDeviceUUID stop consulting the files.
            InstallSp.getInstance().putReadFromLocal(true);
        }
        if (TextUtils.isEmpty(installUUID)) {
            // Reached only when neither InstallSp nor any file has an id.
            installUUID = UUID.randomUUID().toString().toUpperCase();
        }
        // Written back even when the id came from a file, so the stored and file copies stay the
        // same.
        InstallSp.getInstance().putDevId(installUUID);
        if (PermissionHelper.hasStoragePermission(context)) {
            saveDeviceUuid(installUUID);
        }
        return installUUID;
    }
}
