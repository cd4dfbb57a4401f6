/*
 * Callback pair for progress updates on each frame and a final completion signal.
 */
package unnamed;

public interface FrameListener {
  void onUpdate(int frameNumber, int bitmapWidth, int bitmapHeight, float percentComplete);

  void onComplete();
}
