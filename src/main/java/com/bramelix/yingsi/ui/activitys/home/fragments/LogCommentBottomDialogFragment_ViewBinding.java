/*
 * Fills the fragment's view fields from the inflated layout and routes clicks on the release
 * button and the comment field to the fragment's onViewClicked. The constructor runs when
 * ButterKnife.bind is called in onCreateView, and unbind runs through the fragment's Unbinder in
 * onDestroyView, where it clears the same fields and removes the click listeners.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.weitu666.weitu.R;

public class LogCommentBottomDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  public LogCommentBottomDialogFragment target;

  /**
   * Kept so unbind can remove the click listener from the release button.
   */
  public View releaseCommentBtn;

  /**
   * Kept so unbind can remove the click listener from the comment field.
   */
  public View commentEditView;

  @UiThread
  public LogCommentBottomDialogFragment_ViewBinding(final LogCommentBottomDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw IllegalStateException when an id is missing from the
    // layout or has the wrong type.
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.head_image_view, "field 'headImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.release_comment_btn, "field 'releaseCommentBtn' and method 'onViewClicked'");
    target.releaseCommentBtn = Utils.castView(view, R.id.release_comment_btn, "field 'releaseCommentBtn'", TextView.class);
    releaseCommentBtn = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_edit_view, "field 'commentEditView' and method 'onViewClicked'");
    target.commentEditView = Utils.castView(view, R.id.comment_edit_view, "field 'commentEditView'", TextView.class);
    commentEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
    target.logDetailsCommentTextView = Utils.findRequiredViewAsType(source, R.id.log_details_comment_text_view, "field 'logDetailsCommentTextView'", TextView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogCommentBottomDialogFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.commentLayout = null;
    target.recyclerView = null;
    target.headImageView = null;
    target.releaseCommentBtn = null;
    target.commentEditView = null;
    target.inputCommentView = null;
    target.logDetailsCommentTextView = null;
    target.mMultiStateView = null;

    // Listeners are removed so the views no longer hold the fragment through these anonymous
    // classes.
    releaseCommentBtn.setOnClickListener(null);
    releaseCommentBtn = null;
    commentEditView.setOnClickListener(null);
    commentEditView = null;
  }
}
