/*
 * Callback that receives the position of a clicked banner. The interface is marked deprecated.
 */
package unnamed;

@Deprecated
public interface BannerClickListener {

    void OnBannerClick(int position);
}
