/*
 * One call delivers the whole ImageVideoSelection of found media.
 */
package unnamed;

/**
 * Receives the images and videos found on the device, on the main thread.
 */
public interface LoadCallback {
    void onImagesLoaded(ImageVideoSelection items);
}
