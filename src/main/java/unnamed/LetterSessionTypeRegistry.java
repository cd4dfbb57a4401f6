/*
 * Registers four item classes with their view binders in the constructor: section headers, letter
 * sessions, recommended users and the add-friend search row. The list can then show a mixed list
 * of these types.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.letter.LetterSession;
import com.bramelix.yingsi.ui.activitys.letter.adapter.sessionlist.LetterSessionItemViewBinder;
import com.bramelix.yingsi.ui.activitys.letter.adapter.sessionlist.RecommendUserItemViewBinder;

public class LetterSessionTypeRegistry extends LoadMoreAdapter {
    public LetterSessionTypeRegistry() {
        this.register(LetterSessionSection.class, new LetterSectionItemViewBinder());
        this.register(LetterSession.class, new LetterSessionItemViewBinder());
        this.register(FoundRecommendUserEntity.class, new RecommendUserItemViewBinder());
        this.register(AddFriendItem.class, new LetterSearchItemViewBinder());
    }
}
