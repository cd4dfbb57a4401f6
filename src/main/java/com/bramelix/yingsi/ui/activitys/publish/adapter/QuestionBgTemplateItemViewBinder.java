/*
 * Shows one background template thumbnail in a MultiType list and marks the template the shared
 * BgTemplateSelector holds. Each bind loads the small image and shows the outline view only for
 * the selected entity. It also installs a click handler that updates the selector and then
 * notifies the listener. The single selector field is the state every row bound here reads and
 * writes.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateEntity;
import com.weitu666.weitu.R;

import unnamed.BgTemplateSelector;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.SingleClickListener;

public class QuestionBgTemplateItemViewBinder extends ItemViewBinder<QuestionTemplateEntity, QuestionBgTemplateItemViewBinder.ViewHolder> {

    public BgTemplateSelector selector;

    public BgTemplateSelector.OnBgSelectedListener listener;

    public QuestionBgTemplateItemViewBinder(BgTemplateSelector selector, BgTemplateSelector.OnBgSelectedListener listener) {
        this.selector = selector;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(
                R.layout.list_item_question_bg_template_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final QuestionTemplateEntity item) {
        holder.templateImageView.load(item.getImgSmall());
        // The comparison is by reference, so only the exact object passed to selector.select is
        // outlined, not an equal copy from a reloaded list.
        holder.bgStokeView.setVisibility(selector.getSelected() == item ? View.VISIBLE : View.GONE);

        holder.templateImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The selector is updated before the listener runs, so the listener sees the new
                // selection. This binder does not rebind other rows, so their outlines change only
                // when they are bound again.
                selector.select(item);
                listener.onBgSelected(item, false);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        public CustomImageView templateImageView;

        @BindView(R.id.bg_stoke_view)
        public ImageView bgStokeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
