/*
 * Holder whose constructor takes a source and a value and keeps neither.
 */
package unnamed;

public final class ExtractorHolder {
    public ExtractorHolder(HolderSource source, Object value) {
    }

}
