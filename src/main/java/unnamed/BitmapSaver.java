package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * ImageSaver with onSaved/onError callbacks.
 */
public class BitmapSaver {

    public interface SaveCallback {

        void onSaved(File file);

        void onError(Exception e);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, final SaveCallback callback) {
        ImageSaver.save(context, bitmap, new ImageSaver.SaveCallback() {
            @Override
            public void onSuccess(File file) {
                callback.onSaved(file);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }
}
