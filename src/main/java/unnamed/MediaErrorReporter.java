/*
 * Listens to Glide bitmap loads. When a load fails with a message starting with "Request failed"
 * and a number of 400 or above, it reports the url through WeiTuApi. Two static sets, shared by
 * every instance, stop a url from being reported while a report is in flight or after one has
 * succeeded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaErrorReporter implements RequestListener<String, Bitmap> {
    //正在上报的url
    public static final Set<String> reportingUrls = new HashSet<>();

    //上报过的url
    public static final Set<String> failedUrls = new HashSet<>();

    public String url;

    public MediaErrorReporter(String url) {
        this.url = url;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false leaves Glide to handle the result as usual; onException does the same on
        // every path.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        if (null == e) {
            return false;
        }

        String message = e.getMessage();
        Logger.d("error message: " + message);
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        if (message.startsWith("Request failed")) {
            int errorCode = parseErrorCode(message);
            Logger.d("error code: " + errorCode);
            /**
             * 404: Not Found
             * 403: Forbidden
             */
            if (errorCode >= 400) {
                reportMediaError();
            }
        }

        return false;
    }

    public final int parseErrorCode(String content) {
        // Takes the first run of digits, so "Request failed 404" gives 404. A message with no
        // digits gives 0, which is not reported.
        Pattern pattern = Pattern.compile("(\\d+)");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return Integer.parseInt(matcher.group(0));
        }

        return 0;
    }

    public final void reportMediaError() {
        if (reportingUrls.contains(url) || failedUrls.contains(url)) {
            return;
        }


        reportingUrls.add(url);

        Logger.d("reportMediaError: " + url);
        WeiTuApi.reportUrl(url, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // After a successful report the url moves to failedUrls, which blocks any later
                // report of it.
                reportingUrls.remove(url);
                failedUrls.add(url);
            }

            @Override
            public void onFailure(Throwable e) {
                //将正在上报的集合中移除url，使其下次可以重新上报
                reportingUrls.remove(url);
            }

        });
    }

}
