/*
 * Shares one PagingState with the screen: onTopReached sets loading and calls callback.onChanged,
 * and the screen clears loading once its page arrives. Binding a LetterTimeBinder row calls
 * onTopReached, so the spinner row coming into view starts the load.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Paging of a chat list towards older messages: holds the screen's PagingState and callback, and
 * asks for the next page when the top of the list is reached. Also draws LetterTimeBinder rows.
 */
public class LetterViewPool extends ItemViewBinder<LetterTimeBinder, LetterViewPool.ViewHolder> {

    public LetterMessageAdapter.Callback2 callback;
    /**
     * Replaced by setPagingState when the screen owns the state; a null state turns paging off,
     * since onTopReached then returns.
     */
    public PagingState pagingState = new PagingState();

    public void setCallback(LetterMessageAdapter.Callback2 callback) {
        this.callback = callback;
    }

    public void setPagingState(PagingState pagingState) {
        this.pagingState = pagingState;
    }

    /**
     * The top of the list is in view: the next page is asked for once, while older messages may
     * remain and no page is loading. The screen clears loading when its page has arrived.
     */
    public void onTopReached() {
        // A missing callback or state, no more pages, or a page in flight makes this a no-op.
        if (callback == null || pagingState == null || !pagingState.canLoadMore || pagingState.loading) {
            return;
        }
        // Set before the callback, so a second call, e.g. the row bound again, doesn't ask for the
        // same page twice.
        pagingState.loading = true;
        callback.onChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Built in code: a full-width, wrap-height frame with a 24 dp spinner centered in it.
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = DensityUtils.dp2px(parent.getContext(), 24);
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        layout.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LetterTimeBinder item) {
        onTopReached();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(FrameLayout itemView) {
            super(itemView);
        }
    }
}
