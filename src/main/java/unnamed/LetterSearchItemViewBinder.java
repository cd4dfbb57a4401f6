/*
 * Renders the header row of a letter search list for a multitype RecyclerView adapter; the bound
 * AddFriendItem's data is not used, and tapping the row's search area opens
 * LetterUserSearchActivity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.ui.activitys.home.LetterUserSearchActivity;
import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

public class LetterSearchItemViewBinder extends ItemViewBinder<AddFriendItem, LetterSearchItemViewBinder.HeaderViewHolder> {

    @Override
    @NonNull
    public HeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.letter_session_search_header_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, @NonNull AddFriendItem item) {
        // A new listener replaces the old one on every bind; it starts the activity with the
        // tapped view's context.
        holder.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetterUserSearchActivity.start(v.getContext());
            }
        });
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public View searchLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The search area is looked up once per holder, not on each bind.
            searchLayout = itemView.findViewById(R.id.search_layout);
        }
    }

}
