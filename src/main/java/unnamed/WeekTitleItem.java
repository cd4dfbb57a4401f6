/*
 * Carries one title string, set by the constructor but left public and mutable.
 */
package unnamed;

/**
 * The title row of one week in the super story list.
 */
public class WeekTitleItem {

    public String title;

    public WeekTitleItem(String title) {
        this.title = title;
    }
}
