/*
 * Builds a new FetchRequest on each call by passing all ten arguments straight through, without
 * checks or defaults.
 */
package unnamed;

public class LoaderFactory {
    public FetchRequest createEntry(
            String key,
            SourceKey signature,
            int width,
            int height,
            ResourceDecoder2 cache,
            ResourceDecoder2 source,
            ResourceTransformation transformations,
            CacheStrategy decodeJob,
            RequestOptions callbacks,
            RequestListener executor) {
        // Arguments follow the FetchRequest constructor by position; cache and source share the
        // type ResourceDecoder2, so swapping them would still compile.
        return new FetchRequest(
                key,
                signature,
                width,
                height,
                cache,
                source,
                transformations,
                decodeJob,
                callbacks,
                executor);
    }
}
