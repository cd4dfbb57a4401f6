package unnamed;

/**
 * Marker strings placed in text and later replaced by an image span.
 */
public class Symbols {

    /** Stands where a face-title image goes, e.g. "+TITLE+ Ann". */
    public static final String IMAGE_PLACEHOLDER = "+TITLE+";
}
