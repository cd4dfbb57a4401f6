/*
 * Requests the OAID from the identifier SDK and hands it to an OaidCallback. fetchOaid() starts
 * the SDK with this object as its listener and logs the returned code. The id later arrives in
 * OnSupport(), which forwards getOAID() to the callback when both the supplier and the callback
 * are non-null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    public OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier _supplier) {
        // A null supplier ends the call quietly, and the callback is never invoked in that case.
        if (_supplier == null) {
            return;
        }

        String oaid = _supplier.getOAID();
        if (this.callback != null) {
            this.callback.OnIdsAvalid(oaid);
        }
    }

    public final int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * Starts the SDK; the id itself arrives through {@link #OnSupport}.
     */
    public void fetchOaid(Context context) {
        System.currentTimeMillis();
        int result = initSdk(context);
        System.currentTimeMillis();
        // Result codes returned by MdidSdkHelper.InitSdk
        if (result == 1008612) {
            Logger.log("不支持的设备");
        } else if (result == 1008613) {
            Logger.log("加载配置文件出错");
        } else if (result == 1008611) {
            Logger.log("不支持的设备");
        } else if (result == 1008614) {
            Logger.log("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (result == 1008615) {
            Logger.log("反射调用出错");
        }
        Logger.log("return value: " + String.valueOf(result));
    }


    public interface OaidCallback {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
