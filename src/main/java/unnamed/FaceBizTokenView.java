/*
 * View contract for loading a biometric verification token: success delivers the data entity,
 * failure delivers nothing, and status and permission callbacks are inherited.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.FaceBizTokenDataEntity;

import pub.devrel.easypermissions.EasyPermissions;

public interface FaceBizTokenView extends StatusCallback, EasyPermissions.PermissionCallbacks {

    /**
     * 生物验证Token加载成功
     */
    void onTokenLoaded(FaceBizTokenDataEntity dataEntity);

    /**
     * 生物验证Token加载失败
     */
    void onTokenFailed();
}
