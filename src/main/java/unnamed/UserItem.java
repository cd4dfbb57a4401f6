package unnamed;

/**
 * A related user's name highlighted in a notice text (NewsNoticesEntity.namePovideStyleDataList).
 */
public class UserItem extends NameStyle {
}
