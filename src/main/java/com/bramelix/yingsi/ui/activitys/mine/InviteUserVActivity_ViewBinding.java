/*
 * Connects the activity's @BindView fields to the views of an inflated layout for ButterKnife. The
 * constructor looks up each id under the source view and assigns it as the declared type, and
 * unbind clears those references again.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

public class InviteUserVActivity_ViewBinding implements Unbinder {
    public InviteUserVActivity target;

    @UiThread
    public InviteUserVActivity_ViewBinding(InviteUserVActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, so a
        // layout change that drops any of these thirteen views fails here, while the screen is
        // being built.
        target.userVNickNameTv = Utils.findRequiredViewAsType(source, R.id.userVNickNameTv, "field 'userVNickNameTv'", EditText.class);
        target.textNumberTv = Utils.findRequiredViewAsType(source, R.id.textNumberTv, "field 'textNumberTv'", TextView.class);
        target.userVTextTv = Utils.findRequiredViewAsType(source, R.id.userVTextTv, "field 'userVTextTv'", EditText.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.editLabelTv = Utils.findRequiredViewAsType(source, R.id.editLabelTv, "field 'editLabelTv'", TextView.class);
        target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", ImageView.class);
        target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
        target.userImageLayout = Utils.findRequiredViewAsType(source, R.id.userImageLayout, "field 'userImageLayout'", RelativeLayout.class);
        target.shareRootLayout = Utils.findRequiredViewAsType(source, R.id.shareRootLayout, "field 'shareRootLayout'", LinearLayout.class);
        target.shareWechatView = Utils.findRequiredViewAsType(source, R.id.shareWechatView, "field 'shareWechatView'", TextView.class);
        target.shareQQView = Utils.findRequiredViewAsType(source, R.id.shareQQView, "field 'shareQQView'", TextView.class);
        target.againLoadBtn = Utils.findRequiredViewAsType(source, R.id.againLoadBtn, "field 'againLoadBtn'", TextView.class);
        target.shareTypeLayout = Utils.findRequiredViewAsType(source, R.id.shareTypeLayout, "field 'shareTypeLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InviteUserVActivity target = this.target;
        // Clearing target before the fields are nulled means a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userVNickNameTv = null;
        target.textNumberTv = null;
        target.userVTextTv = null;
        target.flowLayout = null;
        target.editLabelTv = null;
        target.userImageView = null;
        target.arrowImageView = null;
        target.userImageLayout = null;
        target.shareRootLayout = null;
        target.shareWechatView = null;
        target.shareQQView = null;
        target.againLoadBtn = null;
        target.shareTypeLayout = null;
    }
}
