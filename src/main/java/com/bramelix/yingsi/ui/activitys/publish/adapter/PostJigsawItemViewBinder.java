/*
 * Shows a batch of upload files inside a list row, arranged by a jigsaw template, together with an
 * add-image control. The batch's templateId is resolved through the JigsawManager2 singleton, and
 * the template and the batch's files are then handed to JigsawImageLayout. Taps on the add control
 * are not handled here; they are published as an ImageAddClickEvent for subscribers on the event
 * bus.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.core.events.publish.ImageAddClickEvent;
import com.bramelix.yingsi.ui.widget.jigsaw.JigsawImageLayout;
import com.weitu666.weitu.R;

import unnamed.Bindable;
import unnamed.ClickUtils;
import unnamed.EventBusHelper;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.JigsawManager2;
import unnamed.UploadBatch;

public class PostJigsawItemViewBinder extends ItemViewBinder<UploadBatch, PostJigsawItemViewBinder.ViewHolder> implements Bindable {

    @NonNull
    @Override
    public PostJigsawItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_post_jigsaw_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostJigsawItemViewBinder.ViewHolder holder, @NonNull UploadBatch entity) {
        // The template is looked up on every bind instead of being cached on the holder, so a
        // changed templateId appears at the next rebind.
        JigsawTemplate template = JigsawManager2.getInstance().getTemplate(entity.templateId);
        holder.jigsawImageLayout.setImageModelAndSource(template, entity.files, false);
        holder.postAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which ClickUtils.isFastClick() returns true ends here without posting
                // the event.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                EventBusHelper.post(new ImageAddClickEvent());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.jigsaw_image_layout)
        public JigsawImageLayout jigsawImageLayout;
        @BindView(R.id.post_image_add)
        public View postAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
