package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A default {@link Target} implementation for clients to extend.
 *
 * @param <Z> The type of resource that will be received by this target.
 */
public abstract class BaseTarget<Z> implements Target<Z> {
    /**
     * Stores the request given to setRequest; all lifecycle callbacks do nothing, so subclasses
     * override only what they need.
     */
    public Request2 request;

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void setRequest(Request2 request) {
        this.request = request;
    }

    @Override
    public Request2 getRequest() {
        return request;
    }
}
