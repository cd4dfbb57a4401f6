/*
 * Shows a centred message dialog whose one button only dismisses it. content and ok set the two
 * texts from a string or a string resource and return the dialog, so calls can be chained.
 */
package com.bramelix.yingsi.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weitu666.weitu.R;

public class SingleConfirmDialog extends BaseBottomDialog {

  @BindView(R.id.content)
  public TextView contentView;
  @BindView(R.id.ok)
  public TextView okView;

  public SingleConfirmDialog(@NonNull Context context) {
    super(context);
    getWindow().setGravity(Gravity.CENTER);
    // The Unbinder returned here is not kept, so the bound fields stay set for the dialog's whole
    // life.
    ButterKnife.bind(this);
  }

  public SingleConfirmDialog content(String content) {
    contentView.setText(content);
    return this;
  }

  /**
   * The int overloads take a string resource id, not a number to display.
   */
  public SingleConfirmDialog content(int stringId) {
    contentView.setText(stringId);
    return this;
  }

  public SingleConfirmDialog ok(String ok) {
    okView.setText(ok);
    return this;
  }

  public SingleConfirmDialog ok(int stringId) {
    okView.setText(stringId);
    return this;
  }

  @Override
  public int getContentLayout() {
    return R.layout.dialog_single_confirm;
  }

  @OnClick(R.id.ok)
  public void onClickOk() {
    dismiss();
  }
}
