/*
 * As soon as a TextureView's surface texture exists, this listener wraps it in a Surface and locks
 * a canvas. It lets the given PlaceholderDrawListener paint on that canvas, posts the frame and
 * releases the Surface. Size changes and frame updates are ignored.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import pl.droidsonroids.gif.GifTextureView;

/**
 * Draws the placeholder of a {@link GifTextureView} once its surface becomes available.
 */
public class GifSurfaceListener implements TextureView.SurfaceTextureListener {
    public final GifTextureView.PlaceholderDrawListener renderListener;

    public GifSurfaceListener(GifTextureView.PlaceholderDrawListener gifRenderListener) {
        this.renderListener = gifRenderListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A temporary Surface is needed because the callback hands over a SurfaceTexture, which
        // cannot be drawn on directly. Releasing it afterwards frees only this wrapper, not the
        // texture.
        Surface handler = new Surface(surface);
        Canvas canvas = handler.lockCanvas(null);
        renderListener.onDrawPlaceholder(canvas);
        handler.unlockCanvasAndPost(canvas);
        handler.release();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false means the view does not release the SurfaceTexture itself, and releasing
        // it becomes the caller's job.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
