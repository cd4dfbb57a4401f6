/*
 * Screen for writing a paid question. The user types up to 100 characters and sets a gem amount
 * within the configured minimum and maximum. The question then goes either to the user passed in
 * the intent or on to a user picker. onCreate reads the optional target user before initViews,
 * which builds the presenter, reads the limits, wires the text watchers and fills or hides the
 * target user header. The presenter fills tappable tip chips through showQuestionTips and reads
 * the typed text, amount and target id back through the view getters; onBalanceNotEnough leads to
 * a recharge dialog, and an AskQuestionSuccessEvent closes the screen.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.question.QuestionTip;
import com.bramelix.yingsi.core.events.question.AskQuestionSuccessEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.account.NewLoginActivity;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.bramelix.yingsi.ui.activitys.task.BasePostActivity;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.AskQuestionPresenter;
import unnamed.AskQuestionView;
import unnamed.ClickUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.LoginHelper;
import unnamed.SensitiveWordFilter;
import unnamed.SimpleTextWatcher;

public class AskQuestionActivity extends BasePostActivity implements AskQuestionView {

    @BindView(R.id.ask_user_avatar)
    public CustomImageView mAskUserAvatar;
    @BindView(R.id.ask_user_nickname)
    public TextView mAskUserNickname;
    @BindView(R.id.btn_send)
    public TextView mBtnSend;
    @BindView(R.id.edit_text)
    public EditText mEditText;
    @BindView(R.id.keyboard_layout)
    public KeybordLinearLayout mKeybordLayout;
    @BindView(R.id.question_flow_layout)
    public FlowLayout mQuestionFlowLayout;
    @BindView(R.id.question_tip_layout)
    public View mQuestionTipLayout;
    @BindView(R.id.remaining_text_count)
    public TextView mRemainingTextCount;
    /**
     * User taken from the "user_info" extra; it is null when the screen was opened through launch,
     * and then submitting moves on to picking a user.
     */
    public UserInfoEntity targetUser;
    public AskQuestionPresenter presenter;
    /**
     * Gem limits read from SystemConfigSp in initViews; submitQuestion accepts amounts from
     * minMoney to maxMoney inclusive.
     */
    public long minMoney;
    public long maxMoney;
    @BindView(R.id.askValueTv)
    public EditText askValueTv;

    /**
     * Acts only once initViews has created the presenter, calling its askQuestion; the confirm
     * dialog's positive button runs it.
     */
    public final void cancelPresenterRequest() {
        if (this.presenter != null) {
            this.presenter.askQuestion();
        }

    }

    /**
     * Checks in order that the amount is present, not below minMoney, not above maxMoney, and that
     * the trimmed question is non-empty; the first failure picks the toast text. With limits 10
     * and 500, an amount of 5 shows the no-less-than-10 message, while 50 with a blank question
     * shows the enter-a-question message.
     */
    public final void submitQuestion() {
        String minOrMaxVal = this.askValueTv.getText().toString();
        String errMsg = "";
        String question;
        if (TextUtils.isEmpty(minOrMaxVal)) {
            errMsg = AppUtils.getFormattedString(R.string.mwt_set_question_amount_txt);
        } else {
            long questionValue = Long.parseLong(minOrMaxVal);
            if (questionValue < this.minMoney) {
                errMsg = AppUtils.getFormattedString(R.string.mwt_no_less_than_x_gems_txt, this.minMoney);
            } else if (questionValue > this.maxMoney) {
                errMsg = AppUtils.getFormattedString(R.string.mwt_no_more_than_x_gems_txt, this.maxMoney);
            } else {
                question = this.mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(question)) {
                    // A question containing a filtered word stops here without any toast from this
                    // method.
                    if (SensitiveWordFilter.containsSensitiveWord(question)) {
                        return;
                    }

                    // With a target user the question is sent directly, otherwise a user is picked first.
                    if (this.targetUser != null) {
                        // The dialog shows the amount as typed, not the parsed number.
                        this.showConfirmDialog(minOrMaxVal);
                    } else {
                        AskQuestionUserActivity.start(this, question, questionValue);
                    }

                    return;
                }

                errMsg = AppUtils.getFormattedString(R.string.mwt_enter_a_question_txt);
            }
        }

        // Reached only after a validation failure, because the success paths return earlier.
        this.showToast(errMsg);
    }

    public static void launch(Context context) {
        // Callers who are not logged in are sent to login instead of this screen.
        if (!LoginHelper.isLoggedInNow()) {
            NewLoginActivity.start(context);
        } else {
            context.startActivity(new Intent(context, AskQuestionActivity.class));
        }

    }

    public static void start(Context context, UserInfoEntity user) {
        launchForUser(context, user);
    }

    public static void launchForUser(Context context, UserInfoEntity napaUser) {
        if (!LoginHelper.isLoggedInNow()) {
            NewLoginActivity.start(context);
        } else {
            // A null user while logged in opens nothing.
            if (napaUser == null) {
                return;
            }

            Intent intent = new Intent(context, AskQuestionActivity.class);
            intent.putExtra("user_info", napaUser);
            context.startActivity(intent);
        }

    }

    public void initAnalytics() {
        SensitiveWordFilter.loadSensitiveWords();
    }

    public void initViews() {
        this.presenter = new AskQuestionPresenter();
        this.presenter.attachView(this);
        this.minMoney = SystemConfigSp.getInstance().getQaQuestionMoneyMin();
        this.maxMoney = SystemConfigSp.getInstance().getQaQuestionMoneyMax();
        this.mQuestionTipLayout.setVisibility(View.GONE);
        this.loadQuestionTips();
        this.mKeybordLayout.setOnKeybordChangeListener(new KeybordLinearLayout.KeybordChangeListener() {
            @Override
            public void onKeybordChanged(boolean isShow, int keybordHeight) {
            }
        });
        this.mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Swallows the enter key so no line break is typed into the question.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // The question is capped at 100 characters. The counter starts at 100 and the watcher
        // shows 100 minus the current length, so 30 typed characters show 70.
        this.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        this.mRemainingTextCount.setText(String.valueOf(100));
        this.mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int num = 100 - editable.toString().length();
                mRemainingTextCount.setText(String.valueOf(num));
            }
        });

        // The hint shows the range, such as 10-500. The amount box is limited to as many
        // characters as maxMoney has digits: with 500 it takes three, so 999 can be typed, but
        // submitQuestion rejects it. A maxMoney of 0 or less leaves the box without a length
        // filter.
        this.askValueTv.setHint(this.minMoney + "-" + this.maxMoney);
        if (this.maxMoney > 0L) {
            String maxValue = String.valueOf(this.maxMoney);
            int length = maxValue.length();
            this.askValueTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }

        // With a target, the header shows its avatar and name and the button reads send; without
        // one, the header is hidden and the button reads next.
        if (this.targetUser != null) {
            this.mAskUserAvatar.loadCircleAvatar(this.targetUser.getCompressAvatar());
            this.mAskUserNickname.setText(this.targetUser.getShowUserName());
            this.mBtnSend.setText(R.string.mwt_send_txt);
        } else {
            this.mAskUserAvatar.setVisibility(View.GONE);
            this.mAskUserNickname.setVisibility(View.GONE);
            this.mBtnSend.setText(R.string.mwt_next_txt);
        }

    }

    /**
     * Results come back through showQuestionTips; nothing is requested before initViews creates
     * the presenter.
     */
    public final void loadQuestionTips() {
        if (this.presenter != null) {
            this.presenter.loadQuestionTips();
        }

    }

    @OnClick({R.id.btn_send, R.id.btn_back})
    public void onClickViews(View v) {
        // Taps that come too quickly after the last one are ignored, so a burst of taps submits
        // once.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_back:
                    this.onBackPressed();
                    break;
                case R.id.btn_send:
                    this.submitQuestion();
                    break;
            }
        }

    }

    @Override
    public String getQuestionText() {
        return this.mEditText.getText().toString();
    }

    @Override
    public int getTargetUserId() {
        // Returns 0 when no target user is set.
        return this.targetUser != null ? this.targetUser.getUId() : 0;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_ask_question_layout;
    }

    @Override
    public void onBalanceNotEnough() {
        this.showInsufficientBalanceDialog();
    }

    /**
     * The positive button opens RechargeActivity.
     */
    public final void showInsufficientBalanceDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.ys_balance_not_enough_dialog_message_txt);
        dialog.setTitle("");
        dialog.setPositiveText(R.string.recharge);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnPositiveListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                RechargeActivity.start(AskQuestionActivity.this);
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Converts a dip value to pixels with the app display metrics; 8 at density 2.0 gives 16.
     */
    public final float px2dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.getContext().getResources().getDisplayMetrics());
    }

    public final TextView createTipView(Context context, final String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        tv.setPadding((int) this.px2dp(8.0F), (int) this.px2dp(8.0F), (int) this.px2dp(8.0F), (int) this.px2dp(8.0F));
        tv.setBackgroundResource(R.drawable.question_label_bg);
        tv.setTag(text);
        tv.setTextColor(context.getResources().getColor(R.color.color123D68));
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setOnClickListener(new View.OnClickListener() {
            // An already typed question is only replaced after confirmation.
            @Override
            public void onClick(View v) {
                String position = mEditText.getText().toString().trim();
                // An empty or whitespace-only box is filled directly, with the cursor placed after
                // the tip.
                if (TextUtils.isEmpty(position)) {
                    mEditText.setText(text);
                    mEditText.setSelection(text.length());
                } else {
                    showReplaceDialog(text);
                }
            }
        });
        return tv;
    }

    @Override
    public void showQuestionTips(List<QuestionTip> tipList) {
        // Shows the tip area that initViews hid and rebuilds the chips from scratch, so repeated
        // loads don't stack duplicates.
        this.mQuestionTipLayout.setVisibility(View.VISIBLE);
        this.mQuestionFlowLayout.removeAllViews();

        for (QuestionTip item : tipList) {
            this.mQuestionFlowLayout.addView(this.createTipView(this, item.getText()));
        }

    }

    public final void showReplaceDialog(final String text) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent("");
        dialog.setContent(R.string.mwt_replce_current_question_txt);
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveText(R.string.ok);
        dialog.setOnPositiveListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                mEditText.setText(text);
                mEditText.setSelection(text.length());
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Confirms spending the typed amount; the positive button hands off to cancelPresenterRequest
     * to send the question.
     */
    public final void showConfirmDialog(final String value) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("");
        dialog.setContent(AppUtils.getFormattedString(R.string.mwt_confirm_ask_question_txt, value));
        dialog.setOnPositiveListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                AskQuestionActivity.this.cancelPresenterRequest();
                return false;
            }
        });
        dialog.show();
    }

    @Override
    public String getAskValue() {
        return this.askValueTv.getText().toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.detachView();
        }

    }

    /**
     * Closes this screen on the main thread once a question has been asked successfully.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AskQuestionSuccessEvent event) {
        this.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // targetUser must be read before initViews, which chooses the header and button text from
        // it.
        this.targetUser = (UserInfoEntity) intent.getSerializableExtra("user_info");
        this.initViews();
        // Sensitive words are loaded here, after the views; submitQuestion checks the question
        // against them.
        this.initAnalytics();
    }


}
