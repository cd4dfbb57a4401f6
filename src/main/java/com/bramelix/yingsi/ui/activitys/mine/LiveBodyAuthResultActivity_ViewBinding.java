/*
 * Connects LiveBodyAuthResultActivity to its layout: it finds the image view and both buttons by
 * id, stores them in the activity's fields and routes both buttons' clicks to onViewClicked
 * through debouncing listeners. unbind reverses this.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class LiveBodyAuthResultActivity_ViewBinding implements Unbinder {
  public LiveBodyAuthResultActivity target;

  /**
   * The raw button views are kept so unbind can detach their listeners.
   */
  public View resultOkView;

  public View resultNoView;

  @UiThread
  public LiveBodyAuthResultActivity_ViewBinding(final LiveBodyAuthResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.verifyImageView = Utils.findRequiredViewAsType(source, R.id.verify_image_view, "field 'verifyImageView'", CustomRoundedImageView.class);
    // A missing id throws, and the message names the field and the click method.
    view = Utils.findRequiredView(source, R.id.result_ok_btn_view, "field 'resultOkBtnView' and method 'onViewClicked'");
    target.resultOkBtnView = Utils.castView(view, R.id.result_ok_btn_view, "field 'resultOkBtnView'", TextView.class);
    resultOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_no_btn_view, "field 'resultNoBtnView' and method 'onViewClicked'");
    target.resultNoBtnView = Utils.castView(view, R.id.result_no_btn_view, "field 'resultNoBtnView'", TextView.class);
    resultNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBodyAuthResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyImageView = null;
    target.resultOkBtnView = null;
    target.resultNoBtnView = null;

    resultOkView.setOnClickListener(null);
    resultOkView = null;
    resultNoView.setOnClickListener(null);
    resultNoView = null;
  }
}
