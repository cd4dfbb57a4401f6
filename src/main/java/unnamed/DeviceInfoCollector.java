/*
 * Gathers device identifiers, caches them in InstallSp and posts them to the server.
 * collectDeviceInfo runs saveDeviceIds first, which stores either SIM IMEIs or a Wi-Fi MAC
 * depending on permission and SIM count. reportDeviceInfo then sends those cached values with
 * serial number, screen size, push registration id and root and emulator flags. Because
 * reportDeviceInfo reads IMEIs only from the cache, calling it without a prior saveDeviceIds sends
 * empty IMEIs or the MAC in their place.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.http.HttpParam;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.InstallSp;

/**
 * 设备信息采集类
 */
public class DeviceInfoCollector {

    /**
     * 获取mac地址
     */
    public static String getMacAddress(Context context) {
        // A cached MAC is returned only once its read flag is set; otherwise WifiUtils is asked on
        // every call and nothing is cached here.
        InstallSp installSp = InstallSp.getInstance();
        if (installSp.isReadMacStr()) {
            return installSp.getMacStr();
        } else {
            return WifiUtils.getMacAddress(context);
        }
    }

    /**
     * 上传设备信息到后台服务器
     */
    public static void reportDeviceInfo() {

        Context context = App.getContext();
        InstallSp installSp = InstallSp.getInstance();

        String imei1 = "";
        String imei2 = "";

        if (installSp.isReadImei()) {
            imei1 = installSp.getImei1();
            imei2 = installSp.getImei2();
        }

        // When both IMEI slots are empty, the imei field carries the MAC instead, while imei2 is
        // sent empty.
        if (TextUtils.isEmpty(imei1) && TextUtils.isEmpty(imei2)) {
            imei1 = getMacAddress(context);
        }

        String wifiMac = getMacAddress(context);
        String sn = SerialProvider.getInstance().getSerialNumber();
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        String pushRegId = JPushInterface.getRegistrationID(context);

        Logger.log("imei=%s, wifiMac=%s, sn=%s, width=%d, height=%d, pushRegId=%s", imei1, wifiMac, sn, width, height, pushRegId);
        Logger.log("report: imei1=" + imei1 + ", imei2=" + imei2);

        // The server receives these checks as ints, 1 for true and 0 for false.
        int isRoot = DeviceChecks.isRooted() ? 1 : 0;
        int isRunningInEmulator = DeviceChecks.isEmulator() ? 1 : 0;

        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("imei", imei1);
        builder.put("imei2", imei2);
        builder.put("oaid", DeviceUuid.getOaid());
        builder.put("wifiMac", wifiMac);
        builder.put("sn", sn);
        builder.putInt("width", width);
        builder.putInt("height", height);
        builder.putInt("ispush", 1);
        builder.put("pushType", "");
        builder.put("pushRegId", pushRegId);
        builder.putInt("isRoot", isRoot);
        builder.putInt("isRunningInEmulator", isRunningInEmulator);
        HttpParam param = builder.build();

        // retry(3L) resubscribes up to three more times after an error before the failure reaches
        // onFailure; both callbacks only log.
        UserApi.getApiService().reportDeviceInfo(param).retry(3L).compose(Schedulers3.applySchedulers())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        Logger.log("reportDeviceInfo success");
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        Logger.log("reportDeviceInfo fail");
                    }
                });
    }

    /**
     * Caches only a non-empty MAC other than 02:00:00:00:00:00; for any other value the read flag
     * keeps its state, so a later call can try again.
     */
    public static void saveMacAddress(Context context, InstallSp installSp) {
        String macStr = WifiUtils.getMacAddress(context);
        Logger.log("macStr: " + macStr);
        if (!"02:00:00:00:00:00".equals(macStr) && !TextUtils.isEmpty(macStr)) {
            installSp.setMacStr(macStr);
            installSp.setReadMacStr(true);
        }
    }

    /**
     * 保存设备唯一标识
     */
    public static void saveDeviceIds(Context context) {

        // Three branches: without phone-state permission the MAC is used, dual-SIM phones store
        // both slot IMEIs, other phones store one IMEI. Each falls back to the MAC when no IMEI is
        // found.
        InstallSp installSp = InstallSp.getInstance();
        //  如果获取不到设备标识，则用mac地址来代替
        if (!PermissionHelper.hasPhoneStatePermission(context)) {
            // An already-cached MAC ends the method without storing anything new.
            if (installSp.isReadMacStr()) {
                installSp.getMacStr();
                return;
            }
            String macStr = WifiUtils.getMacAddress(context);
            Logger.log("macStr: " + macStr);
            if ("02:00:00:00:00:00".equals(macStr)) {
                return;
            }
            saveMacAddress(context, installSp);

        } else if (SimUtils.isDualSim(context)) {
            //  双卡手机额外获取两个标识，保存到本地
            //  双卡手机是先获取slotId，再保存到本地
            String slotId1 = SimUtils.getSlotImei(context, 0);
            String slotId2 = SimUtils.getSlotImei(context, 1);
            Logger.log("TwoSlotId: " + slotId1 + ", " + slotId2);
            // One non-empty slot is enough: both values are stored, even if one is empty, and the
            // read flag is set.
            if (!TextUtils.isEmpty(slotId1) || !TextUtils.isEmpty(slotId2)) {
                installSp.setImei1(slotId1);
                installSp.setImei2(slotId2);
                installSp.setReadImei(true);
            } else {
                //  获取不到标识则用mac地址
                if (installSp.isReadMacStr()) {
                    installSp.getMacStr();
                    return;
                }
                saveMacAddress(context, installSp);
            }
        } else {
            //  如果是单卡手机，直接获取imei号保存到本地
            String oneSlotId = SimUtils.getImei(context);
            Logger.log("OneSlotId: " + oneSlotId);
            if (!TextUtils.isEmpty(oneSlotId)) {
                installSp.setImei1(oneSlotId);
                installSp.setReadImei(true);
            } else {
                //  获取不到标识则用mac地址
                if (installSp.isReadMacStr()) {
                    installSp.getMacStr();
                    return;
                }
                if ("02:00:00:00:00:00".equals(WifiUtils.getMacAddress(context))) {
                    return;
                }
                saveMacAddress(context, installSp);
            }
        }
    }


    /**
     * Saving must come first, because reportDeviceInfo takes its IMEIs and MAC from the InstallSp
     * cache.
     */
    public static void collectDeviceInfo(Context context) {
        saveDeviceIds(context);
        reportDeviceInfo();
    }
}
