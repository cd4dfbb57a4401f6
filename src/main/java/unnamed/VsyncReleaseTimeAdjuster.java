package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Adjusts video frame release times so that they align with the default display's vsync.
 */
@TargetApi(16)
public final class VsyncReleaseTimeAdjuster {

  /**
   * Present only on API 17+ with a DisplayManager. Without it, refresh-rate changes after enable
   * are not picked up.
   */
  public final DisplayListenerImpl displayListener;
  public final WindowManager windowManager;@Nullable
  public final ChoreographerOwner choreographerOwner;

  /**
   * -9223372036854775807L marks "unset" in every time field here. Snapping is skipped while the
   * vsync duration or the sampled vsync time is unset.
   */
  public long vsyncDurationNs;
  public long vsyncOffsetNs;

  public boolean isSynced;
  public long framesSinceSync;
  public long previousFrameIndex;
  public long lastAdjustedFrameTimeNs;
  public long previousAdjustedFrameTimeNs;
  public long syncFrameTimeNs;
  public long syncVsyncTimeNs;

  /**
   * @param context A context from which information about the default display can be retrieved.
   */
  public VsyncReleaseTimeAdjuster(@Nullable Context context) {
    windowManager = context == null
            ? null
            : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      // Built only when h70.a is at least 17. Otherwise displayListener stays null and is skipped
      // in enable and disable.
      displayListener =
              h70.a >= 17 ? maybeBuildDisplayListenerV17(context) : null;
      choreographerOwner = ChoreographerOwner.getInstance();
    } else {
      displayListener = null;
      choreographerOwner = null;
    }
    vsyncDurationNs = -9223372036854775807L;
    vsyncOffsetNs = -9223372036854775807L;
  }

  /**
   * Enables the helper.
   */
  public void enable() {
    // Forces the next frame to become a fresh sync anchor. Frames from before a pause are then
    // never averaged with new ones.
    isSynced = false;
    if (windowManager != null) {
      // Start requests are counted on the shared owner, so every enable must be paired with
      // exactly one disable.
      choreographerOwner.requestStart();
      if (displayListener != null) {
        displayListener.register();
      }
      updateRefreshRate();
    }
  }

  /**
   * Disables the helper.
   */
  public void disable() {
    if (windowManager != null) {
      if (displayListener != null) {
        displayListener.unregister();
      }
      choreographerOwner.requestStop();
    }
  }

  /**
   * Adjusts a frame release time to the nearest time that aligns with the default display's vsync.
   *
   * @param framePresentationTimeUs    The frame's presentation time, in microseconds.
   * @param unadjustedReleaseTimeNanos The frame's unadjusted release time, in nanoseconds and in
   *                                   the same time base as {@link System#nanoTime()}.
   * @return The adjusted frame release timestamp, in nanoseconds and in the same time base as
   * {@link System#nanoTime()}.
   */
  public long adjustReleaseTime(long framePresentationTimeUs, long unadjustedReleaseTimeNanos) {
    long framePresentationTimeNs = framePresentationTimeUs * 1000;
    // Until we know better, the adjustment will be a no-op.
    long adjustedFrameTimeNs = framePresentationTimeNs;
    long adjustedReleaseTimeNs = unadjustedReleaseTimeNanos;

    if (isSynced) {
      // See if we've advanced to the next frame.
      if (framePresentationTimeUs != previousFrameIndex) {
        framesSinceSync++;
        previousAdjustedFrameTimeNs = lastAdjustedFrameTimeNs;
      }
      // Only smooth once enough frames have passed since the last sync.
      if (framesSinceSync >= 6) {
        long elapsedFrames = framePresentationTimeNs - syncFrameTimeNs;
        long unsmoothedElapsedFrames = elapsedFrames / framesSinceSync;
        adjustedFrameTimeNs = previousAdjustedFrameTimeNs + unsmoothedElapsedFrames;
        // Drift beyond the threshold drops sync and keeps the unadjusted release time. This frame
        // then becomes the new anchor below.
        if (isDriftTooLarge(adjustedFrameTimeNs, unadjustedReleaseTimeNanos)) {
          isSynced = false;
          adjustedFrameTimeNs = framePresentationTimeNs;
        } else {
          // Maps frame time onto the release clock by the offset from the anchor pair.
          adjustedReleaseTimeNs = syncVsyncTimeNs + (adjustedFrameTimeNs - syncFrameTimeNs);
        }
      } else {
        // We're synced but haven't waited the required number of frames to apply an adjustment.
        // Check drift anyway.
        if (isDriftTooLarge(framePresentationTimeNs, unadjustedReleaseTimeNanos)) {
          isSynced = false;
        }
      }
    }
    // Starts a new anchor with the current frame and resets the frame count, which also covers the
    // first call.
    if (!isSynced) {
      syncFrameTimeNs = framePresentationTimeNs;
      syncVsyncTimeNs = unadjustedReleaseTimeNanos;
      framesSinceSync = 0;
      isSynced = true;
    }
    previousFrameIndex = framePresentationTimeUs;
    lastAdjustedFrameTimeNs = adjustedFrameTimeNs;

    // Without a choreographer or a known refresh rate, the time is returned unsnapped and without
    // the offset.
    if (choreographerOwner == null || vsyncDurationNs == -9223372036854775807L) {
      return adjustedReleaseTimeNs;
    }
    long sampledVsyncTimeNs = choreographerOwner.sampledVsyncTimeNs;
    if (sampledVsyncTimeNs == -9223372036854775807L) {
      return adjustedReleaseTimeNs;
    }
    long snappedTimeNs =
            snapToNearestVsync(adjustedReleaseTimeNs, sampledVsyncTimeNs, vsyncDurationNs);
    // Releasing 80% of a vsync period early gives the frame time to be queued before that vsync.
    // At 60 Hz the offset is 13,333,332 ns.
    return snappedTimeNs - vsyncOffsetNs;
  }

  @TargetApi(17)
  @Nullable
  public final DisplayListenerImpl maybeBuildDisplayListenerV17(Context context) {
    DisplayManager manager =
            (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    return manager == null ? null : new DisplayListenerImpl(manager);
  }

  public final boolean isDriftTooLarge(long frameTimeNs, long releaseTimeNs) {
    long elapsedFrameTimeNs = frameTimeNs - syncFrameTimeNs;
    long elapsedReleaseTimeNs = releaseTimeNs - syncVsyncTimeNs;
    // 20,000,000 ns is 20 ms of allowed disagreement between frame time and release time since the
    // anchor.
    return Math.abs(elapsedReleaseTimeNs - elapsedFrameTimeNs) > 20000000;
  }

  public final void updateRefreshRate() {
    Display display = windowManager.getDefaultDisplay();
    if (display != null) {
      double defaultDisplayRefreshRate = display.getRefreshRate();
      // Example at 60 Hz: 1,000,000,000 / 60 gives 16,666,666 ns.
      vsyncDurationNs = (long) (1000000000 / defaultDisplayRefreshRate);
      vsyncOffsetNs = (vsyncDurationNs * 80) / 100;
    }
  }

  /**
   * Snaps the {@code releaseTimeNs} to the nearest corresponding vsync time using {@code
   * vsyncDurationNs}. {@code sampledVsyncTimeNs} can be any time, including the current time, and
   * is used as a reference to determine phase.
   *
   * @param releaseTimeNs    The desired frame release time, in nanoseconds.
   * @param sampledVsyncTimeNs A vsync time from which to determine phase.
   * @param vsyncDurationNs  The vsync period.
   * @return The vsync-aligned frame release time, in nanoseconds.
   */
  public static long snapToNearestVsync(
          long releaseTimeNs, long sampledVsyncTimeNs, long vsyncDurationNs) {
    // Division truncates toward zero, so the result can fall on either side of releaseTimeNs. Both
    // neighbours are therefore compared. Example: sampled 0, period 16,666,666, release 40,000,000
    // gives 33,333,332 and 49,999,998; the earlier one is 6,666,668 ns away and wins. A tie picks
    // the earlier vsync.
    long vsyncCount = (releaseTimeNs - sampledVsyncTimeNs) / vsyncDurationNs;
    long snappedTimeNs = sampledVsyncTimeNs + (vsyncDurationNs * vsyncCount);
    long snappedBeforeNs;
    long snappedAfterNs;
    if (releaseTimeNs <= snappedTimeNs) {
      snappedBeforeNs = snappedTimeNs - vsyncDurationNs;
      snappedAfterNs = snappedTimeNs;
    } else {
      snappedBeforeNs = snappedTimeNs;
      snappedAfterNs = snappedTimeNs + vsyncDurationNs;
    }
    long snappedAfterDiff = snappedAfterNs - releaseTimeNs;
    long snappedBeforeDiff = releaseTimeNs - snappedBeforeNs;
    return snappedAfterDiff < snappedBeforeDiff ? snappedAfterNs : snappedBeforeNs;
  }

  @TargetApi(17)
  public final class DisplayListenerImpl implements DisplayManager.DisplayListener {

    public final DisplayManager displayManager;

    public DisplayListenerImpl(DisplayManager displayManager) {
      this.displayManager = displayManager;
    }

    public void register() {
      // A null handler delivers callbacks on the calling thread's looper.
      displayManager.registerDisplayListener(this, null);
    }

    public void unregister() {
      displayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayAdded(int displayId) {
      // Do nothing.
    }

    @Override
    public void onDisplayRemoved(int displayId) {
      // Do nothing.
    }

    @Override
    public void onDisplayChanged(int displayId) {
      // Only the default display's refresh rate feeds vsyncDurationNs.
      if (displayId == Display.DEFAULT_DISPLAY) {
        updateRefreshRate();
      }
    }
  }

  /**
   * Samples vsync times.
   */
  public static final class ChoreographerOwner
          implements Choreographer.FrameCallback, Handler.Callback {

    /**
     * The constructor sends this message first. The handler runs messages in order, so the
     * choreographer exists before any start or stop.
     */
    private static final int CREATE_CHOREOGRAPHER = 0;
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;

    /**
     * Choreographer.getInstance needs a looper thread, so a dedicated one is created. It lives as
     * long as the singleton.
     */
    public final HandlerThread handlerThread;
    public final Handler handler;

    /**
     * Written on the handler thread and read by the thread calling adjustReleaseTime, so it must
     * stay volatile.
     */
    public volatile long sampledVsyncTimeNs;

    public Choreographer choreographer;
    /**
     * Changed only on the handler thread. Only the first start posts a frame callback, and only
     * the last stop removes it and clears the sample.
     */
    public int startCount;

    /**
     * One instance and one handler thread are shared by every adjuster.
     */
    public static final ChoreographerOwner instance = new ChoreographerOwner();

    public static VsyncReleaseTimeAdjuster.ChoreographerOwner getInstance() {
      return instance;
    }

    public ChoreographerOwner() {
      sampledVsyncTimeNs = -9223372036854775807L;
      handlerThread = new HandlerThread("ChoreographerOwner:Handler");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper(), this);
      handler.sendEmptyMessage(CREATE_CHOREOGRAPHER);
    }

    public void requestStart() {
      handler.sendEmptyMessage(MSG_START);
    }

    public void requestStop() {
      handler.sendEmptyMessage(MSG_STOP);
    }

    // Choreographer.FrameCallback implementation.
    @Override
    public void doFrame(long vsyncTimeNs) {
      sampledVsyncTimeNs = vsyncTimeNs;
      // Resamples every 500 ms rather than every frame. Phase stays usable because the period
      // comes from the refresh rate.
      choreographer.postFrameCallbackDelayed(this, 500);
    }

    // Handler.Callback implementation.

    @Override
    public boolean handleMessage(Message message) {
      switch (message.what) {
        case MSG_START: {
          startFrameCallbacks();
          return true;
        }
        case MSG_STOP: {
          stopFrameCallbacks();
          return true;
        }
        case CREATE_CHOREOGRAPHER: {
          initChoreographer();
          return true;
        }
        default: {
          return false;
        }
      }
    }

    public final void startFrameCallbacks() {
      ++startCount;
      if (startCount == 1) {
        choreographer.postFrameCallback(this);
      }
    }

    public final void stopFrameCallbacks() {
      --startCount;
      if (startCount == 0) {
        choreographer.removeFrameCallback(this);
        sampledVsyncTimeNs = -9223372036854775807L;
      }
    }

    public final void initChoreographer() {
      choreographer = Choreographer.getInstance();
    }
  }
}
