/*
 * Describes adding or deleting a comment on an item identified by cId, cmId and cmtId, tagged with
 * one of three page codes. Both shorter constructors fill in defaults and delegate to the full
 * one.
 */
package com.bramelix.yingsi.core.events.ys;

import java.util.ArrayList;
import java.util.List;

public class AddDeleteYsCommentEvent {
    public static final int PAGE_1 = 1;
    public static final int PAGE_2= 2;

    public static final int PAGE_3= 3;

    public final int page;
    public final int type;
    public final int changeCount;
    public final List<Long> cmtIdListDelete;
    public final long cId;
    public final long cmId;
    public final long cmtId;


    public final String content;
    public final long firstTime;


    public AddDeleteYsCommentEvent(int page, int type, int changeCount, List<Long> cmtIdListDelete, long cId, long cmId, long cmtId) {
        // Form that takes a delete id list: content is null and firstTime is -1.
        this(page, type, changeCount, cmtIdListDelete, cId, cmId, cmtId, null, -1);
    }

    public AddDeleteYsCommentEvent(int page, int type, int changeCount, long cId, long cmId, long cmtId, String content, long firstTime) {
        // Form that takes content: the delete list is a new empty ArrayList, so this path never
        // leaves cmtIdListDelete null.
        this(page, type, changeCount, new ArrayList<Long>(), cId, cmId, cmtId, content, firstTime);
    }

    public AddDeleteYsCommentEvent(int page, int type, int changeCount, List<Long> cmtIdListDelete, long cId, long cmId, long cmtId, String content, long firstTime) {
        this.page = page;
        this.type = type;
        this.changeCount = changeCount;
        // The list is stored by reference, not copied, so later changes to the caller's list show
        // through here.
        this.cmtIdListDelete = cmtIdListDelete;
        this.cId = cId;
        this.cmId = cmId;
        this.cmtId = cmtId;
        this.content = content;
        this.firstTime = firstTime;
    }
}
