/*
 * Lets the user enter and submit an inviter's code, or shows the inviter once one is known.
 * onCreate builds an InviteCodePresenter, attaches this activity as its InviteView, then requests
 * invite info behind a loading view. The overridden showInviteUser, showLoading2 and hideLoading
 * callbacks update the screen afterwards. The inviteCodeSubmitted flag is shared state: it blocks
 * repeat submits, is set when an inviter entity arrives, and is cleared by hideLoading. A text
 * watcher enables the submit button only while the field holds text, until the input is locked.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.weitu666.weitu.R;

import unnamed.InviteView;
import unnamed.InviteCodePresenter;
import unnamed.SimpleTextWatcher;

public class UserInviteCodeWriteActivity extends BaseLayoutActivity implements InviteView {
    public static void launch(Context context) {
        Intent starter = new Intent(context, UserInviteCodeWriteActivity.class);
        context.startActivity(starter);
    }

    /**
     * Reruns the invite-info request together with its loading view; the error view's click
     * listener calls this.
     */
    public static void reload(UserInviteCodeWriteActivity activity) {
        activity.requestInviteInfo();
    }

    /**
     * Forwarder the text watcher uses to toggle the submit button.
     */
    public static void setSubmitEnabled(UserInviteCodeWriteActivity activity, boolean enable) {
        activity.updateSubmitButton(enable);
    }

    @BindView(R.id.share_invte_bg_border_view)
    public ImageView shareInvteBgBorderView;
    @BindView(R.id.invite_code_text_view)
    public EditText inviteCodeTextView;
    @BindView(R.id.submit_invite_code_btn)
    public TextView submitInviteCodeBtn;
    @BindView(R.id.input_content_layout)
    public LinearLayout inputContentLayout;
    @BindView(R.id.invite_user_avatar_image_view)
    public CustomRoundedImageView inviteUserAvatarImageView;
    @BindView(R.id.how_much_ticket_text_view)
    public TextView howMuchTicketTextView;
    @BindView(R.id.invite_user_nick_name_text_view)
    public TextView inviteUserNickNameTextView;
    @BindView(R.id.invite_item_layout)
    public RelativeLayout inviteItemLayout;
    @BindView(R.id.show_who_one_layout)
    public LinearLayout showWhoOneLayout;
    @BindView(R.id.join_weitu_get_more_money_btn)
    public TextView joinWeituGetMoreMoneyBtn;
    @BindView(R.id.tips_text_layout)
    public RelativeLayout tipsTextLayout;
    @BindView(R.id.operate_view)
    public TextView operateView;

    /**
     * Typing one character gives length 1 and enables submit, while clearing the field gives
     * length 0 and disables it. lockInviteCodeInput removes this watcher, so text set in code
     * afterwards leaves the button alone.
     */
    public SimpleTextWatcher inviteCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            setSubmitEnabled(UserInviteCodeWriteActivity.this, editable != null && editable.length() > 0);
        }
    };

    public InviteCodePresenter presenter;
    /**
     * Duplicate-submit guard, true from the first submit tap until hideLoading clears it, and also
     * true whenever showInviteUser receives a non-null inviter.
     */
    public boolean inviteCodeSubmitted; // false

    @Override
    public int getContentLayoutRes() {
        return R.layout.fragment_user_invite_code_write_layout;
    }

    /**
     * The button look comes from the flag and the field. Submitted gives the inactive background
     * with the write-code label, unsubmitted with text gives the active background with the submit
     * label, and an empty field disables the button.
     */
    public final void refreshSubmitButton() {
        if (inviteCodeSubmitted) {
            submitInviteCodeBtn.setBackgroundResource(R.drawable.bg_home_operate_btn_nor);
            submitInviteCodeBtn.setText(R.string.ys_write_invite_code_btn_txt);
        } else {
            if (!TextUtils.isEmpty(getInviteCode())) {
                submitInviteCodeBtn.setBackgroundResource(R.drawable.bg_home_operate_btn);
                submitInviteCodeBtn.setText(R.string.ys_submit_invite_code_btn_txt);
            } else {
                updateSubmitButton(false);
            }
        }
    }

    public final void submitInviteCode() {
        // The flag is set before the presenter call, so a second tap while the request is pending
        // does nothing.
        if (!inviteCodeSubmitted) {
            inviteCodeSubmitted = true;
            presenter.submitInviteCode();
        }
    }

    public void loadInviteInfo() {
        requestInviteInfo();
    }


    public void initPresenter() {
        presenter = new InviteCodePresenter();
        presenter.attachView(this);
        // The watcher is attached once here, and lockInviteCodeInput is the only place that
        // removes it.
        inviteCodeTextView.addTextChangedListener(inviteCodeWatcher);
    }

    public final void requestInviteInfo() {
        // The loading view comes first; showInviteUser later switches to content and showLoading2
        // to the error view.
        showLoadingState();
        presenter.loadInviteUser();
    }

    /**
     * Disables editing and detaches the watcher; a repeat call removes nothing and just sets the
     * same flags again.
     */
    public final void lockInviteCodeInput() {
        inviteCodeTextView.setEnabled(false);
        inviteCodeTextView.setFocusable(false);
        inviteCodeTextView.removeTextChangedListener(inviteCodeWatcher);
    }

    public final void showInviteUserLayout() {
        showWhoOneLayout.setVisibility(View.VISIBLE);
        tipsTextLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInviteUser(final InviteUserEntity inviteUserEntity) {
        showContent();
        // A non-null entity means an inviter is already recorded, so the flag blocks further
        // submits. Null clears the flag and leaves the form editable.
        inviteCodeSubmitted = inviteUserEntity != null;
        if (inviteUserEntity != null) {
            showInviteUserLayout();
            // This runs while the flag is true, so the button gets the inactive background and the
            // write-code label.
            refreshSubmitButton();
            lockInviteCodeInput();
        }
        // With null, bindInviteUser returns without touching any view.
        bindInviteUser(inviteUserEntity);
    }

    public final void bindInviteUser(final InviteUserEntity entity) {
        if (entity == null) {
            return;
        }
        inviteUserAvatarImageView.loadCircle(entity.getUserAvatarUrl());
        inviteUserNickNameTextView.setText(entity.getUserNickName());
        howMuchTicketTextView.setText(entity.getTicketText());
        // If isShowVoucher is false, both the ticket text and the operate view become GONE; if
        // true, both are shown.
        int visibility = View.VISIBLE;
        boolean showVoucher = entity.isShowVoucher();
        if (!showVoucher) {
            visibility = View.GONE;
        }
        howMuchTicketTextView.setVisibility(visibility);
        operateView.setVisibility(visibility);
        inviteItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the inviter row opens that user's homepage, using the entity this
                // listener captured.
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), entity.getUserInfo());
            }
        });
        // Locking first removes the watcher, so the setText below cannot fire afterTextChanged and
        // re-enable submit.
        lockInviteCodeInput();
        inviteCodeTextView.setText(entity.getInviteCode());
    }

    @Override
    public String getInviteCode() {
        return inviteCodeTextView.getText().toString();
    }

    public final void updateSubmitButton(boolean enable) {
        // Background and enabled state always change together here: false gives the inactive
        // drawable and a disabled button.
        submitInviteCodeBtn.setBackgroundResource(enable ? R.drawable.bg_home_operate_btn : R.drawable.bg_home_operate_btn_nor);
        submitInviteCodeBtn.setEnabled(enable);
    }

    @Override
    public void showLoading2() {
        // Switches to the error view; tapping it reruns the request through reload.
        showErrorState();
    }

    @Override
    public void hideLoading() {
        // Clears the submit guard so another submit is possible; showInviteUser with null is the
        // other place that resets it.
        inviteCodeSubmitted = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading and error layouts are set before loadInviteInfo shows the loading view.
        // initPresenter must also run before the request, because requestInviteInfo uses the
        // presenter.
        setLoadingView(R.layout.msv_loading_view_b);
        setErrorView(R.layout.msv_error_view_b);
        initPresenter();
        loadInviteInfo();
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(UserInviteCodeWriteActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can be null if onCreate never reached initPresenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick({R.id.join_weitu_get_more_money_btn, R.id.submit_invite_code_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view ID picks the action. The join button opens
        // MainActivity, passing 0 and 1 as its two arguments.
        switch (view.getId()) {
            case R.id.join_weitu_get_more_money_btn:
                MainActivity.launchWithTabPage(getActivity(), 0, 1);
                break;
            case R.id.submit_invite_code_btn: {
                submitInviteCode();
            }
            break;
            default:
                break;
        }
    }
}
