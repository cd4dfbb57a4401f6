/*
 * Receives the OkHttp outcome of a place search and converts it into calls on a ResultCallback2,
 * posted to the main looper. A network failure forwards the IOException. A response with status 0
 * yields either a list of LocationBo or an empty list. A nonzero status yields an error carrying
 * the code, and malformed JSON yields the JSONException. Each case goes through its own small
 * Runnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiSearchCallback implements Callback {

    /**
     * The caller's callback; the posted Runnables reach it through this field.
     */
    public final ResultCallback2 callback;

    public PoiSearchCallback(BaiduPoiSearcher owner, ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Logger.log("onFailure: " + e.getMessage());
        // An unreachable place search is reported like any other error, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reads the whole body as text; an IOException here leaves onResponse without posting
        // anything to the callback.
        final String resultText = response.body().string();
        try {
            final JSONObject jsonObject = new JSONObject(resultText);
            final int status = jsonObject.getInt("status");
            // Only status 0 is parsed; any other value goes to ErrorCodeRunnable with the number.
            if (status == 0) {
                final JSONArray results = jsonObject.getJSONArray("results");
                final int size = results.length();
                if (size > 0) {
                    final List list = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        // Every key read below is required. A missing name, address, location,
                        // city, province or area throws JSONException, which drops the whole page
                        // and reports the exception instead of skipping that item.
                        JSONObject jobj = results.getJSONObject(i);
                        String title = jobj.getString("name");
                        String addr = jobj.getString("address");
                        JSONObject locObj = jobj.getJSONObject("location");
                        double lat = locObj.getDouble("lat");
                        double lng = locObj.getDouble("lng");
                        String city = jobj.getString("city");
                        String region = jobj.getString("province");
                        String district = jobj.getString("area");
                        LocationBo locationBo = new LocationBo(lat, lng, title, addr);
                        // The search names no street, so street stays null.
                        locationBo.setProvince(region);
                        locationBo.setCity(city);
                        locationBo.setDistrict(district);
                        list.add(locationBo);
                    }

                    // The list is built off the main thread and handed over only once complete.
                    new Handler(Looper.getMainLooper()).post(new PoiSuccessRunnable(this, list));
                } else {
                    new Handler(Looper.getMainLooper()).post(new EmptyResultRunnable(this));
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ErrorCodeRunnable(this, status));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new JsonErrorRunnable(this, e));
        }
    }
}
