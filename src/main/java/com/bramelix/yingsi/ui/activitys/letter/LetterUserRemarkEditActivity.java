/*
 * Edits the remark a user keeps about another user: a note name, a contact or address, and a
 * description. The UserInfoEntity comes from the "user_info" intent extra and fills the fields.
 * CountTextWatcher shows live counts against the limits 12, 25 and 50. The "完成" menu item
 * validates the trimmed lengths, sends them with UserApi.updateUserRemark, stores the returned
 * remark on the entity, caches it, and posts UserRemarkChangeEvent, which LetterUserActivity uses
 * to redraw. The screen then closes.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserRemarkInfoEntity;
import com.bramelix.yingsi.core.events.letter.UserRemarkChangeEvent;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import unnamed.UserApi;
import unnamed.Logger;
import unnamed.ResultCallback2;
import unnamed.UserCache;

public class LetterUserRemarkEditActivity extends BaseLayoutActivity {

    @BindView(R.id.edit_user_name_remark)
    public EditText mEditUserRemark;

    @BindView(R.id.count_edit_user_name_remark)
    public TextView mCountUserRemark;

    @BindView(R.id.edit_contact_address)
    public EditText mEditContactAddress;

    @BindView(R.id.count_contact_address)
    public TextView mCountContactAddress;

    @BindView(R.id.edit_desc)
    public EditText mEditDesc;

    @BindView(R.id.count_desc)
    public TextView mCountDesc;

    public UserInfoEntity userInfo;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_letter_user_remark_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be present, since init dereferences userInfo at once.
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("user_info");

        getToolbar().addRightTextMenu("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRemark();
            }
        });

        // init fills the fields before any watcher is added. Each watcher's constructor calls
        // updateCount, so the counters still show the prefilled lengths.
        init();

        // These limits must match the ones checked in submitRemark; the watchers only color the
        // counter and do not stop extra input.
        mEditUserRemark.addTextChangedListener(new CountTextWatcher(mEditUserRemark, mCountUserRemark, 12));
        mEditContactAddress.addTextChangedListener(new CountTextWatcher(mEditContactAddress, mCountContactAddress, 25));
        mEditDesc.addTextChangedListener(new CountTextWatcher(mEditDesc, mCountDesc, 50));
    }

    public final void init() {
        // With no remark yet, the fields stay empty and only show the hints the watchers set.
        if (!userInfo.isEmptyRemark()) {
            UserRemarkInfoEntity userRemarkInfoEntity = userInfo.getUserRemark();
            setTextWithCursorAtEnd(mEditUserRemark, userRemarkInfoEntity.getNickName());
            setTextWithCursorAtEnd(mEditContactAddress, userRemarkInfoEntity.getContact());
            setTextWithCursorAtEnd(mEditDesc, userRemarkInfoEntity.getDesc());
        }

        mEditUserRemark.requestFocus();
    }

    public final void setTextWithCursorAtEnd(EditText editText, String text) {
        editText.setText(text);
        // The cursor goes to the trimmed length: for "ab  " (length 4, trimmed 2) it sits at 2.
        editText.setSelection(editText.getText().toString().trim().length());

    }

    /**
     * 提交备注
     */
    public final void submitRemark() {
        // The same trimmed strings are both checked and sent.
        String nickname = mEditUserRemark.getText().toString().trim();
        String contact = mEditContactAddress.getText().toString().trim();
        String desc = mEditDesc.getText().toString().trim();
        int nicknamelength = 12;
        int contactLength = 25;
        int desclength =  50;
        // Checks run in order, and the first too-long field shows a toast and stops. Example: a
        // 13-character note gives "备注最多12个字", and the other fields are not checked.
        if (nickname.length() > nicknamelength) {
            showToast(String.format("备注最多%d个字",nicknamelength));
            return;
        }

        if (contact.length() > contactLength) {
            showToast(String.format("联系方式/地址最多%d个字",contactLength));
            return;
        }


        if (desc.length() > desclength) {
            showToast(String.format("描述最多%d个字",desclength));
            return;
        }

        showLoading();

        UserRemarkInfoEntity userRemarkInfoEntity = userInfo.getUserRemark();
        // 0 is sent when the user has no remark yet; otherwise the existing remark's urId goes
        // with the update.
        int urid = 0;
        if (userRemarkInfoEntity!=null) {
            urid = userRemarkInfoEntity.getUrId();
        }
        Logger.log("urid: "+urid);

        UserApi.updateUserRemark(userInfo.getUId(),
                urid,
                nickname,
                contact,
                desc, new ResultCallback2<UserRemarkInfoEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, UserRemarkInfoEntity data) {
                        dismissProgress();
                        // The remark is set on the same entity that gets cached and posted, so the
                        // profile page's cache lookups see the new values.
                        userInfo.setUserRemark(data);
                        UserCache.cacheUser(userInfo);
                        EventBusHelper.post(new UserRemarkChangeEvent(userInfo));
                        showToast("设置成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissProgress();
                        showError(t);
                    }
                });

    }

    /**
     * Shows the trimmed length of one field as "length/max", turns it colorFF9509 at or above the
     * limit, and sets the field's hint to that limit.
     */
    public static class CountTextWatcher implements TextWatcher {
        public EditText editText;
        public TextView countView;
        public int maxLength;

        public CountTextWatcher(EditText editText, TextView countView, int max) {
            this.editText = editText;
            this.countView = countView;
            this.maxLength = max;
            editText.setHint(String.format("不超过%d个字", maxLength));
            // Called here so the counter is right before any typing.
            updateCount();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCount();
        }

        public final void updateCount() {
            int length = editText.getText().toString().trim().length();
            // For max 12, 11 characters show "11/12" in color999999, and 12 or more show
            // colorFF9509. Leading and trailing spaces are not counted.
            countView.setTextColor(length >= maxLength ? App.getApp().getResources().getColor(R.color.colorFF9509) : App.getApp().getResources().getColor(R.color.color999999));
            countView.setText(String.format("%d/%d", length, maxLength));
        }

    }

}
