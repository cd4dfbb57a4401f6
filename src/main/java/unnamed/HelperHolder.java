/*
 * Stores one PluginHost for HelperContract implementations, written by setHelper and read by
 * getHelper.
 */
package unnamed;

public abstract class HelperHolder implements HelperContract {

    public PluginHost helper;


    public void setHelper(PluginHost helper) {
        this.helper = helper;
    }


    public PluginHost getHelper() {
        return helper;
    }
}
