package android.support.v4.app;

/** Stand-in for support-v4's Fragment (not served for androidx use): only named by Glide 3.7's with(...) overloads; never used. */
public class Fragment {
}
