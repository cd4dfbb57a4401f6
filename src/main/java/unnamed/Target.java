package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A target that loaded resources are delivered to.
 *
 * @param <R> The type of resource that will be loaded for the target.
 */
public interface Target<R> extends LifecycleListener {

  /**
   * Called when the resource load has started.
   *
   * @param placeholder The current placeholder.
   */
  void onLoadStarted(Drawable placeholder);

  /**
   * Called when the resource load has finished successfully.
   *
   * @param resource The loaded resource.
   * @param glideAnimation The animation to run when the resource is set.
   */
  void onResourceReady(R resource, ImageTarget<? super R> glideAnimation);

  /**
   * Called when the resource load has failed.
   *
   * @param e The exception that caused the load to fail.
   * @param errorDrawable The current error placeholder.
   */
  void onLoadFailed(Exception e, Drawable errorDrawable);

  /**
   * Called when the load is cleared.
   *
   * @param placeholder The current placeholder.
   */
  void onLoadCleared(Drawable placeholder);

  /**
   * The size is delivered through cb rather than returned.
   */
  void getSize(SizeCallback cb);

  /**
   * setRequest stores the request that getRequest later returns.
   */
  void setRequest(Request2 request);

  Request2 getRequest();
}
