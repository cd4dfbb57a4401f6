/*
 * ButterKnife binding for YingsiPublishImageActivity: the constructor looks up each required view
 * in the source root, casts it to the field's type and assigns it to the activity, and wires a tap
 * on the preview image to onClickPreview. unbind reverses this by nulling every field, then
 * removing the preview listener; it can run only once.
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
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.bramelix.yingsi.ui.activitys.publish.widget.TagEditText;
import com.weitu666.weitu.R;

public class YingsiPublishImageActivity_ViewBinding implements Unbinder {
  public YingsiPublishImageActivity target;

  public View previewView;

  @UiThread
  public YingsiPublishImageActivity_ViewBinding(final YingsiPublishImageActivity target,
      View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", TagEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'mSearchResultLayout'", FrameLayout.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'mRecyclerViewSearch'", CustomRecyclerView.class);
    target.mSearchingProgress = Utils.findRequiredView(source, R.id.searching_progress, "field 'mSearchingProgress'");
    target.mSearchingTextHint = Utils.findRequiredViewAsType(source, R.id.seaching_text_hint, "field 'mSearchingTextHint'", TextView.class);
    target.mMaskLayout = Utils.findRequiredView(source, R.id.mask_layout, "field 'mMaskLayout'");
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'mKeyboardLayout'", KeybordLinearLayout.class);
    // The preview view is looked up once and used for both the field and the click binding, so the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.preview_image_view, "field 'mPreviewImageView' and method 'onClickPreview'");
    target.mPreviewImageView = Utils.castView(view, R.id.preview_image_view, "field 'mPreviewImageView'", CustomImageView.class);
    // Kept so unbind can detach the listener after the activity's field has been cleared.
    previewView = view;
    // DebouncingOnClickListener forwards the tap to doClick, which calls the activity's
    // onClickPreview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPreview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YingsiPublishImageActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.mRecyclerView = null;
    target.mSearchResultLayout = null;
    target.mRecyclerViewSearch = null;
    target.mSearchingProgress = null;
    target.mSearchingTextHint = null;
    target.mMaskLayout = null;
    target.mKeyboardLayout = null;
    target.mPreviewImageView = null;

    // Detaches the listener so the view no longer calls back into the activity.
    previewView.setOnClickListener(null);
    previewView = null;
  }
}
