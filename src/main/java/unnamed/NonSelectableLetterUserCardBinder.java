/*
 * Reuses LetterUserCardItemViewBinder but always reports cards as not being the user's own
 * message.
 */
package unnamed;

import com.bramelix.yingsi.ui.activitys.letter.adapter.LetterUserCardItemViewBinder;

public class NonSelectableLetterUserCardBinder extends LetterUserCardItemViewBinder {

    @Override
    public boolean isSelfMessage() {
        return false;
    }
}
