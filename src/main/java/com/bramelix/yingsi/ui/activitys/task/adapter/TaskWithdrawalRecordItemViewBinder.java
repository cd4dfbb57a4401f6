/*
 * Renders one withdrawal record as a multi-type list row. The binder inflates the row layout, and
 * the nested ViewHolder has its four views injected by ButterKnife as it is built. On each bind
 * the row gets a click listener that opens the record's detail screen. It also gets a label and
 * icon chosen by category, the formatted first time, and the amount with a leading minus sign.
 */
package com.bramelix.yingsi.ui.activitys.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.task.TaskApplyRecordBo;
import com.bramelix.yingsi.ui.activitys.task.TaskWithdrawalRecordDetailActivity;
import com.weitu666.weitu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.MoneyFormatter;

public class TaskWithdrawalRecordItemViewBinder
    extends ItemViewBinder<TaskApplyRecordBo, TaskWithdrawalRecordItemViewBinder.ViewHolder> {

  /**
   * One instance serves every row bound here; SimpleDateFormat keeps mutable state, so it must
   * only be used from one thread at a time.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View rootView = inflater.inflate(R.layout.list_item_withdrawal_record, parent, false);
    return new ViewHolder(rootView);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final TaskApplyRecordBo record) {
    // The listener is replaced on every bind, so a recycled row always opens the record it
    // currently shows.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        TaskWithdrawalRecordDetailActivity.start(v.getContext(), record);
      }
    });

    // category 1 is an ore withdrawal, anything else a cash withdrawal
    if (record.getCategory() == 1) {
      holder.text.setText("提现矿石");
      holder.icon.setImageResource(R.drawable.icon_ore);
    } else {
      holder.text.setText("提现红包");
      holder.icon.setImageResource(R.drawable.icon_cash);
    }

    // first time is given in seconds
    holder.time.setText(dateFormat.format(new Date(record.getFirstTime()*1000L)));
    holder.money.setText("-" + MoneyFormatter.format(record.getMoney()));
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.apply_icon) public ImageView icon;
    @BindView(R.id.apply_text) public TextView text;
    @BindView(R.id.apply_time) public TextView time;
    @BindView(R.id.apply_money) public TextView money;

    public ViewHolder(View itemView) {
      super(itemView);
      // Binding in the constructor means the four views are looked up once per holder, not on
      // every bind.
      ButterKnife.bind(this, itemView);
    }
  }
}
