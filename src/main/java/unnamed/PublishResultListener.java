/*
 * Callbacks from a face-change publish, each carrying an fmrId: one for status changes and one for
 * the loaded montage and share data.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

/**
 * Told about the progress of a face-change publish and when its montage data is ready.
 */
public interface PublishResultListener {

    /**
     * type 0 is a progress tick; any other type is a final state.
     */
    void onChangeFaceStatusChanged(int type, YingSiMainEntity ysEntity, long fmrId);

    /**
     * Receives the montage image data and the share data for the publish fmrId.
     */
    void onMontageDataLoaded(long fmrId, MontageImageNeedDataEntity dataEntity, ShareMediaEntity shareMediaEntity);
}
