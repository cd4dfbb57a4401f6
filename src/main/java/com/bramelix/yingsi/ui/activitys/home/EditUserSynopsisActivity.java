/*
 * Lets the user edit their signature and shows a live character counter. onCreate fills the editor
 * from the locally stored signature, adds an OK toolbar action, and shows the soft keyboard after
 * a delay. Tapping OK runs submitSynopsis, which validates the trimmed text and sends it through
 * UserApi. On success it saves the value in UserInfoSp and closes the screen; on failure it shows
 * the error and stays open.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import unnamed.ResultCallback2;
import unnamed.SimpleTextWatcher;
import unnamed.AppUtils;
import unnamed.UserApi;

public class EditUserSynopsisActivity extends BaseLayoutActivity {

    @BindView(R.id.synopsis_content_view) public EditText synopsisContentView;
    @BindView(R.id.synopsis_number_view) public TextView synopsisNumberView;

    public InputMethodManager inputMethodManager;

    /**
     * Builds a plain explicit intent with no extras, because the screen reads its starting text
     * from UserInfoSp.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditUserSynopsisActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_edit_user_synopsis;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views must already be set once super.onCreate returns, since they are used
        // from here on.
        synopsisContentView.setText(UserInfoSp.getInstance().getSignature());
        // Puts the caret after the last character; for a stored signature "hello" the selection
        // index is 5.
        synopsisContentView.setSelection(synopsisContentView.getText().toString().length());
        getToolbar().addRightTextMenu(AppUtils.getFormattedString(R.string.ok), R.color.color34374C, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSynopsis();
            }
        });
        // The text set above came before the watcher was attached, so the counter is filled once
        // by hand here.
        setNumberText(getSynopsisLength());
        synopsisContentView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setNumberText(getSynopsisLength());
            }
        });
        // Must be assigned before the delayed focus task runs 400 ms later, because focusText
        // dereferences it.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusText(synopsisContentView);
            }
        }, 400);
    }

    public final void submitSynopsis() {
        // Trimming makes whitespace-only input such as "   " empty, so it is rejected below.
        final String content = synopsisContentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.ys_synopsis_no_can_empty_toast_txt);
            return;
        }
        // The trimmed input is compared with the stored value as stored. If "abc" is saved and the
        // editor holds "abc ", the trimmed text "abc" matches and the no-change toast is shown.
        if (TextUtils.equals(UserInfoSp.getInstance().getSignature(), content)) {
            showToastRes(R.string.ys_synopsis_no_change_toast_txt);
            return;
        }
        showLoadingMessage(AppUtils.getFormattedString(R.string.progress_loading));
        UserApi.updateSignature(content, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int statusCode, String desc, UserInfoEntity data) {
                dismissProgress();
                // The trimmed text is written locally only after the server reports success. A
                // failure leaves the stored signature as it was and keeps the screen open.
                UserInfoSp.getInstance().setSignature(content);
                showToastRes(R.string.ys_change_nick_name_successed_toast_txt);
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                dismissProgress();
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Returns the raw, untrimmed text, so the counter includes leading and trailing spaces that
     * submit would drop.
     */
    public String getSynopsisContent() {
        return synopsisContentView.getText().toString();
    }

    public int getSynopsisLength() {
        return getSynopsisContent().length();
    }

    public final void focusText(EditText editText) {
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void setNumberText(int length) {
        // Renders the count against a fixed 200, so 37 characters display as "37/200".
        synopsisNumberView.setText(length + "/" + 200);
    }

}
