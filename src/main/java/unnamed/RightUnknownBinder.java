/*
 * Reuses LeftUnknownBinder's binding, marking the message as the user's own and using the same
 * right-hand text layout as RightTextBinder.
 */
package unnamed;

import com.weitu666.weitu.R;

/**
 * Own message whose type this version can't show: its fallback text (noText).
 */
public class RightUnknownBinder extends LeftUnknownBinder {

    @Override
    public boolean isSelfMessage() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.list_item_letter_text_right;
    }
}
