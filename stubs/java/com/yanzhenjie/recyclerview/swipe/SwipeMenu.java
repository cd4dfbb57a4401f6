/** Stand-in for yanzhenjie's SwipeMenu (not served by the registry): only the members this app calls. */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** The buttons on one side of a row, in the order they were added. */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** Sum of the button widths. */
    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += Math.max(0, item.width);
        }
        return width;
    }
}
