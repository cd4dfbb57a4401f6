/*
 * Passes poster data built by the caller to a ShareController created for the activity, shows a
 * loading dialog, then asks the controller to compose the poster bitmap with the given share info.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.weitu666.weitu.R;

/**
 * Shows the share poster of a finished result (such as a change-face result): the poster is
 * composed in the background under a loading dialog, then the share dialog opens with it.
 */
public class MontageResultDialog {

    public final Activity activity;
    /**
     * Created once per dialog and reused by every show call, so it holds the montage data and
     * media URL of the latest call.
     */
    public final ShareController shareController;

    public MontageResultDialog(Activity activity) {
        this.activity = activity;
        this.shareController = new ShareController(activity);
    }

    /**
     * @param fmrId id of the result the poster belongs to (kept in the log only)
     * @param dataEntity poster data, already filled by the caller; null shows nothing
     * @param shareMediaEntity per-platform share info used when a platform is picked
     */
    public void show(long fmrId, MontageImageNeedDataEntity dataEntity, ShareMediaEntity shareMediaEntity) {
        if (dataEntity == null) {
            return;
        }
        Logger.d("show montage result: " + fmrId);
        // The data and the media URL go to the controller before the loading dialog and the bitmap
        // request, so both are in place when the request starts.
        shareController.setMontageData(dataEntity);
        shareController.setMediaUrl(dataEntity.getCurrentMediaUrl());
        LoadingDialog.show(activity, R.string.ys_create_share_preview_title_txt);
        shareController.requestMontageBitmap(shareMediaEntity);
    }
}
