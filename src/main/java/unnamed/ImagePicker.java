/*
 * Builds an ACTION_GET_CONTENT intent for any image type, limited to openable content, and starts
 * it for a result. The shorter overloads default to one image without capture.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system's image picker. The chosen images come back to the activity's
 * onActivityResult with {@link #REQUEST_CODE} as the picker's content Uris (Intent.getData, or
 * getClipData when several were allowed); PickerResultParser turns the result into file paths.
 * The system picker reports no picks before it returns, so the callback is not called.
 */
public class ImagePicker {

    /**
     * onActivityResult must compare against this to tell the picker's result apart from other
     * results.
     */
    public static final int REQUEST_CODE = 30001;

    public static void pick(Activity activity, ImagePickCallback callback) {
        pick(activity, 1, callback);
    }

    public static void pick(Activity activity, int maxCount, ImagePickCallback callback) {
        pick(activity, maxCount, false, callback);
    }

    /**
     * @param maxCount more than 1 lets the user choose several images
     * @param capture whether to offer taking a photo; the system picker decides that itself
     */
    public static void pick(Activity activity, int maxCount, boolean capture, ImagePickCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only whether maxCount is above 1 reaches the picker; the exact count does not.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
