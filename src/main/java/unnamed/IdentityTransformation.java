/*
 * Converter that hands back the given resource supplier unchanged. One shared instance can serve
 * every type, because transform never reads or builds a Z value.
 */
package unnamed;

public class IdentityTransformation<Z> implements ResourceConverter<Z, Z> {
    public static final IdentityTransformation<?> IDENTITY = new IdentityTransformation();

    public IdentityTransformation() {
    }

    public static <Z> ResourceConverter<Z, Z> get() {
        return (ResourceConverter<Z, Z>) IDENTITY;
    }

    @Override
    public ResourceSupplier<Z> transform(ResourceSupplier<Z> resource) {
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
