/*
 * ResourceDecoder whose constructor discards its AeComposition argument; the class declares
 * nothing else.
 */
package unnamed;

public final class MediaLoaderImpl implements ResourceDecoder {

    public MediaLoaderImpl(AeComposition control) {
    }
}
