package unnamed;

/**
 * A page of a full-screen media pager (answer media, log media). The page gives its layout in
 * getLayoutId like every BaseFragment.
 */
public abstract class MediaFragment extends BaseFragment {
}
