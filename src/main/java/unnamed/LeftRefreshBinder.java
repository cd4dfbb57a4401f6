/*
 * Binds a LetterMessage into a one-line tip row. onBindViewHolder shows or hides the time line
 * from showTime, then fills the tip from the message text or its noText fallback. The color comes
 * from getTextColorRes, the one hook subclasses change.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A tip of the system (type 6) shown as a centered gray line, without avatar; its time shows above
 * it like a message's.
 */
public class LeftRefreshBinder extends ItemViewBinder<LetterMessage, LeftRefreshBinder.ViewHolder> {

    /**
     * Color resource for the tip text; LeftInterchangeBinder overrides it, and every bind applies
     * it again.
     */
    public int getTextColorRes() {
        return R.color.color999999;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_letter_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LetterMessage data) {
        // GONE, not INVISIBLE, so a hidden time takes no space above the tip.
        if (data.showTime) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeFormatter.formatMessageTime(data.time));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        // A null content and an empty text both fall back to noText; TextUtils.isEmpty also covers
        // a null text.
        String text = data.content == null ? null : data.content.text;
        holder.tipView.setText(TextUtils.isEmpty(text) ? data.noText : text);
        holder.tipView.setTextColor(AppUtils.getColor2(getTextColorRes()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView tipView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.letter_time);
            tipView = itemView.findViewById(R.id.letter_tip);
        }
    }
}
