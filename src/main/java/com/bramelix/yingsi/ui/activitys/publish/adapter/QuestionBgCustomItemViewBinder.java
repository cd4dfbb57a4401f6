/*
 * Shows a fixed tile in the background picker that, when tapped, asks the owning screen for a
 * custom background. The entity type only routes items to this binder in the MultiType list.
 * onBindViewHolder reads nothing from the entity and only installs the click handler on the
 * ButterKnife-bound button.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weitu666.weitu.R;

import unnamed.BgTemplateSelector;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.QuestionBgCustomEntity;
import unnamed.SingleClickListener;

public class QuestionBgCustomItemViewBinder extends ItemViewBinder<QuestionBgCustomEntity, QuestionBgCustomItemViewBinder.ViewHolder> {

    public BgTemplateSelector.OnBgSelectedListener listener;

    public QuestionBgCustomItemViewBinder(BgTemplateSelector.OnBgSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(
                R.layout.list_item_question_bg_custom_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull QuestionBgCustomEntity item) {
        // Taps arrive through SingleClickListener's onThrottledClick. The listener gets a null
        // template and true, the pair that tells this tile apart from
        // QuestionBgTemplateItemViewBinder, which passes a template and false.
        holder.btnCamera.setOnClickListener(new SingleClickListener() {
            @Override
            public void onThrottledClick(View v) {
                listener.onBgSelected(null,true);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_camera)
        public View btnCamera;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
