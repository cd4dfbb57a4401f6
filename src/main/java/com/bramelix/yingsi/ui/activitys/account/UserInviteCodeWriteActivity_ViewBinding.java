/*
 * Binds UserInviteCodeWriteActivity's fields and clicks to its inflated layout. The constructor
 * looks up each view by ID and assigns it to the matching activity field. Both buttons send clicks
 * to onViewClicked through debouncing listeners, and their views are kept so those listeners can
 * be removed later. unbind undoes all of this once, clearing every field and listener; a second
 * call throws.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.weitu666.weitu.R;

public class UserInviteCodeWriteActivity_ViewBinding implements Unbinder {
    public UserInviteCodeWriteActivity target;

    public View viewJoinWeituGetMoreMoneyBtn;
    public View viewSubmitInviteCodeBtn;

    @UiThread
    public UserInviteCodeWriteActivity_ViewBinding(final UserInviteCodeWriteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with this description if the ID is missing or the view has
        // another class, so a layout mismatch fails here rather than later.
        target.shareInvteBgBorderView = Utils.findRequiredViewAsType(source, R.id.share_invte_bg_border_view, "field 'shareInvteBgBorderView'", ImageView.class);
        target.inviteCodeTextView = Utils.findRequiredViewAsType(source, R.id.invite_code_text_view, "field 'inviteCodeTextView'", EditText.class);
        // The submit button is both a field and a click target. It is looked up once, cast for the
        // field, and kept as a plain View in viewSubmitInviteCodeBtn for unbind.
        view = Utils.findRequiredView(source, R.id.submit_invite_code_btn, "field 'submitInviteCodeBtn' and method 'onViewClicked'");
        target.submitInviteCodeBtn = Utils.castView(view, R.id.submit_invite_code_btn, "field 'submitInviteCodeBtn'", TextView.class);
        viewSubmitInviteCodeBtn = view;
        // Debouncing drops clicks that arrive before Butter Knife re-enables clicks on its next
        // main-thread post, so a fast double tap reaches onViewClicked once. This adds to the
        // activity's own inviteCodeSubmitted guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.inputContentLayout = Utils.findRequiredViewAsType(source, R.id.input_content_layout, "field 'inputContentLayout'", LinearLayout.class);
        target.inviteUserAvatarImageView = Utils.findRequiredViewAsType(source, R.id.invite_user_avatar_image_view, "field 'inviteUserAvatarImageView'", CustomRoundedImageView.class);
        target.howMuchTicketTextView = Utils.findRequiredViewAsType(source, R.id.how_much_ticket_text_view, "field 'howMuchTicketTextView'", TextView.class);
        target.inviteUserNickNameTextView = Utils.findRequiredViewAsType(source, R.id.invite_user_nick_name_text_view, "field 'inviteUserNickNameTextView'", TextView.class);
        target.inviteItemLayout = Utils.findRequiredViewAsType(source, R.id.invite_item_layout, "field 'inviteItemLayout'", RelativeLayout.class);
        target.showWhoOneLayout = Utils.findRequiredViewAsType(source, R.id.show_who_one_layout, "field 'showWhoOneLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.join_weitu_get_more_money_btn, "field 'joinWeituGetMoreMoneyBtn' and method 'onViewClicked'");
        target.joinWeituGetMoreMoneyBtn = Utils.castView(view, R.id.join_weitu_get_more_money_btn, "field 'joinWeituGetMoreMoneyBtn'", TextView.class);
        viewJoinWeituGetMoreMoneyBtn = view;
        // Same handler as submit; onViewClicked tells the two buttons apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tipsTextLayout = Utils.findRequiredViewAsType(source, R.id.tips_text_layout, "field 'tipsTextLayout'", RelativeLayout.class);
        target.operateView = Utils.findRequiredViewAsType(source, R.id.operate_view, "field 'operateView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before this.target is nulled, so its fields can still be
        // cleared below.
        UserInviteCodeWriteActivity target = this.target;
        // This check makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareInvteBgBorderView = null;
        target.inviteCodeTextView = null;
        target.submitInviteCodeBtn = null;
        target.inputContentLayout = null;
        target.inviteUserAvatarImageView = null;
        target.howMuchTicketTextView = null;
        target.inviteUserNickNameTextView = null;
        target.inviteItemLayout = null;
        target.showWhoOneLayout = null;
        target.joinWeituGetMoreMoneyBtn = null;
        target.tipsTextLayout = null;
        target.operateView = null;

        // Removing the listeners stops the kept button views from holding the old activity through
        // the anonymous listener classes.
        viewSubmitInviteCodeBtn.setOnClickListener(null);
        viewSubmitInviteCodeBtn = null;
        viewJoinWeituGetMoreMoneyBtn.setOnClickListener(null);
        viewJoinWeituGetMoreMoneyBtn = null;
    }
}
