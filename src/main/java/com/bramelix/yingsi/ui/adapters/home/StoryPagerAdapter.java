/*
 * Wraps MediaPagerAdapter for a host screen. It keeps the post entity and forwards its page-key,
 * mute and page-view calls to the base class. It also turns its own three listener interfaces into
 * the base class's click and action listeners. isHostPlaying combines the busy flag from setBusy
 * with the Callback answer, so nothing can play until setCallback has been called. setData swaps
 * the entity and rebuilds the pages through notifyDataSetChanged.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;

import java.util.List;

import unnamed.ViewRecycler;

/**
 * Media pager in the header of a post's details (YingSiDetailsActivity): the card pager with the
 * details screen's listener names. Autoplay also waits while the screen marks itself busy.
 */
public class StoryPagerAdapter extends MediaPagerAdapter {

    public String bigDataKey;
    public Callback callback;
    public boolean busy;
    /**
     * Starts as the constructor's mainEntity, which the base class also receives, and only setData
     * replaces it here.
     */
    public YingSiMainEntity data;

    public interface Callback {
        /**
         * True while the details screen is in front and may play video.
         */
        boolean isOnMainThreadFlag();
    }

    public interface OnItemViewListener {
        void onItemViewShown(View view, YingSiMainMediaEntity mediaEntity);
    }

    public interface OnMediaActionListener {
        void onDoubleClick(YingSiMainMediaEntity mediaEntity, int position);

        void onSingleClick(YingSiMainMediaEntity mediaEntity, int position);

        void onMoreClick(YingSiMainMediaEntity mediaEntity, int position);
    }

    public StoryPagerAdapter(Activity activity, List<?> cardList, YingSiMainEntity mainEntity,
                             List<YingSiStoryMediaDataEntity> mediaDataList, ViewPager viewPager,
                             ViewRecycler viewCache, int itemWidth) {
        super(activity, cardList, mainEntity, mediaDataList, viewPager, viewCache, itemWidth);
        this.data = mainEntity;
    }

    @Override
    public boolean isHostPlaying() {
        // All three must hold. For example, busy false with a callback answering true gives true,
        // but a null callback or busy true gives false whatever the callback says.
        return !busy && callback != null && callback.isOnMainThreadFlag();
    }

    public void setBigDataKey(String bigDataKey) {
        this.bigDataKey = bigDataKey;
        // The key is stored here and also handed to the base class as its page key, so the field
        // and the base always get the same value.
        setPageIdentKey(bigDataKey);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setMute(boolean mute) {
        setMuted(mute);
    }

    public SparseArray<View> getItemViews() {
        return getPageViews();
    }

    /**
     * The entity after a change (e.g. a paid answer); the pages are built again.
     */
    public void setData(YingSiMainEntity data) {
        this.data = data;
        // Makes the pager ask the base adapter for its pages again.
        notifyDataSetChanged();
    }

    public void setOnItemViewListener(final OnItemViewListener listener) {
        // A null listener clears the base click listener instead of wrapping null. Otherwise every
        // base media click is passed on as onItemViewShown with the same page view and entity.
        setOnMediaClickListener(listener == null ? null : new MediaPagerAdapter.OnMediaClickListener() {
            @Override
            public void onMediaClick(View pageView, YingSiMainMediaEntity mediaEntity) {
                listener.onItemViewShown(pageView, mediaEntity);
            }
        });
    }

    public void setOnMediaActionListener(final OnMediaActionListener listener) {
        // The argument is a MediaPagerAdapter listener, so this call resolves to the base
        // overload, not back to this method. Like request maps to double click, tap to single
        // click and more request to more click, each with the index unchanged. Null clears the
        // base listener.
        setOnMediaActionListener(listener == null ? null : new MediaPagerAdapter.OnMediaActionListener() {
            @Override
            public void onLikeRequest(YingSiMainMediaEntity mediaEntity, int index) {
                listener.onDoubleClick(mediaEntity, index);
            }

            @Override
            public void onItemTap(YingSiMainMediaEntity mediaEntity, int index) {
                listener.onSingleClick(mediaEntity, index);
            }

            @Override
            public void onMoreRequest(YingSiMainMediaEntity mediaEntity, int index) {
                listener.onMoreClick(mediaEntity, index);
            }
        });
    }
}
