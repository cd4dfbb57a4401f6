package unnamed;

import android.annotation.TargetApi;
import android.os.Trace;

/** Wrapper class for Trace. */
public final class TraceUtils {

  /**
   * Writes a trace message to indicate that a given section of code has begun. Calls through to
   * {@link Trace#beginSection(String)} on platform API levels 18 and above. Else does nothing.
   *
   * @param sectionName The name of the code section to appear in the trace.
   */
  public static void beginTraceIfSupported(String sectionName) {
    // Trace exists only from API 18, so older devices must not reach those calls. Keep begin and
    // end calls paired.
    if (AndroidVersion.SDK_INT >= 18) {
      beginTrace(sectionName);
    }
  }

  /**
   * Writes a trace message to indicate that a given section of code has ended. Calls through to
   * {@link Trace#endSection()} on platform API levels 18 and above. Else does nothing.
   */
  public static void endTraceIfSupported() {
    if (AndroidVersion.SDK_INT >= 18) {
      endTrace();
    }
  }

  /**
   * Callers must check the SDK level themselves before calling this directly.
   */
  @TargetApi(18)
  public static void beginTrace(String sectionName) {
    Trace.beginSection(sectionName);
  }

  @TargetApi(18)
  public static void endTrace() {
    Trace.endSection();
  }
}
