/*
 * Plain data holder whose public fields are set and read directly.
 */
package unnamed;

/**
 * One picture tab of the older found page: its picture and title.
 */
public class FoundTab {
    public String imageUrl;
    public String title;
}
