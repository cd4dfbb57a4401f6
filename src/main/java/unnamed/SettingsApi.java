package unnamed;

/**
 * Retrofit service for the settings endpoints. The app calls none of them, so it declares no method.
 */
public interface SettingsApi {
}
