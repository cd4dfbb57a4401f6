/*
 * Renders one background-color choice as a swatch in a MultiType list and reports taps to a
 * label-selection listener. onCreateViewHolder inflates the item layout, and the ViewHolder binds
 * the swatch through ButterKnife. onBindViewHolder then colors the swatch from the entity and
 * wires the click.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.question.QuestionLabelEntity;
import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionColorStokeView;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.Logger;
import unnamed.QuestionLabelAdapter;

public class QuestionBgColorItemViewBinder extends ItemViewBinder<QuestionLabelEntity, QuestionBgColorItemViewBinder.ViewHolder> {

    public QuestionLabelAdapter.OnLabelSelectedListener listener;

    public QuestionBgColorItemViewBinder(QuestionLabelAdapter.OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(
                R.layout.list_item_question_bg_color_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final QuestionLabelEntity item) {
        try {
            // A '#' is prepended to the stored value before parsing. For example, FF0000 becomes
            // #FF0000, which Color.parseColor reads as opaque red.
            String colorStr = "#" + item.getFontColor();
            Logger.d("colorStr: " + colorStr);
            int color = Color.parseColor(colorStr);
            holder.colorView.setQuestionBgColor(color);
        } catch (Exception e) {
            Logger.d("error: " + e.getMessage());
        }
        // Set again on every bind, so a recycled holder reports the entity it shows now rather
        // than one from an earlier bind.
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLabelSelected(item);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_color_view)
        public QuestionColorStokeView colorView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
