/*
 * Inflates the section header layout once per holder, and on each bind only sets the title text
 * from the LetterSessionSection.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weitu666.weitu.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Draws a LetterSessionSection: its title on a gray header row.
 */
public class LetterSectionItemViewBinder extends ItemViewBinder<LetterSessionSection, LetterSectionItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.list_item_letter_session_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LetterSessionSection item) {
        // A null title leaves the TextView empty.
        holder.title.setText(item.title);
    }

    /**
     * Looks up the title view once, so a bind costs a single setText.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
