/*
 * A Feature whose isExpandable always returns false; no other method is overridden.
 */
package unnamed;

public class DisabledFeature extends Feature {
    @Override
    public boolean isExpandable() {
        return false;
    }
}
