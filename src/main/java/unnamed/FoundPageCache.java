/*
 * Holds one found-page result in a static field. loadFoundPage either answers from that field or
 * fetches through WeiTuApi and stores the reply. prefetch fills the field when it is empty; on
 * error it queues message 0, and the handler calls prefetch again after five seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bramelix.yingsi.core.bo.FoundPageData;

public class FoundPageCache {
    /**
     * Created without a Looper, so it binds to the thread that first loads this class. Any message
     * it receives, whatever its what value, runs prefetch.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            prefetch();
        }
    };

    public static FoundPageData cachedPage;

    public static Handler getHandler() {
        return handler;
    }

    public static FoundPageData cachePage(FoundPageData data) {
        cachedPage = data;
        return data;
    }

    public static void loadFoundPage(boolean isUpdate, final ResultCallback2<FoundPageData> resultCallback) {
        final FoundPageData data = cachedPage;
        // The cache answers only when isUpdate is true; a false call always goes to the network,
        // which is why prefetch passes false.
        if (isUpdate && data != null) {
            resultCallback.onSuccess(0, "", data);
        } else {
            WeiTuApi.getFoundPage(isUpdate, new ResultCallback2<FoundPageData>() {
                @Override
                public void onSuccess(int i, String msg, FoundPageData foundPageData) {
                    // A null reply is stored too, which empties the cache so a later prefetch
                    // fetches again.
                    cachePage(foundPageData);

                    if (foundPageData != null) {
                        foundPageData.getWeekData();
                    }

                    if (resultCallback != null) {
                        resultCallback.onSuccess(i, msg, foundPageData);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (resultCallback != null) {
                        resultCallback.onError(throwable);
                    }
                }
            });
        }
    }

    public static void prefetch() {
        if (cachedPage != null) {
            return;
        }

        loadFoundPage(false, new ResultCallback2<FoundPageData>() {
            @Override
            public void onSuccess(int i, String msg, FoundPageData foundPageData) {
                cachePage(foundPageData);
            }

            @Override
            public void onError(Throwable throwable) {
                // Retry the prefetch after a delay.
                getHandler().removeMessages(0);
                // Removing message 0 first keeps only one retry queued when several failures
                // overlap.
                getHandler().sendEmptyMessageDelayed(0, 5000);
            }
        });
    }
}
