/*
 * Keeps publish-session state in two places. The last jigsaw tab and template are static fields
 * written by saveTemplateSelection and reset(). The file prefix belongs to the singleton and is
 * made on first use. clear() ends a session by resetting both.
 */
package unnamed;

/**
 * State of one publish session: the prefix of the crop files it writes, and the jigsaw tab and
 * template last chosen, which the jigsaw screen selects again when it reopens.
 */
public class SessionManager {

    public static int lastTabPosition = 0;

    /** Serial number of the last chosen template; -1 when none is chosen. */
    public static int lastTemplateSerial = -1;

    public static SessionManager sInstance;

    public String sessionPrefix;

    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    public static void saveTemplateSelection(int tabPosition, int templateSerial) {
        lastTabPosition = tabPosition;
        lastTemplateSerial = templateSerial;
    }

    /**
     * Prefix for the file names this session writes, the same until clear() ends the session.
     */
    public synchronized String getSessionPrefix() {
        if (sessionPrefix == null) {
            // Built once from the current time in milliseconds, giving the form session_<millis>_,
            // and then reused. Every file of one session shares the prefix until clear() sets it
            // back to null.
            sessionPrefix = "session_" + System.currentTimeMillis() + "_";
        }
        return sessionPrefix;
    }

    /**
     * Forgets the jigsaw choice, as after a change of the selection mode or ratio.
     */
    public void reset() {
        lastTabPosition = 0;
        lastTemplateSerial = -1;
    }

    /**
     * Ends the session: the next one gets a new file prefix and no jigsaw choice.
     */
    public synchronized void clear() {
        reset();
        sessionPrefix = null;
    }
}
