/*
 * A FeatureFlags whose isAvailable always returns false, turning the feature off.
 */
package unnamed;

public class FeatureFlagDisabled extends FeatureFlags {

    @Override
    public boolean isAvailable() {
        return false;
    }
}
