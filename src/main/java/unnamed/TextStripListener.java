/*
 * A marker interface that adds no members to BaseView, giving implementations a separate type.
 */
package unnamed;

public interface TextStripListener extends BaseView {
}
