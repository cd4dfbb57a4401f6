/*
 * Binds the views of a YsOperateDialog layout with Butter Knife and later releases them. The
 * constructor finds thirteen required views under source, seven TextView buttons and six
 * LinearLayouts, and stores them in the dialog's fields. Each button gets a click listener that
 * forwards to the dialog's single onViewClicked(View), which must tell the buttons apart by the
 * view it receives. The seven button views are also kept here so that unbind, which may run only
 * once, can detach their listeners.
 */
package com.bramelix.yingsi.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class YsOperateDialog_ViewBinding implements Unbinder {
    /**
     * Dialog receiving the views; null after unbind, which is how a second unbind is detected.
     */
    public YsOperateDialog target;

    /**
     * Button views, held only so unbind can remove their listeners after the dialog's own fields
     * are cleared.
     */
    public View noPromptsMeUpdateTopicView;
    public View reportView;
    public View cancelView;
    public View deleteView;
    public View collectionView;
    public View saveImageView;
    public View removeView;

    /**
     * Must run on the UI thread once source is inflated. findRequiredView throws if an id is
     * absent, and castView throws if the view is not a TextView; the quoted description names the
     * field in that error, so a layout that drops or retypes one of these views fails here.
     */
    @UiThread
    public YsOperateDialog_ViewBinding(YsOperateDialog target, View source) {
        this.target = target;

        // One local is reused for every button: it is found, cast into the dialog field, saved in
        // the matching field here, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.no_prompts_me_update_topic_btn, "field 'noPromptsMeUpdateTopicBtn' and method 'onViewClicked'");
        target.noPromptsMeUpdateTopicBtn = Utils.castView(view, R.id.no_prompts_me_update_topic_btn, "field 'noPromptsMeUpdateTopicBtn'", TextView.class);
        noPromptsMeUpdateTopicView = view;
        // The listener captures the constructor parameter target, not the field, so nulling
        // this.target in unbind does not stop it; only removing the listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_btn, "field 'reportBtn' and method 'onViewClicked'");
        target.reportBtn = Utils.castView(view, R.id.report_btn, "field 'reportBtn'", TextView.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
        target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Layouts get no click handling, so they are found and cast in one step and not kept here.
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
        target.reportLayout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'reportLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.collection_btn, "field 'collectionBtn' and method 'onViewClicked'");
        target.collectionBtn = Utils.castView(view, R.id.collection_btn, "field 'collectionBtn'", TextView.class);
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'collectionLayout'", LinearLayout.class);
        target.noPromptsMeUpdateTopicLayout = Utils.findRequiredViewAsType(source, R.id.no_prompts_me_update_topic_layout, "field 'noPromptsMeUpdateTopicLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.save_image_btn, "field 'saveImageBtn' and method 'onViewClicked'");
        target.saveImageBtn = Utils.castView(view, R.id.save_image_btn, "field 'saveImageBtn'", TextView.class);
        saveImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.saveImageLayout = Utils.findRequiredViewAsType(source, R.id.save_image_layout, "field 'saveImageLayout'", LinearLayout.class);
        target.removeLayout = Utils.findRequiredViewAsType(source, R.id.remove_layout, "field 'removeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.remove_btn, "field 'removeBtn' and method 'onViewClicked'");
        target.removeBtn = Utils.castView(view, R.id.remove_btn, "field 'removeBtn'", TextView.class);
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls this.target first so a repeat call throws IllegalStateException, then clears all
     * thirteen dialog fields, then detaches and drops the seven listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        YsOperateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noPromptsMeUpdateTopicBtn = null;
        target.reportBtn = null;
        target.cancelBtn = null;
        target.deleteBtn = null;
        target.deleteLayout = null;
        target.reportLayout = null;
        target.collectionBtn = null;
        target.collectionLayout = null;
        target.noPromptsMeUpdateTopicLayout = null;
        target.saveImageBtn = null;
        target.saveImageLayout = null;
        target.removeLayout = null;
        target.removeBtn = null;

        // These fields are read without null checks, which holds because the constructor set every
        // one and the target check above stops a second pass.
        noPromptsMeUpdateTopicView.setOnClickListener(null);
        noPromptsMeUpdateTopicView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        saveImageView.setOnClickListener(null);
        saveImageView = null;
        removeView.setOnClickListener(null);
        removeView = null;
    }
}
