/*
 * Connects JigsawEditActivity to its views: the constructor looks up four required views by id,
 * assigns them to the activity's fields, and attaches debouncing click listeners to the cancel,
 * next and guide-close views, each of which forwards to onClickViews. The three clicked views are
 * kept so unbind can detach their listeners; unbind also clears the activity's view fields and may
 * run only once.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.jigsaw.JigsawImageLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

public class JigsawEditActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    public JigsawEditActivity target;

    public View viewCancel;
    public View viewNext;
    public View viewGuideClose;

    /**
     * Each findRequired lookup fails with the given description when the id is missing from the
     * bound view, so every one of these ids must exist there.
     */
    @UiThread
    public JigsawEditActivity_ViewBinding(final JigsawEditActivity target, View source) {
        this.target = target;

        target.mJigsawImageLayout = Utils.findRequiredViewAsType(source, R.id.jigsaw_image_layout, "field 'mJigsawImageLayout'", JigsawImageLayout.class);
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mGuideView = Utils.findRequiredView(source, R.id.guide_index_switch_layout, "field 'mGuideView'");
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickViews'");
        viewCancel = view;
        // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
        // double tap on next does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onClickViews'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.guide_btn_close, "method 'onClickViews'");
        viewGuideClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JigsawEditActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJigsawImageLayout = null;
        target.mSmartTabLayout = null;
        target.mViewPager = null;
        target.mGuideView = null;

        // Removing the listeners stops these views from holding a reference to the activity.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewGuideClose.setOnClickListener(null);
        viewGuideClose = null;
    }
}
