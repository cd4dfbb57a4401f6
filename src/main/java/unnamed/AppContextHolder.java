/*
 * Hands out whatever RetrofitClient.getRetrofit returns, looked up again on each call.
 */
package unnamed;

import retrofit2.Retrofit;

/**
 * Holds app-wide objects for screens that need them directly.
 */
public class AppContextHolder {

    public static Retrofit getRetrofit() {
        return RetrofitClient.getRetrofit();
    }
}
