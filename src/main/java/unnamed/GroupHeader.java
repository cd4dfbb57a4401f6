/*
 * A subclass only so that the title row has its own type; it adds nothing to WeekTitleItem.
 */
package unnamed;

/**
 * A week's title row as WeekSuperStoryListActivity builds it: the group name of its stories (see
 * WeekTitleItem).
 */
public class GroupHeader extends WeekTitleItem {

    public GroupHeader(String groupName) {
        super(groupName);
    }
}
