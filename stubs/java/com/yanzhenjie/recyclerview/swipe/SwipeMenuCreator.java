/** Stand-in for yanzhenjie's SwipeMenuCreator (not served by the registry): only the members this app calls. */
package com.yanzhenjie.recyclerview.swipe;

/** Fills the menus of a row when the user starts to swipe it. */
public interface SwipeMenuCreator {

    /**
     * @param swipeLeftMenu   menu revealed by swiping the row to the right
     * @param swipeRightMenu  menu revealed by swiping the row to the left
     * @param adapterPosition adapter position of the row
     */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int adapterPosition);
}
