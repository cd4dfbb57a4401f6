/*
 * Shows a LoadMoreItem in one of two looks, chosen by isError on each bind: a spinner with the
 * loading text, or the failure text with a click listener. A tap sets the item's state to 1,
 * redraws the list and calls the OnLoadMoreListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the load-more row of a LoadMoreAdapter (LoadMoreItem): a spinner while a page loads, and
 * after a failed page a line that asks the listener for the page again when tapped.
 */
public class LoadMoreHelper extends ItemViewBinder<LoadMoreItem, LoadMoreHelper.ViewHolder> implements FooterItem {

    /**
     * Told when the list wants its next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * May be null; a tap then only redraws the list without asking for a page.
     */
    public final OnLoadMoreListener listener;

    public LoadMoreHelper(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_load_more_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final LoadMoreItem item) {
        boolean error = item.isError();
        holder.progressBar.setVisibility(error ? View.GONE : View.VISIBLE);
        holder.textView.setText(error ? R.string.ys_load_more_fail_txt : R.string.ys_load_more_loading_txt);
        // Setting a null listener in the loading look clears one left from an earlier failed bind
        // of this recycled view.
        holder.itemView.setOnClickListener(!error ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is changed before notifyDataSetChanged so the rebind reads the new
                // state; the whole adapter is redrawn, not just this row.
                item.state = 1;
                getAdapter().notifyDataSetChanged();
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;
        public final TextView textView;

        /**
         * Both views are found once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.load_more_progress_view);
            textView = itemView.findViewById(R.id.load_more_text_view);
        }
    }
}
