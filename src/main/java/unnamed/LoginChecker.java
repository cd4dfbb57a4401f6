/*
 * Both methods return LoginHelper.isLoggedInNow unchanged; checkLogin adds nothing beyond a second
 * name.
 */
package unnamed;

/**
 * Whether a user is signed in now (a stored login flag and token). Only checks: callers decide
 * what to do when nobody is signed in.
 */
public class LoginChecker {

    public static boolean isLoggedInNow() {
        return LoginHelper.isLoggedInNow();
    }

    public static boolean checkLogin() {
        return isLoggedInNow();
    }
}
