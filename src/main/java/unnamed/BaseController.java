/*
 * Abstract type that adds nothing to BaseFragment, so subclasses get BaseFragment's behaviour
 * unchanged.
 */
package unnamed;

public abstract class BaseController extends BaseFragment {
}
