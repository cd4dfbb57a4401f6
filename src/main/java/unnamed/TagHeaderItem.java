/*
 * Pairs a marker item that carries no data with a binder that inflates a fixed header layout, and
 * binding does nothing because the row shows nothing that varies per item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The title row above the hot tag categories.
 */
public class TagHeaderItem {

    public static class Binder extends ItemViewBinder<TagHeaderItem, RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.list_item_found_hot_tag_header, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as the
            // holder for a row that keeps no view references.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull TagHeaderItem item) {
        }
    }
}
