/*
 * Fetches the version-check response over the shared OkHttp client and returns the body as text.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The version check when no other is set: an empty JSON POST to the configured URL.
 */
public class DefaultUpdateTask extends UpdateTask {

    @Override
    public String fetchResponse(RenderersFactory entity) throws IOException {
        Request request = new Request.Builder()
                .url(entity.getUrl())
                .post(RequestBody.create(MediaType.parse("text/json"), "{}"))
                .build();
        // try-with-resources closes the response even when reading the body throws.
        try (Response response = ApiHeaders.getOkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
