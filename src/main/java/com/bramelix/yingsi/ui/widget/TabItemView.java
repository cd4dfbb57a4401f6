/*
 * Composite tab item that inflates a fixed layout into itself and exposes the tab label and the
 * unread-dot image through getters, resolved once right after inflation.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weitu666.weitu.R;

/**
 * Tab View
 */
public class TabItemView extends RelativeLayout {

    public TextView mTextTab;
    public ImageView mNewsTipsView;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_tab_item_layout, this);
        initView();
    }

    private void initView() {
        // Both lookups run after inflate, so they find views from the inflated layout; the getters
        // return these cached references.
        mTextTab = (TextView) findViewById(R.id.custom_text);
        mNewsTipsView = (ImageView) findViewById(R.id.unread_red_point_view);
    }

    public ImageView getNewsTipsView() {
        return mNewsTipsView;
    }

    public TextView getTextTab() {
        return mTextTab;
    }
}
