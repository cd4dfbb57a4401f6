/*
 * Abstract base type that joins ResourceReadyListener, LoadErrorListener and StreamDecoderRegistry
 * and adds nothing of its own.
 */
package unnamed;

public abstract class BaseLoadListener
        implements ResourceReadyListener, LoadErrorListener, StreamDecoderRegistry {
}
