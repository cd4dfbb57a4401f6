/*
 * Downloads a page with the shared OkHttp client and delivers its body text to a ResultCallback2.
 * Every result goes through AppUtils.post, so the callback never runs on the network thread. load
 * fetches the privacy page; fetch works for any URL.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.TextEntity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the HTML of the pages named in the system config (privacy policy, user agreement) and
 * hands it over as a TextEntity on the main thread: onSuccess(HTTP code, "", page) for a 2xx
 * reply, onError otherwise (also when the config names no page).
 */
public class ProtocolLoader {

    /**
     * The privacy policy (SystemConfigSp.getUrlPrivacy).
     */
    public static void load(ResultCallback2<TextEntity> callback) {
        fetch(SystemConfigSp.getInstance().getUrlPrivacy(), callback);
    }

    public static void fetch(String url, final ResultCallback2<TextEntity> callback) {
        if (TextUtils.isEmpty(url)) {
            // Posted rather than called directly, so even this early failure reaches the callback
            // the same way a network failure does.
            AppUtils.post(() -> callback.onError(new IOException("no page url in the system config")));
            return;
        }
        Request request = new Request.Builder().url(url).get().build();
        OkHttpHolder.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppUtils.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx reply becomes an IOException naming the code, e.g. "HTTP 404".
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("HTTP " + response.code());
                        AppUtils.post(() -> callback.onError(e));
                        return;
                    }
                    TextEntity page = new TextEntity();
                    // The body is read here on OkHttp's thread before the hand-off, because it
                    // cannot be read once the response is closed.
                    page.text = response.body().string();
                    // Copied into a local because the posted lambda needs an effectively final
                    // value.
                    int code = response.code();
                    AppUtils.post(() -> callback.onSuccess(code, "", page));
                } finally {
                    // Closing in finally releases the connection on both the error path and the
                    // success path.
                    response.close();
                }
            }
        });
    }
}
