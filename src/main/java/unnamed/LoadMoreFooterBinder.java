/*
 * Inflates the footer layout and, on bind, chooses between two string resources from the item's
 * count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows the end-of-list row (LoadMoreFooter).
 */
public class LoadMoreFooterBinder extends ItemViewBinder<LoadMoreFooter, LoadMoreFooterBinder.ViewHolder> implements FooterItem {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_load_more_footer_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadMoreFooter item) {
        Context context = holder.itemView.getContext();
        // A count above 0 puts the count and the tag into the counted text, count first, e.g.
        // count 12 and tag stories. A count of 0 or less gives the plain end text and ignores the
        // tag.
        String text = item.count > 0
                ? context.getString(R.string.ys_load_more_end_count_txt, item.count, item.tag)
                : context.getString(R.string.ys_load_more_end_txt);
        holder.textView.setText(text);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        /**
         * The text view is found once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.load_more_text_view);
        }
    }
}
