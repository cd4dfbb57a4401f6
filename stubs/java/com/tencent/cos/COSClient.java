/** Stand-in for the legacy Tencent COS SDK's COSClient (not served by the registry): uploads a file by HTTP POST to the upload address the server issued. */
package com.tencent.cos;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The upload protocol (also in /work/tools/endpoints.tsv, row "cos upload"): POST to the end point
 * set in {@link COSConfig} (the server's own cos/upload address) with the file bytes as the body,
 * the query parameters path (the cos path), bucket and insertOnly, and the signature in the
 * Authorization header. The reply is {"code":0,"message":"...","data":{"access_url":"..."}}; the
 * file is then served back at access_url.
 */
public class COSClient {

    /** Result code for a failure on this side (no end point, no file, no connection). */
    private static final int CODE_CLIENT_ERROR = -1;

    private static final int PROGRESS_STEP = 64 * 1024;

    private final Context context;
    private final String appId;
    private final COSConfig config;
    private final String persistenceId;

    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
        this.context = context;
        // appId and persistenceId are stored but never read in this stub, so the upload goes to
        // the configured end point alone; the SDK's client uses the appId to address its requests.
        this.appId = appId;
        this.config = config;
        this.persistenceId = persistenceId;
    }

    /**
     * Uploads synchronously, retrying a failed connection up to the configured retry count, and
     * reports progress and the outcome to the request's listener as well as in the result.
     */
    public PutObjectResult putObject(PutObjectRequest request) {
        PutObjectResult result = new PutObjectResult();
        IUploadTaskListener listener = request.getListener();
        String endPoint = config.getEndPoint();
        File file = request.getSrcPath() == null ? null : new File(request.getSrcPath());
        if (TextUtils.isEmpty(endPoint) || !(endPoint.startsWith("http://") || endPoint.startsWith("https://"))) {
            fail(result, "no upload address: " + endPoint);
        } else if (file == null || !file.isFile()) {
            fail(result, "file not found: " + request.getSrcPath());
        } else {
            for (int attempt = 0; attempt <= config.getMaxRetryCount(); attempt++) {
                try {
                    upload(endPoint, request, file, result, listener);
                    break;
                } catch (IOException e) {
                    fail(result, "upload failed: " + e.getMessage());
                }
            }
        }
        if (listener != null) {
            if (result.code == 0) {
                listener.onSuccess(request, result);
            } else {
                listener.onFailed(request, result);
            }
        }
        return result;
    }

    private void upload(String endPoint, PutObjectRequest request, File file, PutObjectResult result,
                        IUploadTaskListener listener) throws IOException {
        Uri.Builder uri = Uri.parse(endPoint).buildUpon()
                .appendQueryParameter("path", request.getCosPath() == null ? "" : request.getCosPath())
                .appendQueryParameter("bucket", request.getBucket() == null ? "" : request.getBucket())
                .appendQueryParameter("insertOnly", request.getInsertOnly() == null ? "1" : request.getInsertOnly());
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            long total = file.length();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(config.getConnectionTimeout());
            connection.setReadTimeout(config.getSocketTimeout());
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (request.getSign() != null) {
                connection.setRequestProperty("Authorization", request.getSign());
            }
            byte[] buffer = new byte[8 * 1024];
            long sent = 0;
            long lastReported = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null && (sent - lastReported >= PROGRESS_STEP || sent == total)) {
                        lastReported = sent;
                        listener.onProgress(request, sent, total);
                    }
                }
            }
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = body == null ? "" : readAll(body);
            if (status < 200 || status >= 300) {
                fail(result, "HTTP " + status + ": " + text);
                return;
            }
            try {
                JSONObject json = new JSONObject(text);
                result.code = json.optInt("code", CODE_CLIENT_ERROR);
                result.msg = json.optString("message", "");
                JSONObject data = json.optJSONObject("data");
                result.access_url = data == null ? null : data.optString("access_url", null);
            } catch (org.json.JSONException e) {
                fail(result, "bad reply: " + text);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void fail(PutObjectResult result, String message) {
        result.code = CODE_CLIENT_ERROR;
        result.msg = message;
        result.access_url = null;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
