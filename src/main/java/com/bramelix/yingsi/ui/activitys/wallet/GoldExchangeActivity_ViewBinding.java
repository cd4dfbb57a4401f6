/*
 * Connects GoldExchangeActivity to its layout. It assigns the recycler view and the two gold
 * labels to the activity's fields and routes clicks on the gold_rank view to onClickGoldRank.
 * unbind reverses both steps and may be called only once.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class GoldExchangeActivity_ViewBinding implements Unbinder {

    /**
     * Held so that unbind can clear the activity's fields; set to null to mark the binding as
     * cleared.
     */
    public GoldExchangeActivity target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    public View goldRankView;

    @UiThread
    public GoldExchangeActivity_ViewBinding(GoldExchangeActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception that is thrown when the view is
        // missing or has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mTotalGoldText = Utils.findRequiredViewAsType(source, R.id.total_gold, "field 'mTotalGoldText'", TextView.class);
        target.mCurGoldText = Utils.findRequiredViewAsType(source, R.id.cur_gold, "field 'mCurGoldText'", TextView.class);

        View viewR;

        goldRankView = viewR = Utils.findRequiredView(source, R.id.gold_rank, "method 'onClickGoldRank'");
        // Butterknife's debouncing listener drops a click that follows another too quickly, so a
        // double tap opens the ranking screen once.
        viewR.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGoldRank();

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldExchangeActivity target = this.target;
        // A second call fails, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTotalGoldText = null;
        target.mCurGoldText = null;

        goldRankView.setOnClickListener(null);
        goldRankView = null;
    }
}
