/*
 * Binds UserInviteCodeShareFragment to its layout. The constructor assigns the four display views
 * to the fragment's fields and wires the copy button to onCopyClicked, keeping the button so
 * unbind can detach its listener. unbind nulls the fields, removes the listener, and throws if it
 * is called twice.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class UserInviteCodeShareFragment_ViewBinding implements Unbinder {
  private UserInviteCodeShareFragment target;

  /**
   * Held only so unbind can remove the click listener; the fragment has no field for this button.
   */
  private View copyButtonView;

  @UiThread
  public UserInviteCodeShareFragment_ViewBinding(final UserInviteCodeShareFragment target, View source) {
    this.target = target;

    View view;
    target.inviteTitleView = Utils.findRequiredViewAsType(source, R.id.invite_title_view, "field 'inviteTitleView'", TextView.class);
    target.inviteTipsView = Utils.findRequiredViewAsType(source, R.id.invite_tips_view, "field 'inviteTipsView'", TextView.class);
    target.inviteCodeView = Utils.findRequiredViewAsType(source, R.id.invite_code_view, "field 'inviteCodeView'", TextView.class);
    target.inviteImageView = Utils.findRequiredViewAsType(source, R.id.invite_image_view, "field 'inviteImageView'", CustomImageView.class);
    // The description string names the bound method and appears in the failure message if the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.invite_code_copy_btn, "method 'onCopyClicked'");
    copyButtonView = view;
    // The debouncing listener ignores repeated taps in quick succession, so one burst of taps
    // triggers at most one copy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the copy button itself, passed through to the fragment's handler.
        target.onCopyClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInviteCodeShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteTitleView = null;
    target.inviteTipsView = null;
    target.inviteCodeView = null;
    target.inviteImageView = null;

    // Removing the listener also drops the reference to the fragment that the anonymous listener
    // captured through target.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
  }
}
