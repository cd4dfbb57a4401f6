/*
 * Binds the ViewPager of LetterUserReportImageDetailActivity from the layout to its field and
 * clears it in unbind, which throws if called a second time.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class LetterUserReportImageDetailActivity_ViewBinding implements Unbinder {

    public LetterUserReportImageDetailActivity target;

    @UiThread
    public LetterUserReportImageDetailActivity_ViewBinding(LetterUserReportImageDetailActivity target, View source) {
        this.target = target;

        // Throws, naming mViewPager, if the layout lacks view_pager or that view is not a
        // ViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field \'mViewPager\'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterUserReportImageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
