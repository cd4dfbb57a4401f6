/** Stand-in for yanzhenjie's SwipeMenuBridge (not served by the registry): only the members this app calls. */
package com.yanzhenjie.recyclerview.swipe;

/** The tapped menu button: its index in its menu, and a way to close the row's menu. */
public final class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    /** Index of the tapped button in its menu, in the order the buttons were added. */
    public int getPosition() {
        return position;
    }

    /** Slides the row back over its menu. */
    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
