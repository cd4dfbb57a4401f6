/*
 * Looks up LetterUserActivity's views by id, assigns its fields, and wires clicks on the avatar,
 * the relation button and the report row to their handler methods. Each click goes through a
 * debouncing listener. unbind clears the fields and detaches those listeners, and may run only
 * once per binding.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.kyleduo.switchbutton.SwitchButton;
import com.weitu666.weitu.R;

public class LetterUserActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; that null is what makes a second unbind throw.
     */
    public LetterUserActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    public View viewAvatar;
    public View viewRelationBtn;
    public View viewReportUser;

    @UiThread
    public LetterUserActivity_ViewBinding(final LetterUserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClickAvatar'");
        target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", CustomImageView.class);
        viewAvatar = view;
        // Debouncing drops rapid repeat taps, so one burst of clicks calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAvatar();
            }
        });
        target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_tag_relation, "field 'mRelationBtn' and method 'onClickBtnRelation'");
        target.mRelationBtn = Utils.castView(view, R.id.btn_tag_relation, "field 'mRelationBtn'", TextView.class);
        viewRelationBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnRelation();
            }
        });
        target.mSwitchBtnRecv = Utils.findRequiredViewAsType(source, R.id.sw_btn_recv, "field 'mSwitchBtnRecv'", SwitchButton.class);
        target.mSwitchBtnBlack = Utils.findRequiredViewAsType(source, R.id.sw_btn_black, "field 'mSwitchBtnBlack'", SwitchButton.class);
        target.mRemarkInfoLayout = Utils.findRequiredViewAsType(source, R.id.remark_info_layout, "field 'mRemarkInfoLayout'", LinearLayout.class);
        target.iconV = Utils.findRequiredViewAsType(source, R.id.iconV, "field 'iconV'", ImageView.class);
        // The report row binds no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.report_user_layout, "method 'onClickReportUser'");
        viewReportUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReportUser();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LetterUserActivity target = this.target;
        // A second unbind fails loudly instead of quietly clearing an already cleared binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the views from the activity once it is unbound.
        target.mAvatarView = null;
        target.mNicknameView = null;
        target.mRelationBtn = null;
        target.mSwitchBtnRecv = null;
        target.mSwitchBtnBlack = null;
        target.mRemarkInfoLayout = null;
        target.iconV = null;

        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewRelationBtn.setOnClickListener(null);
        viewRelationBtn = null;
        viewReportUser.setOnClickListener(null);
        viewReportUser = null;
    }
}
