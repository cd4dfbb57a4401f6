/*
 * Puts the user card in the other side's frame with the left-hand card layout.
 */
package unnamed;

import com.weitu666.weitu.R;

/**
 * User card message of the other side.
 */
public class LetterInfoLeftItem extends LetterInfoItem {

    @Override
    public boolean isLeftAligned() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_letter_user_card_left;
    }
}
