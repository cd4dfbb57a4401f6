/** Stand-in for support-v4's Fragment (not served for androidx use): only named by Glide 3.7's with(...) overloads; never used. */
package android.support.v4.app;

/**
 * Empty here, unlike the support library's Fragment, which has the fragment lifecycle.
 */
public class Fragment {
}
