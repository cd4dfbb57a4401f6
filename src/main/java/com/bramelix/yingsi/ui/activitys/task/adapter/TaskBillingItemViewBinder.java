/*
 * Renders one billing record as a row showing a formatted timestamp, a signed amount with a unit,
 * and the record text. The sign comes from getSignPrefix, and the unit and formatting depend on
 * the category.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.task.TaskBillingBo;
import com.weitu666.weitu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.MoneyFormatter;

public class TaskBillingItemViewBinder extends ItemViewBinder<TaskBillingBo, TaskBillingItemViewBinder.ViewHolder> {


    /**
     * A single formatter is shared by every bind of this binder. It is used only inside
     * onBindViewHolder.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    @NonNull
    @Override
    public TaskBillingItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_task_billing_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Only type 1 counts as income. Every other type, including 0 and unknown values, shows a
     * minus sign.
     */
    public final String getSignPrefix(TaskBillingBo item) {
        if (item.getType() == 1) {
            return "+";
        } else {
            return "-";
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TaskBillingBo item) {
        // getFirstTime is in seconds. The long literal keeps the product in long range. For
        // example, 1600000000 becomes 1600000000000 ms.
        holder.time.setText(dateFormat.format(new Date(item.getFirstTime() * 1000L)));
        // Category 1 is ore, anything else is cash in yuan
        if (item.getCategory() == 1) {
            // Ore amounts are shown unformatted. For example, type 1 with money 30 gives "+30矿石",
            // while category 2 with type 0 gives "-" plus the MoneyFormatter output plus "元".
            holder.money.setText(getSignPrefix(item) + item.getMoney() + "矿石");
        } else {
            holder.money.setText(getSignPrefix(item) + MoneyFormatter.format(item.getMoney()) + "元");
        }
        holder.text.setText(item.getText());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.billing_text)
        public TextView text;
        @BindView(R.id.billing_time)
        public TextView time;
        @BindView(R.id.billing_money)
        public TextView money;


        public ViewHolder (View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

    }

}
