/*
 * Centered payment dialog that shows a task reward and how it is split between the stored balance
 * and an extra payment. The balance is read once, when the dialog is built. The pay button closes
 * the dialog and then calls the listener, if one is set.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

import unnamed.AssetBalance;
import unnamed.MoneyFormatter;

public class PostPayDialog extends BaseBottomDialog {


    public PostPayDialog(@NonNull Context context, int money) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
        mPayView = findViewById(R.id.pay);
        mPayTipView = findViewById(R.id.pay_tip);
        mPayMoneyView = findViewById(R.id.pay_money);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPay();
                }
            }
        });
        int balance = AssetBalance.getBalance();

        // A balance of zero or less hides the tip line.
        if (balance <= 0) {
            mPayTipView.setVisibility(View.GONE);
        } else {
            mPayTipView.setVisibility(View.VISIBLE);
            String text = MoneyFormatter.format(balance);
            mPayTipView.setText(String.format("优先使用红包余额：￥%s元", text));
        }

        // Example: money 500 and balance 200 shows the remainder, MoneyFormatter.format(300). If
        // money is 500 and balance is 600, the line is cleared and hidden.
        if (money > balance) {
            mPayMoneyView.setVisibility(View.VISIBLE);
            mPayMoneyView.setText(String.format("还需支付：￥%s元", MoneyFormatter.format(money-balance)));
        } else {
            mPayMoneyView.setText("");
            mPayMoneyView.setVisibility(View.GONE);
        }

        mPayView.setText(String.format("任务奖励：%s元", MoneyFormatter.format(money)));
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_post_pay;
    }

    public TextView mPayView;
    public TextView mPayTipView;
    public TextView mPayMoneyView;

    /**
     * Can be called after construction; with no listener set, pay just closes the dialog.
     */
    public void setOnPayClickListener(OnPayClickListener listener) {
        mListener = listener;
    }

    public OnPayClickListener mListener;

    public interface OnPayClickListener {
        void onPay();
    }
}
