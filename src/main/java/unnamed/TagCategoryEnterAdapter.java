/*
 * Multitype binder for TagCategoryItem rows: each row inflates list_item_tag_category_enter, and
 * on bind a tap opens the tag detail screen by the item's tag name. No view in the row is filled
 * from the item, and the holder adds nothing to RecyclerView.ViewHolder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

public class TagCategoryEnterAdapter extends ItemViewBinder<TagCategoryItem, TagCategoryEnterAdapter.TagCategoryEnterHolder> {


    @NonNull
    @Override
    public TagCategoryEnterHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself, while passing
        // parent still applies its layout params.
        View view = inflater.inflate(R.layout.list_item_tag_category_enter, parent, false);
        return new TagCategoryEnterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagCategoryEnterHolder viewHolder,
                               @NonNull TagCategoryItem item) {
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // opens the tag it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TagDetailActivity.startByTagText(view.getContext(), item.tag.getName());
            }
        });
    }

    public static class TagCategoryEnterHolder extends RecyclerView.ViewHolder {

        public TagCategoryEnterHolder(View itemView) {
            super(itemView);
        }
    }
}
