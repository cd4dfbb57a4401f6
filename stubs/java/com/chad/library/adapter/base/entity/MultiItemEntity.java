/** Stand-in for BRVAH's MultiItemEntity (not served by the registry): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter; its type picks the row layout. */
public interface MultiItemEntity {

    int getItemType();
}
