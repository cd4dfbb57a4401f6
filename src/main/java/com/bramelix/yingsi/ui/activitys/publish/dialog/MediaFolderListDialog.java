/*
 * Bottom dialog that lists media folders, each row showing the first item's image, the folder name
 * and the number of items. Tapping a row dismisses the dialog first and only then hands the folder
 * to the caller's FolderSelectListener, because the adapter is given a wrapping listener rather
 * than the caller's one. Tapping the root view outside the list dismisses without a selection. The
 * constructor looks up views right after super(context), so it relies on the layout from
 * getContentLayout already being in place. FolderAdapter uses the caller's folder list as given
 * and reads it on every bind, so changes to that list show only when the adapter is refreshed.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoFolder;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bramelix.yingsi.ui.activitys.publish.widget.SelectImageView;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.CollectionUtils;

public class MediaFolderListDialog extends BaseBottomDialog {

    public List<ImageVideoFolder> mFolders;
    public FolderSelectListener mListener;
    public CustomRecyclerView mRecyclerView;

    public MediaFolderListDialog(@NonNull Context context, List<ImageVideoFolder> folders,
                                 FolderSelectListener listener) {
        super(context);

        // The window fills the screen, so empty space around the list belongs to the root view and
        // its click listener below.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mFolders = folders;
        mListener = listener;

        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        // Wrapper: dismiss happens before the caller is told, and a null caller listener is
        // skipped instead of called.
        mRecyclerView.setAdapter(new FolderAdapter(mFolders, new FolderSelectListener() {
            @Override
            public void onFolderSelected(ImageVideoFolder folder) {
                dismiss();
                if (mListener != null) {
                    mListener.onFolderSelected(folder);
                }
            }
        }));

        setCanceledOnTouchOutside(true);
        // Taps on the root's own area close the dialog with no folder reported.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_post_media_folder_list;
    }

    /**
     * Reads folders by position on every bind; the list is not copied.
     */
    public static class FolderAdapter extends RecyclerView.Adapter<ViewHolder> {

        public List<ImageVideoFolder> folders;
        public FolderSelectListener listener;

        public FolderAdapter(List<ImageVideoFolder> folders, FolderSelectListener listener) {
            this.folders = folders;
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_dialog_folder_item, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ImageVideoFolder folder = folders.get(position);
            List<ImageVideoItem> imageVideoItems = folder.getItems();

            // Both stay "" when the folder has no items or its first item is null, so such a row
            // shows an empty name and image; a folder with 5 items shows the first item's uri, its
            // name and "5".
            String uri = "", folderName = "";
            if (!CollectionUtils.isEmpty(imageVideoItems)) {
                ImageVideoItem firstItem = imageVideoItems.get(0);
                if (firstItem != null) {
                    uri = firstItem.getUri();
                    folderName = folder.getName();
                }
            }

            holder.icon.loadImage(uri);
            holder.name.setText(folderName);
            // Count is the list size, which includes any null entries.
            holder.count.setText(String.valueOf(CollectionUtils.size(imageVideoItems)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this dialog the listener is always the wrapper built in the constructor,
                    // so it is not null-checked here.
                    listener.onFolderSelected(folder);
                }
            });

        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(folders);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Icon id resolved through butterknife.R, matching
         * MediaFolderListDialog$ViewHolder_ViewBinding.
         */
        @BindView(butterknife.R.id.icon)
        public SelectImageView icon;

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.count)
        public TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface FolderSelectListener {
        void onFolderSelected(ImageVideoFolder folder);
    }
}
