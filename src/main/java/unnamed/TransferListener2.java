package unnamed;

/**
 *  Transfer progress
 */
public interface TransferListener2 {
    void onStart();

    void onProgress(long bytesRead);

    void onError(Exception e);

    /**
     * Checks whether a failed transfer should be retried.
     *
     * @param e the error object
     * @return true if it should be retried
     */
    boolean shouldRetry(Exception e);

    void onRetry(Exception e, long newStartPos);

    void onChunk(ChunkInfo c, long millisecs, long bandwidth);
}
