package unnamed;

/**
 * Retrofit service for the chat endpoints. The app calls none of them, so it declares no method.
 */
public interface ChatApi {
}
