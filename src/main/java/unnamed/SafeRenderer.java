/*
 * Subclasses supply render; renderSafely wraps it so an exception turns into fallback text instead
 * of escaping.
 */
package unnamed;

public abstract class SafeRenderer {

    /**
     * An interrupt sets the thread's interrupt flag again; any other throwable is logged. Both
     * lead to the class name plus ".errorRendering", so a String gives
     * "java.lang.String.errorRendering", and a null itemData would then throw
     * NullPointerException.
     */
    public final String renderSafely(Object itemData) {
        try {
            return render(itemData);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        } catch (Throwable tr) {
            CrashLogger.logError(tr);
        }

        return itemData.getClass().getName() + ".errorRendering";
    }

    public String render(Object itemData) throws InterruptedException {
        return null;
    }

    @Deprecated
    public void onRenderError(Throwable tr) {

    }
}
