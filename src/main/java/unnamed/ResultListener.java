package unnamed;

/**
 * Results and bundles arrive through separate callbacks; implementations handle each one
 * independently.
 */
public interface ResultListener {

    /**
     * Called when a result has been received. 当一个结果已经被接收了
     *
     * @param result The result.
     */
    void onResultReceived(ExtractorFactory result);

    /**
     * Called when a bundle is received.
     * 当接收到一束的时候
     * @param bundle The received bundle.
     */
    void onBundleReceived(UpdateTask bundle);
}
