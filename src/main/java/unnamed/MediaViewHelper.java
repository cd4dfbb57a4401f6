/*
 * Adds only a reference to the card's RecyclerView; every decorator behaviour comes unchanged from
 * YingSiBaseDecorator, built with the given activity and delegate.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Media part of the feed card. The pager, its size and playback are bound by YingSiMainDelegate
 * itself, so this part keeps the base behaviour.
 */
public class MediaViewHelper extends YingSiBaseDecorator {

    public final RecyclerView recyclerView;

    public MediaViewHelper(Activity activity, YingSiMainDelegate delegate, RecyclerView recyclerView) {
        super(activity, delegate);
        this.recyclerView = recyclerView;
    }
}
