/*
 * Catches only IndexOutOfBoundsException from LinearLayoutManager's child layout. Other exceptions
 * and all other layout calls pass through unchanged.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that survives the adapter changing while a layout is running:
 * RecyclerView then throws IndexOutOfBoundsException ("Inconsistency detected"), which is dropped
 * here and fixed by the next layout pass.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        // Only the context constructor exists, which gives LinearLayoutManager's default vertical,
        // non-reversed layout. XML attributes and other orientations cannot be set.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Dropped: the next layout pass uses the adapter's current data.
        }
    }
}
