/*
 * Lazily creates and caches one MainTypeRegistry seeded with an empty Items list, and holds a
 * fixed array of six image URL strings.
 */
package com.bramelix.yingsi.core.bo.search;

import me.drakeet.multitype.Items;

import unnamed.MainTypeRegistry;

public class SearchHotTagCategoryEntity {

    public MainTypeRegistry mCategoryAdapter;
    public String images[] = new String[] {
            "https://file.juzimi.com/weibopic/juzdml6.jpg",
            "https://file.juzimi.com/weibopic/jlzimr7.jpg",
            "https://file.juzimi.com/weibopic/jdzama4.jpg",
            "https://file.juzimi.com/weibopic/jazlmp4.jpg",
            "https://file.juzimi.com/weibopic/jxzxmd2.jpg",
            "https://file.juzimi.com/weibopic/jxzpmx4.jpg"
    };

    public MainTypeRegistry getCategoryAdapter() {
        // Built only while the public field is null, so repeated calls return the same registry
        // instance.
        if (mCategoryAdapter == null) {
            Items items = new Items();

            mCategoryAdapter = new MainTypeRegistry();
            mCategoryAdapter.addItems(items);
        }
        return mCategoryAdapter;
    }
}
