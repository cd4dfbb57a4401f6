/*
 * Renders section-header rows in a multi-type list. Each TextValue item becomes one inflated
 * header whose label is the item's text, and the holder's view field is filled by ButterKnife when
 * the holder is built.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.TextValue;

public class AskQuestionSectionItemViewBinder extends ItemViewBinder<TextValue, AskQuestionSectionItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public AskQuestionSectionItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                                               @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.list_item_ask_question_section_item, parent, false);
        return new AskQuestionSectionItemViewBinder.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull AskQuestionSectionItemViewBinder.ViewHolder holder, @NonNull TextValue text) {
        // Only the text is set, and the header row has no click handling.
        holder.sectionTextViw.setText(text.text);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.section_text) public TextView sectionTextViw;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
