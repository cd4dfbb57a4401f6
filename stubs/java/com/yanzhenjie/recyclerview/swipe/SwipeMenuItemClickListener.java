/** Stand-in for yanzhenjie's SwipeMenuItemClickListener (not served by the registry): only the members this app calls. */
package com.yanzhenjie.recyclerview.swipe;

/** Told when a menu button of a swiped row is tapped. */
public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
