/*
 * Binds the six views of LetterUserRemarkEditActivity, which are three EditText inputs each paired
 * with a TextView counter, onto the activity's fields, and clears them again. The constructor
 * looks up each view by id inside the given source view and assigns it to the target. unbind drops
 * those references and can run only once.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class LetterUserRemarkEditActivity_ViewBinding implements Unbinder {

    public LetterUserRemarkEditActivity target;

    @UiThread
    public LetterUserRemarkEditActivity_ViewBinding(LetterUserRemarkEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
        // layout or the view is not of the requested class, so the layout must contain all six
        // ids.
        target.mEditUserRemark = Utils.findRequiredViewAsType(source, R.id.edit_user_name_remark, "field \'mEditUserRemark\'", EditText.class);
        target.mCountUserRemark = Utils.findRequiredViewAsType(source, R.id.count_edit_user_name_remark, "field \'mCountUserRemark\'", TextView.class);
        target.mEditContactAddress = Utils.findRequiredViewAsType(source, R.id.edit_contact_address, "field \'mEditContactAddress\'", EditText.class);
        target.mCountContactAddress = Utils.findRequiredViewAsType(source, R.id.count_contact_address, "field \'mCountContactAddress\'", TextView.class);
        target.mEditDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field \'mEditDesc\'", EditText.class);
        target.mCountDesc = Utils.findRequiredViewAsType(source, R.id.count_desc, "field \'mCountDesc\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterUserRemarkEditActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditUserRemark = null;
        target.mCountUserRemark = null;
        target.mEditContactAddress = null;
        target.mCountContactAddress = null;
        target.mEditDesc = null;
        target.mCountDesc = null;
    }
}
