/*
 * Links LetterVideoPlayActivity's three view fields to views found by id under the given root, and
 * unbind sets them back to null.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.weitu666.weitu.R;

public class LetterVideoPlayActivity_ViewBinding implements Unbinder {
  public LetterVideoPlayActivity target;

  @UiThread
  public LetterVideoPlayActivity_ViewBinding(LetterVideoPlayActivity target, View source) {
    this.target = target;

    // A required lookup fails if the id is absent; the quoted text names the field in that error.
    target.mBackgroundLayout = Utils.findRequiredView(source, R.id.background_layout, "field 'mBackgroundLayout'");
    target.mWTDragCloseLayout = Utils.findRequiredViewAsType(source, R.id.drag_close_layout, "field 'mWTDragCloseLayout'", WTDragCloseLayout.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterVideoPlayActivity target = this.target;
    // unbind works only once, because target is nulled on the first call and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundLayout = null;
    target.mWTDragCloseLayout = null;
    target.mVideoContainer = null;
  }
}
