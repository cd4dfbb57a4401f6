/*
 * Static helpers that write diagnostics to standard error and read system properties, turning a
 * SecurityException into a missing value.
 */
package unnamed;

public final class LogUtil {
    public static final void systemErrorMessage(final String message) {
        System.err.println("SLF4J: " + message);
    }

    public static final void reportException(final String message, final Throwable t) {
        System.err.println(message);
        System.err.println("Reported exception:");
        // printStackTrace also writes to standard error, after the two lines above.
        t.printStackTrace();
    }

    public static boolean getBooleanProperty(final String key) {
        final String value = getSystemProperty(key);
        // Case-insensitive match on "true"; an absent, unreadable or any other value gives false.
        return value != null && value.equalsIgnoreCase("true");
    }

    public static String getSystemProperty(final String key) {
        if (key == null) {
            throw new IllegalArgumentException("null input");
        }
        String value;
        try {
            value = System.getProperty(key);
        } catch (SecurityException e) {
            value = null;
        }
        return value;
    }
}
