/*
 * Binds views from YingSiDetailsActivity's layout to the activity's fields and sends clicks on the
 * release-comment button and the comment edit view to target.onViewClicked. Both clickable views
 * are also kept on this object so unbind can remove their listeners as well as null the activity's
 * fields.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.bramelix.yingsi.ui.widget.WtSwipeRefreshLayout;
import com.weitu666.weitu.R;

public class YingSiDetailsActivity_ViewBinding implements Unbinder {
   public YingSiDetailsActivity target;

   /**
    * Kept so unbind can remove the click listener after target.releaseCommentBtn has been nulled.
    */
   public View releaseCommentClickView;

   public View commentEditClickView;

   @UiThread
   public YingSiDetailsActivity_ViewBinding(final YingSiDetailsActivity target, View source) {
      this.target = target;
      target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
      target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", WtSwipeRefreshLayout.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.cHeadImageView = Utils.findRequiredViewAsType(source, R.id.c_head_image_view, "field 'cHeadImageView'", ImageView.class);
      // The plain View is found first so the listener can go on it, then castView checks it is a
      // TextView; either step throws IllegalStateException naming the field when the view is
      // missing or of the wrong type.
      View view = Utils.findRequiredView(source, R.id.release_comment_btn, "field 'releaseCommentBtn' and method 'onViewClicked'");
      target.releaseCommentBtn = Utils.castView(view, R.id.release_comment_btn, "field 'releaseCommentBtn'", TextView.class);
      this.releaseCommentClickView = view;
      // Butterknife's DebouncingOnClickListener drops clicks that follow an accepted click too
      // closely, so rapid taps reach onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // The same local is reused for the second clickable view; both listeners call the same
      // onViewClicked with the clicked view.
      view = Utils.findRequiredView(source, R.id.comment_edit_view, "field 'commentEditView' and method 'onViewClicked'");
      target.commentEditView = Utils.castView(view, R.id.comment_edit_view, "field 'commentEditView'", TextView.class);
      this.commentEditClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.inputCommentView = Utils.findRequiredViewAsType(source, R.id.input_comment_view, "field 'inputCommentView'", InputCommentView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      YingSiDetailsActivity target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.keyboardLayout = null;
         target.swipeRefreshLayout = null;
         target.recyclerView = null;
         target.cHeadImageView = null;
         target.releaseCommentBtn = null;
         target.commentEditView = null;
         target.inputCommentView = null;
         // Listeners are removed through the kept views, since the activity's fields no longer
         // reach them.
         this.releaseCommentClickView.setOnClickListener(null);
         this.releaseCommentClickView = null;
         this.commentEditClickView.setOnClickListener(null);
         this.commentEditClickView = null;
      }
   }
}
