/*
 * Callbacks a view implements to receive face info data, share info, or an error, on top of
 * StatusCallback.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.ShareSelfInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;

public interface ShareFaceInfoView extends StatusCallback {

    /**
     * 显示数据。
     *
     * @param data
     *         数据对象。
     */
    void showFaceInfo(FaceInfoDataEntity data);

    /**
     * 显示分享信息。
     *
     * @param item
     *         分享信息对象。
     */
    void showShareInfo(ShareSelfInfoEntity item);

    /**
     * Takes no arguments, so no error detail reaches the view.
     */
    void showError();
}
