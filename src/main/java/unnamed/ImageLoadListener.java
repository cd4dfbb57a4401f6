/*
 * Callback for an image load: onSuccess gets the bitmap, metadata, request URL and optional
 * action; onFailure gets the exception.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageLoadListener {
    void onSuccess(@NonNull Bitmap bitmap, @NonNull ImageMetadata metadata, @NonNull String requestUrl, @Nullable String action);



    void onFailure(@NonNull Exception exception);

}
