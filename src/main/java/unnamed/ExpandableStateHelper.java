package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A helper class for implementing a {@link ExpandableView}.
 */
public final class ExpandableStateHelper {

  public final View view;
  public boolean expanded = false;
  /**
   * 0 means unset, and it is also what restoreState reads when the key is missing.
   */
  @IdRes public int expandedComponentIdHint = 0;

  /**
   * Creates the helper to be used by the given {@link ExpandableView}, which must be a
   * {@link View}.
   */
  public ExpandableStateHelper(ExpandableView view) {
    // Throws ClassCastException if the ExpandableView is not a View.
    this.view = (View) view;
  }

  /**
   * Sets the ID of the expanded component inside the expandable view.
   */
  public void setExpandedComponentIdHint(@IdRes int id) {
    expandedComponentIdHint = id;
  }

  /**
   * Gets the ID of the expanded component inside the expandable view, as set via
   * {@link #setExpandedComponentIdHint(int)}. It may be unset.
   */
  @IdRes
  public int getExpandedComponentIdHint() {
    return expandedComponentIdHint;
  }

  /**
   * Returns whether the view is currently expanded.
   */
  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Sets whether the view is currently expanded. Returns true if the state changed.
   */
  public boolean setExpanded(boolean expanded) {
    // Dependent views are notified only when the state actually changes.
    if (this.expanded != expanded) {
      this.expanded = expanded;
      updateDependentViews();
      return true;
    }
    return false;
  }

  /**
   * Saves the current state of this helper into a {@link Bundle}.
   */
  public Bundle saveState() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("expanded", expanded);
    bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
    return bundle;
  }

  /**
   * Restores the current state from the given {@link Bundle}.
   */
  public void restoreState(Bundle in) {
    // Missing keys read as false and 0.
    expanded = in.getBoolean("expanded");
    expandedComponentIdHint = in.getInt("expandedComponentIdHint");

    // Notify dependent views when restored as expanded.
    if (expanded) {
      // Restoring a collapsed state sends no notification.
      updateDependentViews();
    }
  }

  public final void updateDependentViews() {
    // Only a CoordinatorLayout parent is notified; any other parent makes this a no-op.
    ViewParent parent = view.getParent();
    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  }
}
