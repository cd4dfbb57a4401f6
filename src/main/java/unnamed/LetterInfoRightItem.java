/*
 * Right-aligned variant of the letter info list item, using its own right-side layout.
 */
package unnamed;

import com.weitu666.weitu.R;

public class LetterInfoRightItem extends LetterInfoItem {

    @Override public boolean isLeftAligned() {
        return false;
    }

    @Override public int getLayoutRes() {
        return R.layout.list_item_letter_activity_info_right;
    }
}
