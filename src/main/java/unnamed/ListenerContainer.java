/*
 * Contract to add, remove and clear OverlayViewHolder listeners and to expose the hosting
 * ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

public interface ListenerContainer {
    void addListener(OverlayViewHolder listener);

    void removeListener(OverlayViewHolder listener);

    void clearListeners();

    ViewGroup getContainer();
}
