/*
 * Gives each card part the hosting activity and the delegate, and routes item lookups through the
 * delegate, so parts deal in feed positions and posts rather than raw rows. Every bind hook is
 * empty by default.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A part of the feed card that YingSiMainDelegate binds besides its own views. The delegate calls
 * onBindHolder when a row is bound, bindItem for the row's post and bindPageState when the post's
 * media page changes; a part overrides what it binds.
 */
public abstract class YingSiBaseDecorator {

    public final Activity activity;
    public final YingSiMainDelegate delegate;

    public YingSiBaseDecorator(Activity activity, YingSiMainDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /**
     * Position of the post in the feed list, -1 when it is not there.
     */
    public int indexOfItem(YingSiMainEntity item) {
        return delegate.indexOfItem(item);
    }

    /**
     * The post at this position, or null for another kind of row or a position outside the list.
     */
    public YingSiMainEntity getItem(int position) {
        return delegate.asMainEntity(delegate.getItem(position));
    }

    public void onBindHolder(BaseViewHolder holder) {
    }

    public void bindItem(BaseViewHolder holder, YingSiMainEntity item) {
        // Looks the position up through the delegate on each call and hands it to the
        // three-argument form, so a part overriding only that form still gets a position (-1 when
        // absent).
        bindItem(holder, item, indexOfItem(item));
    }

    public void bindItem(BaseViewHolder holder, YingSiMainEntity item, int position) {
    }

    public void bindPageState(BaseViewHolder holder, YingSiMainEntity item, int position) {
    }
}
