/*
 * Builds the header map from the stored login, user and device values, and lazily creates two
 * OkHttp clients: one whose interceptor adds that map to every request, and a bare one. The
 * interceptor calls getHeaders for each request, so a new token or uid applies to the next request
 * without rebuilding the client.
 */
package unnamed;

import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The headers every request to the app's server carries (login token, uid, device id, app
 * version, platform) and the shared OkHttp clients.
 */
public class ApiHeaders {

    /**
     * Public and filled on first use by getOkHttpClient; assigning it directly makes the getter
     * return that client instead.
     */
    public static OkHttpClient okHttpClient;

    public static OkHttpClient httpClient;

    /**
     * Sorted by name; the web bridge hands the same map to H5 pages.
     */
    public static TreeMap<String, String> getHeaders() {
        TreeMap<String, String> headers = new TreeMap<>();
        String token = LoginSp.getInstance().getToken();
        // A null token is sent as an empty string, since OkHttp rejects null header values; the
        // device id gets the same treatment below.
        headers.put("token", token == null ? "" : token);
        headers.put("uid", String.valueOf(UserInfoSp.getInstance().getUid()));
        String devId = DeviceUuid.getDeviceUUID();
        headers.put("devId", devId == null ? "" : devId);
        headers.put("versionNum", String.valueOf(UpdateManager.getCurrentVersionCode()));
        headers.put("platform", "android");
        return headers;
    }

    /**
     * Client for the app's server: adds the common headers to each request.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Synchronized, so two threads calling at once cannot each build a client.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                                // header() replaces any header of the same name the request
                                // already had, so these values take precedence.
                                builder.header(header.getKey(), header.getValue());
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Client for outside services, which get none of the app's headers.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // A separate client with its own connection pool and none of the interceptors above.
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
