/*
 * Implementations own the JSON layout; callers only get the RetryRequest back.
 */
package unnamed;

/**
 * Turns the JSON reply of the version check into an update description.
 */
public interface MediaSourceFactory {

    RetryRequest parse(String json);
}
