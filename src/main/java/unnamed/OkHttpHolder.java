/*
 * Lazily builds one shared OkHttpClient limited to HTTP/1.1 with 60-second connect and read
 * timeouts; getClient is synchronized, so concurrent first calls still create just one client.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class OkHttpHolder {
    public static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    // 支持HTTP1.1
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
