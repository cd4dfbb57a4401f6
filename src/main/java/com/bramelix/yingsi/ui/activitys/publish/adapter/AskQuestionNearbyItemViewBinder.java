/*
 * Draws the single row that switches asking or sharing with people nearby on or off. The row reads
 * one shared Selection flag when it is bound and flips that flag when tapped. The ShareMode item
 * only picks the label.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weitu666.weitu.R;

import unnamed.SingleClickListener;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.Selection;
import unnamed.ShareMode;

/**
 * 仅用于向周围分享和提问
 */
public class AskQuestionNearbyItemViewBinder extends ItemViewBinder<ShareMode,
        AskQuestionNearbyItemViewBinder.ViewHolder> {

    /**
     * The caller passes in this object, so a tap here changes the same flag that the caller reads
     * back.
     */
    public Selection selection;

    public AskQuestionNearbyItemViewBinder(Selection selection) {
        this.selection = selection;
    }

    @NonNull
    @Override
    public AskQuestionNearbyItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_ask_question_nearby_item, parent, false);
        return new AskQuestionNearbyItemViewBinder.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShareMode share) {
        holder.checkIcon.setSelected(selection.isSelected());
        // Mode 0 shows "ask people nearby", and any other value, such as 1, shows "share this
        // question with people nearby".
        if (share.mode == 0) {
            holder.text.setText("向周围的人提问");
        } else {
            holder.text.setText("给周围的人分享该问题");
        }

        // The tap only flips the Selection flag, and the check icon takes the new state the next
        // time this row is bound.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onItemClick(View v) {
                selection.setSelected(!selection.isSelected());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_icon) public ImageView checkIcon;
        @BindView(butterknife.R.id.text) public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
