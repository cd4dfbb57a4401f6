/*
 * Binds LetterUserReportActivity's content input, counter and image grid to its fields, and routes
 * taps on the submit button to onClickSubmit. unbind reverses all of this and may be called only
 * once.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class LetterUserReportActivity_ViewBinding implements Unbinder {

    public LetterUserReportActivity target;
    public View submitView;

    @UiThread
    public LetterUserReportActivity_ViewBinding(LetterUserReportActivity target, View source) {
        this.target = target;

        target.mInputContentView = Utils.findRequiredViewAsType(source, R.id.content, "field \'mInputContentView\'", EditText.class);
        target.mInputNumView = Utils.findRequiredViewAsType(source, R.id.content_input_num, "field \'mInputNumView\'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'mRecyclerView\'", CustomRecyclerView.class);

        // The submit view is kept in a field so unbind can remove its listener. If the id is
        // missing, the description names the method in the error.
        submitView = Utils.findRequiredView(source, R.id.submit_report, "method \'onClickSubmit\'");
        // DebouncingOnClickListener drops a click that arrives right after the previous one, in
        // addition to the activity's own fast-click check.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSubmit(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LetterUserReportActivity target = this.target;
        // Calling unbind again throws, because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputContentView = null;
        target.mInputNumView = null;
        target.mRecyclerView = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // activity through the anonymous listener.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
