/*
 * Reads the registration agreement URL from SystemConfigSp at call time, so the latest stored
 * config is used, and passes it with the callback to ProtocolLoader.fetch; the callback's result
 * type is TextEntity.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.TextEntity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;

/**
 * Fetches the user agreement page named in the system config; see ProtocolLoader.fetch.
 */
public class AgreementRequest {

    public static void fetchRegisterAgreement(ResultCallback2<TextEntity> callback) {
        ProtocolLoader.fetch(SystemConfigSp.getInstance().getUrlRegAgreement(), callback);
    }
}
