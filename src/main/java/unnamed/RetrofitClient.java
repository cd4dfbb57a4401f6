/*
 * Builds the shared Retrofit on first use and keeps it in a static field; the host URL and the
 * OkHttp client from ApiHeaders are read once, at that moment.
 */
package unnamed;

import com.bramelix.yingsi.core.sp.InstallSp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the host setting (InstallSp.getHostUrl, ending
 * with "/"); replies are read with Gson and calls are returned as Observables that run on the
 * thread that subscribes.
 */
public class RetrofitClient {

    public static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        // Synchronized, so concurrent first calls build only one instance; a host changed
        // afterwards does not reach the cached instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(InstallSp.getInstance().getHostUrl())
                    .client(ApiHeaders.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
