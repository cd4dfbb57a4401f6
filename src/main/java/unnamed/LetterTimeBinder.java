package unnamed;

/**
 * Row of the chat list standing for the older messages not loaded yet (drawn by LetterViewPool as
 * a small spinner). The chat screens page by scrolling instead and don't insert it.
 */
public class LetterTimeBinder {
}
