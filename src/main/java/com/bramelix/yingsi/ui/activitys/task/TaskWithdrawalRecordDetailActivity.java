/*
 * Shows one withdrawal record that start passes in as a Serializable extra. It lays out one row
 * each for status, time, destination and transaction code, then sets the category label, the icon
 * and the amount as a negative figure. onCreate reads the record before anything else, because
 * every helper reads that field. Tapping the contact area opens the phone dialer.
 */
package com.bramelix.yingsi.ui.activitys.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.bo.task.TaskApplyRecordBo;
import com.weitu666.weitu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.MoneyFormatter;

public class TaskWithdrawalRecordDetailActivity extends BasePostActivity {

    @BindView(R.id.record_status_layout)
    LinearLayout mStatusLayout;

    @BindView(R.id.apply_icon)
    ImageView icon;
    @BindView(R.id.apply_text)
    TextView text;
    @BindView(R.id.apply_money)
    TextView money;

    private TaskApplyRecordBo record;

    public static void start(Context context, TaskApplyRecordBo recordBo) {
        Intent intent = new Intent(context, TaskWithdrawalRecordDetailActivity.class);
        intent.putExtra("apply_bo", recordBo);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_task_withdrawal_record_detail;
    }

    /**
     * Maps sendResult to text: 0 is in progress, 1 is success, and any other value, negatives
     * included, is failure.
     */
    private String getStatusText() {
        int sendResult = record.getSendResult();
        if (sendResult == 0) {
            return "提现处理中";
        } else {
            if (sendResult == 1) {
                return "提现成功";
            } else {
                return "提现失败";
            }
        }
    }

    /**
     * firstTime is in seconds; multiplying by the long 1000L gives milliseconds in long
     * arithmetic, so 60 becomes 60000. The pattern is rendered in the device's default time zone
     * and locale.
     */
    private String getApplyTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(record.getFirstTime() * 1000L);
        return format.format(date);
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        record = (TaskApplyRecordBo) getIntent().getSerializableExtra("apply_bo");

        List<DetailItem> list = new ArrayList<>();
        list.add(new DetailItem("当前状态", getStatusText()));
        list.add(new DetailItem("提现时间", getApplyTime()));
        list.add(new DetailItem("提现到", "微信"));
        list.add(new DetailItem("交易单号", record.getCode()));

        LayoutInflater layoutInflater = getLayoutInflater();
        // Each row is inflated with attachToRoot false and then added, so it takes mStatusLayout's
        // layout params and is added exactly once, in list order.
        for (DetailItem item : list) {
            View view = layoutInflater.inflate(R.layout.list_item_withdrawal_record_detail, mStatusLayout, false);
            TextView textView1 = view.findViewById(R.id.status_type);
            TextView textView2 = view.findViewById(R.id.status_text);
            textView1.setText(item.label);
            textView2.setText(item.value);
            mStatusLayout.addView(view);
        }

        // Category 1 is shown as an ore withdrawal; every other category falls back to the
        // red-packet text and cash icon.
        if (record.getCategory() == 1) {
            text.setText("提现矿石");
            icon.setImageResource(R.drawable.icon_ore);
        } else {
            text.setText("提现红包");
            icon.setImageResource(R.drawable.icon_cash);
        }

        money.setText("-" + MoneyFormatter.format(record.getMoney()));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to place the
     * call, so no call permission is needed.
     */
    private void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @OnClick(R.id.contact_layout)
    public void onClickContactService() {
        dialPhone("020-12345678");
    }

    static class DetailItem {
        final String label;
        final String value;

        DetailItem(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }
}
