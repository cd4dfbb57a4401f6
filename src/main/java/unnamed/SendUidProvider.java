/*
 * Implemented by screens that can name the sender of the work they show.
 */
package unnamed;

/**
 * A page showing someone's work: gives the uid of the user who sent it (0 when unknown).
 */
public interface SendUidProvider {
    long getSendUid();
}
