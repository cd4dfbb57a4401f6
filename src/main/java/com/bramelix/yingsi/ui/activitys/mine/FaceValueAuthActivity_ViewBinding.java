/*
 * Links the views of FaceValueAuthActivity to the layout. The constructor looks up five required
 * views by id and assigns them to the activity's fields. It routes the two buttons' clicks to
 * onViewClicked through debouncing listeners, which drop rapid repeat clicks. unbind clears those
 * listeners and fields, and throws if called a second time.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class FaceValueAuthActivity_ViewBinding implements Unbinder {
    public FaceValueAuthActivity target;

    /**
     * The button views are kept here only so that unbind can detach their click listeners.
     */
    public View startAuthBtnListener;
    public View increBtnListener;

    @UiThread
    public FaceValueAuthActivity_ViewBinding(FaceValueAuthActivity target, View source) {
        this.target = target;

        target.scanFrameLayout = Utils.findRequiredViewAsType(source, R.id.scan_frame_layout, "field 'scanFrameLayout'", RelativeLayout.class);
        target.scanFrameRootLayout = Utils.findRequiredViewAsType(source, R.id.scan_frame_root_layout, "field 'scanFrameRootLayout'", LinearLayout.class);
        target.startFaceValueAuthTipsView = Utils.findRequiredViewAsType(source, R.id.start_face_value_auth_tips_view, "field 'startFaceValueAuthTipsView'", TextView.class);

        // A missing id makes the lookup fail at once, with a message naming the field and the
        // click method.
        View view = Utils.findRequiredView(source, R.id.start_face_value_auth_btn, "field 'startFaceValueAuthBtn' and method 'onViewClicked'");
        target.startFaceValueAuthBtn = Utils.castView(view, R.id.start_face_value_auth_btn, "field 'startFaceValueAuthBtn'", TextView.class);
        startAuthBtnListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.incre_face_value_btn, "field 'increFaceValueBtn' and method 'onViewClicked'");
        target.increFaceValueBtn = Utils.castView(view, R.id.incre_face_value_btn, "field 'increFaceValueBtn'", TextView.class);
        increBtnListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceValueAuthActivity target = this.target;
        // The target is cleared first, so a repeated unbind is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanFrameLayout = null;
        target.scanFrameRootLayout = null;
        target.startFaceValueAuthTipsView = null;
        target.startFaceValueAuthBtn = null;
        target.increFaceValueBtn = null;

        // Listeners are detached so that the buttons no longer reference the destroyed activity.
        startAuthBtnListener.setOnClickListener(null);
        startAuthBtnListener = null;
        increBtnListener.setOnClickListener(null);
        increBtnListener = null;
    }
}
