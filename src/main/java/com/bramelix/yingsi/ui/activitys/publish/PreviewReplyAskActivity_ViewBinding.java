/*
 * Binds the preview activity's views and click handlers for ButterKnife. The constructor looks up
 * each required view in source and writes it into the activity's package-visible fields. It then
 * attaches debouncing click listeners to the back and send buttons, which both forward to
 * onClickViews. unbind reverses this by nulling the fields and listeners, and it may be called
 * only once.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionDragLayout;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionTextBgLayout;
import com.weitu666.weitu.R;

public class PreviewReplyAskActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws IllegalStateException.
     */
    private PreviewReplyAskActivity target;

    /**
     * Kept so unbind can detach their listeners.
     */
    private View btnBackView;
    private View btnSendView;

    @UiThread
    public PreviewReplyAskActivity_ViewBinding(PreviewReplyAskActivity target, View source) {
        this.target = target;

        // findRequiredView throws if an id is absent from the layout, and the description string
        // names the field in that error.
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
        target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.bg_image_view, "field 'mBgImageView'", CustomImageView.class);
        target.mQuestionDragLayout = Utils.findRequiredViewAsType(source, R.id.question_drag_layout, "field 'mQuestionDragLayout'", QuestionDragLayout.class);
        target.mQuestionLabelBgLayout = Utils.findRequiredViewAsType(source, R.id.question_label_bg_layout, "field 'mQuestionLabelBgLayout'", QuestionTextBgLayout.class);
        target.mQuestionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'mQuestionTextView'", TextView.class);
        target.mImageLayout = Utils.findRequiredView(source, R.id.image_layout, "field 'mImageLayout'");
        target.mHintInputTextView = Utils.findRequiredViewAsType(source, R.id.hint_input_text, "field 'mHintInputTextView'", TextView.class);
        target.mAnswerTextView = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'mAnswerTextView'", TextView.class);

        btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickViews'");
        // DebouncingOnClickListener drops clicks that come too close together, on top of the
        // activity's own fast-click guard.
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });

        btnSendView = Utils.findRequiredView(source, R.id.btn_send, "method 'onClickViews'");
        btnSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any repeated call fail fast.
        PreviewReplyAskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mVideoContainer = null;
        target.mBgImageView = null;
        target.mQuestionDragLayout = null;
        target.mQuestionLabelBgLayout = null;
        target.mQuestionTextView = null;
        target.mImageLayout = null;
        target.mHintInputTextView = null;
        target.mAnswerTextView = null;

        // Removing the listeners drops their references back to the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
