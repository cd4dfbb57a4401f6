/*
 * Reports an empty result list to the search callback, with code 0 and an empty message.
 */
package unnamed;

import java.util.ArrayList;

public class EmptyResultRunnable implements Runnable {

    public final PoiSearchCallback owner;

    public EmptyResultRunnable(PoiSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(0, "", new ArrayList());
    }
}
