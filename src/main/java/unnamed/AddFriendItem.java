package unnamed;

/**
 * The pinned first row of the letter session list: the entry to the user search for starting a
 * chat (drawn by LetterSearchItemViewBinder). It carries no data.
 */
public class AddFriendItem {
}
