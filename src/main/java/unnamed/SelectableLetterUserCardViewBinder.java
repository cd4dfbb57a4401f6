package unnamed;

import com.bramelix.yingsi.ui.activitys.letter.adapter.LetterUserCardItemViewBinder;

/**
 * Same card binding as its parent, for cards sent by the logged-in user.
 */
public class SelectableLetterUserCardViewBinder extends LetterUserCardItemViewBinder {

    @Override
    public boolean isSelfMessage() {
        return true;
    }
}
