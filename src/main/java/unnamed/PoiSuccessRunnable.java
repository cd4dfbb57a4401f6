/*
 * Delivers a finished result list to the search callback's onSuccess with code 0 and an empty
 * message.
 */
package unnamed;

import java.util.List;

public class PoiSuccessRunnable implements Runnable {
    public final PoiSearchCallback owner;
    public final List results;

    public PoiSuccessRunnable(PoiSearchCallback owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(0, "", results);
    }
}
