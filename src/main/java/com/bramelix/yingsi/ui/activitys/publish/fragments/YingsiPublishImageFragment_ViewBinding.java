/*
 * Binds the publish screen's views from a source hierarchy into fields of the fragment and routes
 * their taps to its handlers. The constructor looks up each required view, casts it to its field
 * type where there is one, and attaches a debounced click listener that calls back into the
 * fragment; each clickable view is also kept in a field of this binding. unbind then clears the
 * fragment's view fields and detaches those listeners, so each binding is built once and released
 * once.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.activitys.publish.widget.ImageVideoShowLayout;
import com.weitu666.weitu.R;

public class YingsiPublishImageFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind; its being null is what marks the
     * binding as released.
     */
    public YingsiPublishImageFragment target;

    /**
     * Clickable views are kept here so unbind can detach their listeners after the fragment's own
     * fields are cleared.
     */
    public View nextView;
    public View multiToggleView;
    public View ratioToggleView;
    public View storyToggleView;
    public View titleView;
    public View cancelView;
    public View guideCloseView;

    @UiThread
    public YingsiPublishImageFragment_ViewBinding(final YingsiPublishImageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description names the field
        // and method so that error points at what failed to bind.
        view = Utils.findRequiredView(source, R.id.next, "field 'mNextText' and method 'crop'");
        target.mNextText = Utils.castView(view, R.id.next, "field 'mNextText'", TextView.class);
        nextView = view;
        // The debouncing listener ignores a quick second tap, even on another bound view, until
        // the main thread resets its shared enabled flag, so a double tap does not run crop twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.crop();
            }
        });
        // The multi, ratio and story toggles and the guide close button all call onClickToggles
        // with the tapped view, so that handler has to tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.type_toggle_multi, "field 'mTypeToggleMulti' and method 'onClickToggles'");
        target.mTypeToggleMulti = Utils.castView(view, R.id.type_toggle_multi, "field 'mTypeToggleMulti'", ImageView.class);
        multiToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToggles(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_toggle_ratio, "field 'mTypeToggleRatio' and method 'onClickToggles'");
        target.mTypeToggleRatio = Utils.castView(view, R.id.type_toggle_ratio, "field 'mTypeToggleRatio'", ImageView.class);
        ratioToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToggles(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_toggle_story, "field 'mTypeToggleStory' and method 'onClickToggles'");
        target.mTypeToggleStory = Utils.castView(view, R.id.type_toggle_story, "field 'mTypeToggleStory'", ImageView.class);
        storyToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToggles(v);
            }
        });
        // Views that need no click handler are looked up and cast in one call and are not kept in
        // this binding.
        target.mShowLayout = Utils.findRequiredViewAsType(source, R.id.image_video_layout,
                "field 'mShowLayout'", ImageVideoShowLayout.class);
        // The title id comes from butterknife.R rather than the app's R, yet it is still searched
        // for inside source like the other ids.
        view = Utils.findRequiredView(source, butterknife.R.id.title,
                "field 'mTitleTextView' and method 'onClickTitle'");
        target.mTitleTextView = Utils.castView(view, butterknife.R.id.title, "field 'mTitleTextView'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTitle();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTextView' and method 'onClickCancel'");
        target.mCancelTextView = Utils.castView(view, R.id.cancel, "field 'mCancelTextView'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        // These two are bound as plain View, so no cast check applies to them.
        target.mRectangleLayout = Utils.findRequiredView(source, R.id.rectangle_layout,
                "field 'mRectangleLayout'");
        target.mNormalPostGuideView = Utils.findRequiredView(source, R.id.guide_view_normal_post,
                "field 'mNormalPostGuideView'");
        // Only a listener is bound here; the fragment has no field for this view, so
        // guideCloseView is the sole reference used to detach it.
        view = Utils.findRequiredView(source, R.id.guide_view_normal_post_close, "method 'onClickToggles'");
        guideCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToggles(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before anything else so a repeat call throws instead of clearing twice.
        YingsiPublishImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding these views after the binding is
        // released.
        target.mNextText = null;
        target.mTypeToggleMulti = null;
        target.mTypeToggleRatio = null;
        target.mTypeToggleStory = null;
        target.mShowLayout = null;
        target.mTitleTextView = null;
        target.mCancelTextView = null;
        target.mRectangleLayout = null;
        target.mNormalPostGuideView = null;

        // Each anonymous listener captures target, so it is detached before its view reference is
        // dropped; otherwise the views would keep the fragment reachable.
        nextView.setOnClickListener(null);
        nextView = null;
        multiToggleView.setOnClickListener(null);
        multiToggleView = null;
        ratioToggleView.setOnClickListener(null);
        ratioToggleView = null;
        storyToggleView.setOnClickListener(null);
        storyToggleView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        guideCloseView.setOnClickListener(null);
        guideCloseView = null;
    }
}
