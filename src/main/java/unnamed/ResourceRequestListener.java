/*
 * Callbacks for a load's failure or its ready resource; each one returns a boolean to its caller.
 */
package unnamed;

public interface ResourceRequestListener<T, R> {
    boolean onLoadFailed(Exception e, T model, Target<R> target, boolean isFirst);

    boolean onResourceReady(R resource, T model, Target<R> target, boolean fromCache, boolean isFirst);
}
