/*
 * Binds the recording fragment's next view and title text, and puts click handlers on the next and
 * cancel views: next calls stopDrawPad and cancel calls onClickCancel. Both listeners are
 * ButterKnife debouncing listeners, so a burst of taps gives one call. Only this binding keeps the
 * cancel view, so unbind must remove its listener here. unbind clears the fragment's fields,
 * detaches both listeners and throws if called a second time.
 */
package com.bramelix.yingsi.ui.activitys.publish.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class CameraSegmentRecordFragment_ViewBinding implements Unbinder {
  public CameraSegmentRecordFragment target;

  public View nextView;

  public View cancelView;

  @UiThread
  public CameraSegmentRecordFragment_ViewBinding(final CameraSegmentRecordFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextView' and method 'stopDrawPad'");
    target.mNextView = view;
    // Kept on the binding as well, so unbind can remove this listener later.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopDrawPad();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraSegmentRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextView = null;
    target.mTitleView = null;

    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
