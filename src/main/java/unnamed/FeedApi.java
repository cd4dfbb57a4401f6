package unnamed;

/**
 * Retrofit service for the feed endpoints. The app calls none of them, so it declares no method.
 */
public interface FeedApi {
}
