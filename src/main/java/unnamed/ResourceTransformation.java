/*
 * Transforms a resource to a given output size, identified by a string id.
 */
package unnamed;

public interface ResourceTransformation<T> {
    // 转换资源
    public ResourceSupplier<T> transform(ResourceSupplier<T> resource, int outWidth, int outHeight);

    // 转换的唯一性标识符
    public String getId();
}
