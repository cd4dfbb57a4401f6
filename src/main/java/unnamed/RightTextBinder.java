/*
 * Reuses LeftTextBinder's binding, marking the message as the user's own and swapping in the
 * right-hand text layout.
 */
package unnamed;

import com.weitu666.weitu.R;

/**
 * Text message (type 1) sent by the logged-in user.
 */
public class RightTextBinder extends LeftTextBinder {

    @Override
    public boolean isSelfMessage() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.list_item_letter_text_right;
    }
}
