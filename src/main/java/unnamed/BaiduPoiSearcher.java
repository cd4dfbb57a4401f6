/*
 * Searches for places near a given location through an HTTP place-search endpoint and hands the
 * results to a caller's callback. searchPlaces puts the parameters in a fixed order and builds the
 * query string with buildQueryString. It then computes a signature over the path plus that query
 * and enqueues an OkHttp request, whose response PoiSearchCallback turns into callback calls on
 * the main thread. The only error reported from here is an encoding failure while the request is
 * built, and it is also posted to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.publish.LocalLocation;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.jni.CertificationProvider;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class BaiduPoiSearcher implements LocationSearchService {

    /**
     * Joins entries in map iteration order as key=value pairs separated by '&', URL-encoding only
     * the values as UTF-8. Keys go in as they are, and every value must be a String or the cast
     * fails. For example {query: "a b", page_num: "0"} gives "query=a+b&page_num=0", and an empty
     * map gives an empty string.
     */
    public final String buildQueryString(final Map<?, ?> params) throws UnsupportedEncodingException {
        StringBuffer query = new StringBuffer();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            query.append(entry.getKey() + "=");
            query.append(URLEncoder.encode((String) entry.getValue(), "UTF-8") + "&");
        }

        // Every pair is followed by '&', so a surplus separator ends the text whenever an entry
        // was added; the length check keeps an empty map from deleting at index -1.
        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }

    @Override
    public void searchPlaces(LocalLocation currentLocation, String keyword, int pageSize, int page, final ResultCallback2<List<LocationBo>> callback) {
        // Six fixed decimals with US symbols keep '.' as the separator whatever the device locale,
        // so 39.9 and 116.4 become "39.900000,116.400000".
        DecimalFormat format = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
        String latlng = String.format("%s,%s", format.format(currentLocation.getLat()), format.format(currentLocation.getLng()));
        // LinkedHashMap keeps insertion order, so the query string that is signed and the one sent
        // in the URL list the parameters identically.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("ak", "YOUR_BAIDU_AK");
        // A null or empty keyword falls back to a fixed '$'-separated query.
        if (TextUtils.isEmpty(keyword)) {
            keyword = "POI$房地产$文化传媒$教育培训$旅游景点$购物$酒店$美食$运动健身$自然地物";
        }
        paramsMap.put("query", keyword);
        paramsMap.put("location", latlng);
        paramsMap.put("radius", "3000");
        paramsMap.put("page_size", String.valueOf(pageSize));
        // Callers count pages from 1 while the request counts from 0, so page 1 is sent as "0".
        paramsMap.put("page_num", String.valueOf(page - 1));
        // Seconds since the epoch, truncated by the integer division.
        paramsMap.put("timestamp", System.currentTimeMillis() / 1000 + "");
        paramsMap.put("output", "json");

        try {
            String queryString = buildQueryString(paramsMap);
            String tempStr = "/place/v2/search?" + queryString;
            // The whole path and query is encoded a second time, so separators and existing
            // escapes are escaped too: "a=x+y" becomes "a%3Dx%2By".
            tempStr = URLEncoder.encode(new String(tempStr), "UTF-8");
            Logger.log("tempStr: " + tempStr);
            // The host from InstallSp must end with '/' because the path is appended without one.
            // The URL carries the once-encoded query plus the sn value computed from the
            // twice-encoded string.
            String url = InstallSp.getInstance().getPoiHostUrl() + "place/v2/search?" + queryString + "&sn=" + CertificationProvider.md5BaiduPoi(tempStr);

            Logger.log("url: " + url);

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Call call = ApiHeaders.getHttpClient().newCall(request);
            // PoiSearchCallback handles the response on an OkHttp worker thread and posts its
            // outcomes to the main thread.
            call.enqueue(new PoiSearchCallback(this, callback));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Posting to the main looper delivers this error on the same thread as the results and
            // errors from PoiSearchCallback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }
    }
}
