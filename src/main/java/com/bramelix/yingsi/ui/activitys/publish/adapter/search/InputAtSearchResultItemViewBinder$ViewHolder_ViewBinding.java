/*
 * Attaches the avatar image and nickname text of an @-mention search result row to
 * InputAtSearchResultItemViewBinder.ViewHolder, and clears both on unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class InputAtSearchResultItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public InputAtSearchResultItemViewBinder.ViewHolder holder;

    @UiThread
    public InputAtSearchResultItemViewBinder$ViewHolder_ViewBinding(InputAtSearchResultItemViewBinder.ViewHolder target,
                                                                    View source) {
        this.holder = target;

        // Both lookups fail at bind time if an id is missing or its view has a different type.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputAtSearchResultItemViewBinder.ViewHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws here because the holder reference is already cleared.
        this.holder = null;

        target.avatar = null;
        target.nickname = null;
    }
}
