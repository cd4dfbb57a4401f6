/*
 * Binds a MediaFolderListDialog.ViewHolder row by looking up its icon, name and count views and
 * storing them into the holder; the icon id comes from the library's R class and the other two
 * from the app's. unbind nulls them again and throws on a second call.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.activitys.publish.widget.SelectImageView;

public class MediaFolderListDialog$ViewHolder_ViewBinding implements Unbinder {
  public MediaFolderListDialog.ViewHolder target;

  @UiThread
  public MediaFolderListDialog$ViewHolder_ViewBinding(MediaFolderListDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", SelectImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, com.weitu666.weitu.R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFolderListDialog.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.count = null;
  }
}
