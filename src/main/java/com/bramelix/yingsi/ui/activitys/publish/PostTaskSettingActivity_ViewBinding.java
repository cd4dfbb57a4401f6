/*
 * Connects PostTaskSettingActivity's @BindView fields to views in a layout. The constructor looks
 * each view up by id in source and stores it on target, and unbind clears those fields again.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.kyleduo.switchbutton.SwitchButton;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class PostTaskSettingActivity_ViewBinding implements Unbinder {
  public PostTaskSettingActivity target;

  @UiThread
  public PostTaskSettingActivity_ViewBinding(PostTaskSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so the layout and the field types must match.
    target.mGemView = Utils.findRequiredViewAsType(source, R.id.post_task_setting_gem, "field 'mGemView'", TextView.class);
    target.mMoneyEdtView = Utils.findRequiredViewAsType(source, R.id.post_task_setting_money, "field 'mMoneyEdtView'", MoneyEditText.class);
    target.mMoneyHintView = Utils.findRequiredViewAsType(source, R.id.post_task_setting_money_hint, "field 'mMoneyHintView'", TextView.class);
    target.mAutoReviewTipView = Utils.findRequiredViewAsType(source, R.id.auto_review_text, "field 'mAutoReviewTipView'", TextView.class);
    target.mFaceValueEdtView = Utils.findRequiredViewAsType(source, R.id.post_user_value, "field 'mFaceValueEdtView'", MoneyEditText.class);
    target.mFaceValueHintView = Utils.findRequiredViewAsType(source, R.id.post_user_value_hint, "field 'mFaceValueHintView'", TextView.class);
    target.mFilterTagsLayout = Utils.findRequiredViewAsType(source, R.id.post_task_setting_filter_tags, "field 'mFilterTagsLayout'", FlowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.invite_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mInviteCheckBtn = Utils.findRequiredViewAsType(source, R.id.invite_check_icon, "field 'mInviteCheckBtn'", SwitchButton.class);
    // mInviteUserLayout is declared as a plain View, so only its presence is checked.
    target.mInviteUserLayout = Utils.findRequiredView(source, R.id.invite_user_layout, "field 'mInviteUserLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTaskSettingActivity target = this.target;
    // A second unbind throws. target is cleared first, so the binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so that the activity stops referencing its views after unbind.
    target.mGemView = null;
    target.mMoneyEdtView = null;
    target.mMoneyHintView = null;
    target.mAutoReviewTipView = null;
    target.mFaceValueEdtView = null;
    target.mFaceValueHintView = null;
    target.mFilterTagsLayout = null;
    target.mRecyclerView = null;
    target.mInviteCheckBtn = null;
    target.mInviteUserLayout = null;
  }
}
