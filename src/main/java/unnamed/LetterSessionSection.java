/*
 * Immutable header item holding only a title, drawn by LetterSectionItemViewBinder.
 */
package unnamed;

/**
 * A section header row of the letter session list, e.g. "推荐好友" above the recommended users.
 */
public class LetterSessionSection {

    public final String title;

    public LetterSessionSection(String title) {
        this.title = title;
    }
}
