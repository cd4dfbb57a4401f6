package unnamed;

import com.bramelix.yingsi.ui.activitys.letter.adapter.LetterUserCardItemViewBinder;

/**
 * Same card binding as its parent, with items reported as selectable.
 */
public class SelectableLetterUserCardViewBinder extends LetterUserCardItemViewBinder {

    @Override
    public boolean isSelectable() {
        return true;
    }
}
