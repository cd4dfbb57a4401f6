/*
 * Finds the jigsaw layout and the add-image view of a jigsaw row inside a source view, assigns
 * them to the ViewHolder and nulls them on unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.jigsaw.JigsawImageLayout;
import com.weitu666.weitu.R;

public class PostJigsawItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public PostJigsawItemViewBinder.ViewHolder target;

  @UiThread
  public PostJigsawItemViewBinder$ViewHolder_ViewBinding(PostJigsawItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.jigsawImageLayout = Utils.findRequiredViewAsType(source, R.id.jigsaw_image_layout, "field 'jigsawImageLayout'", JigsawImageLayout.class);
    // postAdd is looked up as a plain View with no type check, because only its click listener is
    // used.
    target.postAdd = Utils.findRequiredView(source, R.id.post_image_add, "field 'postAdd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostJigsawItemViewBinder.ViewHolder target = this.target;
    // A repeat unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jigsawImageLayout = null;
    target.postAdd = null;
  }
}
