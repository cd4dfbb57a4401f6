/*
 * Leaves the binding to LetterUserCardItemViewBinder and supplies the two choices that differ by
 * side: isLeftAligned decides isSelfMessage, and getLayoutRes picks the content layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.ui.activitys.letter.adapter.LetterUserCardItemViewBinder;

/**
 * User card message (type 21): someone's avatar and name, a tap opens their profile. The side
 * decides the frame and the card's layout.
 */
public abstract class LetterInfoItem extends LetterUserCardItemViewBinder {

    /**
     * True for cards of the other side.
     */
    public abstract boolean isLeftAligned();

    public abstract int getLayoutRes();

    @Override
    public boolean isSelfMessage() {
        // Left-aligned cards are the other side's, so self is simply the negation.
        return !isLeftAligned();
    }

    @Override
    public BaseViewHolder2 createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with the parent's layout params but not attached to it.
        View itemView = inflater.inflate(getLayoutRes(), parent, false);
        return new ViewHolder(itemView);
    }
}
