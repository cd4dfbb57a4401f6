/*
 * Renders wallet history rows, one WalletRecordEntity each, with the record text, a formatted time
 * and the signed balance change. formatChange derives the change from the before and after
 * balances and chooses a unit suffix by the record's category. onBindViewHolder writes all three
 * views on every bind, so recycled rows never keep stale values.
 */
package com.bramelix.yingsi.ui.activitys.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.wallet.WalletRecordEntity;
import com.weitu666.weitu.R;

import java.text.SimpleDateFormat;

import unnamed.MoneyFormatter;
import me.drakeet.multitype.ItemViewBinder;

public class WalletRecordItemViewBinder extends ItemViewBinder<WalletRecordEntity, WalletRecordItemViewBinder.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wallet_record_text)
        public TextView text;
        @BindView(R.id.wallet_record_time)
        public TextView time;
        @BindView(R.id.wallet_record_change)
        public TextView change;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A single formatter instance is shared by every bind of this binder, giving minute-resolution
     * timestamps.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /**
     * Only positive changes get an explicit "+" prefix; negative values already carry their own
     * "-" from %d. For example, before 500 and after 320 gives -180, which prints as "-180"
     * followed by the category's suffix.
     */
    public final String formatChange(WalletRecordEntity entity) {
        int category = entity.getCategory();
        // The change is computed as a long, so %d formats it without conversion.
        long change = entity.getMoneyAfter() - entity.getMoneyBefore();
        String prefix = change > 0 ? "+" : "";

        if (category == 3) {
            return String.format(prefix + "%d宝石", change);
        } else if (category == 4) {
            return String.format(prefix + "%d金券", change);
        } else if (category == 1) {
            return String.format(prefix + "%d矿石", change);
        } else if (category == 2) {
            // Category 2 builds the sign itself and formats the absolute value with formatYuan. A
            // change of 0 therefore gets "-" here, where the other categories show no sign. For
            // example, -150 yields "-" plus formatYuan(150) plus the suffix.
            String sign = change <= 0 ? "-" : "+";
            String money = MoneyFormatter.formatYuan(Math.abs(change));
            return String.format(sign + "%s元", money);
        } else {
            // Unknown categories still show the signed number, just with no unit.
            return String.format(prefix + "%d", change);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_wallet_record_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WalletRecordEntity entity) {
        holder.text.setText(entity.getText());
        // getFirstTime is treated as seconds: the product with 1000L is a long millisecond count,
        // which SimpleDateFormat.format accepts as a Number.
        holder.time.setText(dateFormat.format(entity.getFirstTime() * 1000L));
        holder.change.setText(formatChange(entity));
    }

}
