/*
 * Runnable that performs one update check. The subclass's fetchResponse gets raw text from the
 * request field, parser turns it into a RetryRequest, and checker decides between onAvailable and
 * onComplete; failures go to onError. Callbacks are posted to the main-thread handler. loadConfig
 * and setCallback must be called before run. The first notification delivered clears all four
 * fields through reset, so each configuration serves one run.
 */
package unnamed;

import java.io.IOException;

public abstract class UpdateTask extends VolatileFlag implements Runnable {
  public MediaSourceFactory parser;
  public RenderersFactory request;
  public PackageChecker checker;
  public LoadControl callback;

  public void setCallback(LoadControl callback) {
    this.callback = callback;
  }

  /**
   * Fills the three collaborators run needs, taking them from the builder's getters.
   */
  public void loadConfig(PlayerBuilder config) {
    request = config.getRenderersFactory();
    checker = config.getStreamProvider();
    parser = config.getMediaSourceFactory();
  }

  public abstract String fetchResponse(RenderersFactory request) throws IOException;

  @Override
  public void run() {
    try {
      String content = fetchResponse(request);
      final RetryRequest result = parser.parse(content);
      // A null parse result becomes an IllegalArgumentException naming the parser class, and it is
      // reported through notifyError.
      if (result == null) {
        throw new IllegalArgumentException(
            "parse response to update failed by " + parser.getClass().getCanonicalName()
        );
      }
      if (checker.checkPackage(result)) {
        notifySuccess(result);
      } else {
        notifyNoUpdate();
      }
    } catch (Throwable e) {
      // Catches Throwable, so any exception or error from fetchResponse, parser or checker,
      // including a NullPointerException when loadConfig was never called, ends in notifyError.
      notifyError(e);
    } finally {
      // Runs on success and failure alike. The flag is cleared once the notification is posted,
      // before the main thread delivers it.
      setFlag(false);
    }
  }

  public final void notifyError(final Throwable error) {
    if (callback == null) {
      return;
    }
    MainThread.getHandler().post(
        new Runnable() {
          @Override
          public void run() {
            // Checked again because reset from an earlier delivery, or setCallback(null), may
            // clear the field between posting and running.
            if (callback == null) {
              return;
            }
            callback.onError(error);
            // reset runs after delivery, so a second posted notification from the same run finds
            // callback null and is dropped.
            reset();
          }
        }
    );
  }

  public final void notifySuccess(final RetryRequest result) {
    if (callback == null) {
      return;
    }
    MainThread.getHandler().post(
        new Runnable() {
          @Override
          public void run() {
            if (callback == null) {
              return;
            }
            callback.onAvailable(result);
            reset();
          }
        }
    );
  }

  public final void notifyNoUpdate() {
    if (callback == null) {
      return;
    }
    MainThread.getHandler().post(
        new Runnable() {
          @Override
          public void run() {
            if (callback == null) {
              return;
            }
            callback.onComplete();
            reset();
          }
        }
    );
  }

  /**
   * Clears the callback and collaborators, so a new run needs loadConfig and setCallback again.
   */
  public void reset() {
    callback = null;
    checker = null;
    parser = null;
    request = null;
  }
}
