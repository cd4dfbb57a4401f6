package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Told which images are picked, for pickers that report picks before they return. The two
 * spellings call each other, so an implementation overrides at least the one it uses; with
 * neither overridden they would call each other until the stack overflows.
 */
public interface ImagePickCallback {

    default void onPicked(@NonNull List<Uri> uris, @NonNull List<String> paths) {
        onImagesPicked(uris, paths);
    }

    default void onImagesPicked(@NonNull List<Uri> uris, @NonNull List<String> paths) {
        onPicked(uris, paths);
    }
}
