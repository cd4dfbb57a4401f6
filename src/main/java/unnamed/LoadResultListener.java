/*
 * Two callbacks: success carries the resource handle, failure carries the LoadJob, and both name
 * the request.
 */
package unnamed;

/**
 * Receives a load's outcome: the ready resource or the failed job, each with its SourceKey.
 */
public interface LoadResultListener {
    void onResourceReady(SourceKey request, ResourceHandle<?> resource);

    void onLoadFailed(LoadJob job, SourceKey request);
}
