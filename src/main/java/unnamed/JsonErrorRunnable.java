/*
 * Passes a JSONException from parsing a response, unchanged, to the search callback's onError on
 * the thread that runs it.
 */
package unnamed;

import org.json.JSONException;

public class JsonErrorRunnable implements Runnable {
    public final PoiSearchCallback owner;
    public final JSONException exception;

    public JsonErrorRunnable(PoiSearchCallback owner, JSONException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        owner.callback.onError(exception);
    }
}
