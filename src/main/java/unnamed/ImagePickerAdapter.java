/*
 * Backs a thumbnail grid of ImageVideoItem where the user picks one or several items, keeping an
 * ordered selection and a current item drawn with a mask overlay. A tap in onBindViewHolder checks
 * the limits, changes selectedItems, then calls updateSelectionState or selectItem; these tell the
 * SelectionListener and redraw the whole list. setItems, also reached from setMultiSelect and
 * mergeSelectedItems, checks the selection again against availableItems, so that list must be set
 * first whenever a selection exists in multi-select mode. currentItem stays inside selectedItems
 * where possible, and the selection order gives the numbers on the check views.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bramelix.yingsi.ui.activitys.publish.widget.CheckView;
import com.bramelix.yingsi.ui.activitys.publish.widget.SelectImageView;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    /**
     * Read only by setItems, which drops selected items that are not in this list.
     */
    public List<ImageVideoItem> availableItems;
    public List<ImageVideoItem> items;
    /**
     * Order matters: an item's position plus one is the number shown on its check view.
     */
    private List<ImageVideoItem> selectedItems = new ArrayList<>();
    private ImageVideoItem currentItem;

    /**
     * setItems uses the multi-select path only for SELECT_MAX_LIMIT or SELECT_MIN_LIMIT; any other
     * value takes the single-item path.
     */
    public int selectionMode = SINGLE_SELECTION;

    public static final int SINGLE_SELECTION = 0x1;
    private static final int SELECT_MAX_LIMIT = 0x2;
    private static final int SELECT_MIN_LIMIT = 0x4;

    /**
     * onSelectionChanged receives the live selectedItems list after it has already been changed;
     * onItemSelected receives the item being made current.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<ImageVideoItem> selectedItems, ImageVideoItem item, boolean selected);

        void onItemSelected(ImageVideoItem item);
    }

    public SelectionListener listener;

    @Override
    public ImagePickerAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_publish_select_image, parent, false);
        return new ImagePickerAdapter.ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImagePickerAdapter.ImageViewHolder holder, int position) {
        SelectImageView imageView = holder.imageView;
        final ImageVideoItem item = items.get(position);

        // The third item picked shows 3; items not in the selection get Integer.MIN_VALUE instead
        // of a number.
        int selectIndex = selectedItems.indexOf(item);
        if (selectIndex >= 0) {
            holder.checkView.setCheckedNum(selectIndex + 1);
        } else {
            holder.checkView.setCheckedNum(Integer.MIN_VALUE);
        }
        holder.checkView.setVisibility(isMultiSelect() ? View.VISIBLE : View.GONE);

        if (item.equals(currentItem)) {
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.GONE);
        }

        // 显示时长
        String durationStr = "";
        // Only items whose isSelected() is true show a duration: the millisecond timestamp is
        // turned into seconds and formatted, so 95000 shows as 01:35.
        if (item.isSelected()) {
            durationStr = DateUtils.formatElapsedTime(item.getTimestamp() / 1000);
        }
        holder.durationView.setText(durationStr);

        imageView.loadImage(item.getUri());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These limits apply only to items whose isSelected() is true: at most 3 of them
                // in the selection (an item already in it may be tapped again), and each must be
                // under 300000 ms; the length check also runs for items already selected.
                if (item.isSelected()) {
                    if (countVideos() >= 3 && !selectedItems.contains(item)) {
                        String msg = String.format("最多选择%d个视频", 3);
                        ToastUtils.showToast(msg);
                        return;
                    }
                    if (item.getTimestamp() >= 5 * 60 * 1000) {
                        String msg = "视频限制5分钟以内";
                        ToastUtils.showToast(msg);
                        return;
                    }
                }

                // In multi-select, tapping the current selected item removes it, tapping another
                // selected item only makes it current, and a new item is added unless 15 are
                // already chosen.
                if (isMultiSelect()) {
                    if (selectedItems.contains(item)) {
                        if (item.equals(currentItem)) {
                            UmengAnalytics.onEvent("post_cancel_select_image");
                            selectedItems.remove(item);
                            updateSelectionState(item, false);
                        } else {
                            setCurrentItem(item);
                            notifyDataSetChanged();
                        }
                    } else if (selectedItems.size() >= getMaxSelectable()) {
                        String msg = String.format("最多只能选择%d张图片或视频", getMaxSelectable());
                        Toast.makeText(v.getContext(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        UmengAnalytics.onEvent("post_select_image");
                        selectedItems.add(item);
                        updateSelectionState(item, true);
                    }
                } else {
                    // In single-select the comparison is by reference, and any other tap replaces
                    // the whole selection.
                    if (item == currentItem) {
                        return;
                    }
                    UmengAnalytics.onEvent("post_select_image");
                    selectItem(item);
                }
            }
        });
    }

    /**
     * Counts the selected entries whose isSelected() is true, the same test the three-item limit
     * uses.
     */
    public int countVideos() {
        int count = 0;
        for (ImageVideoItem item : selectedItems) {
            if (item.isSelected()) {
                ++count;
            }
        }
        return count;
    }

    public void setMultiSelect(boolean multiSelect) {
        // Reruns setItems on the same list so the selection is rebuilt under the new mode.
        this.selectionMode = multiSelect ? SELECT_MAX_LIMIT : SINGLE_SELECTION;
        this.setItems(this.items);
    }

    public int getMaxSelectable() {
        return 15;
    }

    /**
     * Returns the first item that is not an isSelected() item strictly longer than 300000 ms, or
     * null if every item is.
     */
    public ImageVideoItem findDefaultItem() {
        for (ImageVideoItem item : items) {
            // 跳过超过5分钟的视频
            if (item.isSelected() && item.getTimestamp() > 5 * 60 * 1000) {
            } else {
                return item;
            }
        }
        return null;
    }

    private void selectItem(ImageVideoItem item) {
        // Clearing first leaves exactly one selected item, and the item must be added before
        // setCurrentItem, which only takes items found in the selection.
        selectedItems.clear();
        selectedItems.add(item);
        setCurrentItem(item);
        notifyDataSetChanged();
    }

    /**
     * Finds the first item that findDefaultItem would also accept and passes it to
     * updateSelectionState as deselected, which notifies the view itself. With an empty selection
     * that makes items.get(0) the reported item while currentItem becomes null. Only when no item
     * qualifies is the redraw triggered here.
     */
    public final void selectFirstValid() {
        boolean needNotify = true;
        Iterator<ImageVideoItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ImageVideoItem item = iterator.next();
            if (item.isSelected() && item.getTimestamp() > 5 * 60 * 1000) {
            } else {
                updateSelectionState(item, false);
                needNotify = false;
                break;
            }
        }

        if (needNotify) {
            this.notifyDataSetChanged();
        }
    }

    public void enableMultiSelect(int limit) {
        this.selectionMode = SELECT_MAX_LIMIT;
    }

    public boolean isMultiSelect() {
        return true;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean toggleMultiSelect() {
        // Switches to the opposite of isMultiSelect, then returns isMultiSelect as read after the
        // switch.
        setMultiSelect(!isMultiSelect());
        boolean newState = isMultiSelect();
        return newState;
    }

    private void setCurrentItem(ImageVideoItem item) {
        // If the item is not selected and the selection is not empty, currentItem keeps its old
        // value, yet the listener is still told about the item.
        if (selectedItems.contains(item)) {
            this.currentItem = item;
        } else if (selectedItems.size() == 0) {
            this.currentItem = null;
        }

        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    /**
     * The listener hears about the change before currentItem moves. On deselection the last
     * selected item becomes current; with nothing left, items.get(0) is passed on, which
     * setCurrentItem turns into a null current item, and an empty items list would throw
     * IndexOutOfBoundsException.
     */
    private void updateSelectionState(ImageVideoItem item, boolean selected) {
        if (listener != null) {
            listener.onSelectionChanged(selectedItems, item, selected);
        }
        if (selected) {
            currentItem = item;
            if (listener != null) {
                listener.onItemSelected(item);
            }
        } else {
            ImageVideoItem selectedItem = null;
            int size = selectedItems.size();
            if (size > 0) {
                selectedItem = selectedItems.get(size - 1);
            } else {
                selectedItem = items.get(0);
            }

            setCurrentItem(selectedItem);
        }

        notifyDataSetChanged();
    }

    public void onSelectionCleared() {
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setAvailableItems(List<ImageVideoItem> items) {
        this.availableItems = items;
    }

    public void mergeSelectedItems(List<ImageVideoItem> items, List<ImageVideoItem> selectedItems) {
        // Adds incoming selections in order, skipping ones already held; setItems may then drop
        // any that availableItems lacks.
        if (CollectionUtils.size(selectedItems) > 0) {
            for (ImageVideoItem item : selectedItems) {
                if (this.selectedItems.contains(item)) {
                    continue;
                }

                this.selectedItems.add(item);
            }
        }
        this.setItems(items);
    }

    public void setItems(List<ImageVideoItem> items) {
        this.items = items;
        // A null or empty list also clears the selection, so nothing stays selected without items
        // to show.
        if (CollectionUtils.isEmpty(this.items)) {
            selectedItems.clear();
            notifyDataSetChanged();
            return;
        }

        switch (selectionMode) {
            case SELECT_MAX_LIMIT:
            case SELECT_MIN_LIMIT: {
                // Removing is done over a copy so the list being changed is not the one being
                // iterated.
                List<ImageVideoItem> copiedSelectedItems = new ArrayList<>(selectedItems);
                // 去除不在可用列表中的已选项
                for (ImageVideoItem item : copiedSelectedItems) {
                    if (!availableItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                }

                // 尝试选中第一个符合要求的
                if (selectedItems.size() == 0) {
                    selectFirstValid();
                } else {
                    ImageVideoItem item = currentItem;
                    // The current item is kept if it is still selected; otherwise the first
                    // selected item takes its place and is made current through
                    // updateSelectionState.
                    if (item == null || !selectedItems.contains(item)) {
                        currentItem = null;
                        item = selectedItems.get(0);
                    }
                    updateSelectionState(item, true);
                }
                break;
            }
            default: {
                ImageVideoItem item = findDefaultItem();
                if (item != null) {
                    selectItem(item);
                }
                break;
            }
        }
    }

    public ImageVideoItem getCurrentItemValue() {
        return currentItem;
    }

    public List<ImageVideoItem> getSelectedItemsList() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so the adapter can be attached before setItems.
        return items == null ? 0 : items.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public SelectImageView imageView;
        public CheckView checkView;
        public View maskView;
        public TextView durationView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(com.airbnb.lottie.R.id.image);
            checkView = itemView.findViewById(R.id.check_view);
            maskView = itemView.findViewById(R.id.masked);
            durationView = itemView.findViewById(R.id.duration);

            // Marks the check view as countable, matching the numbers set in onBindViewHolder.
            checkView.setCountable(true);
        }
    }
}
