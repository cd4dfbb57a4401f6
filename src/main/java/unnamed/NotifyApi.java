package unnamed;

/**
 * Retrofit service for the notification endpoints. The app calls none of them, so it declares no method.
 */
public interface NotifyApi {
}
