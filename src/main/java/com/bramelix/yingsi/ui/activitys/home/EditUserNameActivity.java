/*
 * Lets the user change their nickname. The field is prefilled from UserInfoSp, and a counter shows
 * the current input length as "n/12". The toolbar OK button strips all whitespace from the input
 * and rejects names that are empty or unchanged. It then sends the name through UserApi and, on
 * success, posts a ModifyUserInfoEvent, stores the name locally and closes the screen.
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
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.EventBusHelper;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.ResultCallback2;
import unnamed.SimpleTextWatcher;
import unnamed.UserApi;

public class EditUserNameActivity extends BaseLayoutActivity {

    @BindView(R.id.username_number_view) public TextView usernameNumberView;
    @BindView(R.id.username) public EditText mUsernameView;

    public InputMethodManager inputMethodManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditUserNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_edit_username;
    }

    public final void saveUserName() {
        // Every whitespace character is removed, so "Li Ming" is saved as "LiMing".
        final String name = removeWhitespace(mUsernameView.getText().toString());
        // 包含空格都有问题
        if(name.contains(" ")){
            showToastRes(R.string.ys_nick_name_no_can_empty_toast_txt_1);
            return;
        }
        // Input made only of spaces becomes empty here and gets the empty-name toast.
        if (TextUtils.isEmpty(name.trim())) {
            showToastRes(R.string.ys_nick_name_no_can_empty_toast_txt);
            return;
        }

        // 当前昵称和修改后昵称相同
        if(TextUtils.equals(UserInfoSp.getInstance().getNickname(),name)){
            showToastRes(R.string.ys_nick_name_no_change_toast_txt);
            return;
        }
        LoadingDialog.show(this, R.string.progress_loading);
        UserApi.updateNickName(name, new ResultCallback2<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String desc, UserInfoEntity data) {
                // The event is posted only when the server returns data, but the local nickname is
                // set to the stripped name in either case.
                if(data != null){
                    EventBusHelper.post(new ModifyUserInfoEvent(data.getuId(),data.getNickName(),data.getAvatar()));
                }
                LoadingDialog.dismiss();
                UserInfoSp.getInstance().setNickname(name);
                showToastRes(R.string.ys_change_nick_name_successed_toast_txt);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                LoadingDialog.dismiss();
                // The error toast shows the throwable's own message.
                showToast(error.getMessage());
            }
        });
    }

    public String getInputText() {
        return mUsernameView.getText().toString();
    }

    public int getInputLength() {
        return getInputText().length();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mUsernameView.setText(UserInfoSp.getInstance().getNickname());
        // Puts the cursor after the prefilled nickname.
        mUsernameView.setSelection(mUsernameView.getText().toString().length());

        getToolbar().addRightTextMenu(AppUtils.getFormattedString(R.string.ok, new Object[0]), R.color.color34374C, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserName();
            }
        });
        // Sets the counter once before the watcher is added, so it matches the prefilled text.
        updateCountText(getInputLength());
        mUsernameView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCountText(getInputLength());
            }
        });
        inputMethodManager  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested 400 ms later rather than directly from onCreate.
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mUsernameView);
            }
        },400L);
    }

    public final void showKeyboard(EditText editText) {
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Returns an empty string for null, and the original string if the regex replacement throws.
     */
    public final String removeWhitespace(String str){
        String result = "";
        if(str != null) {
            try {
                Pattern p = Pattern.compile("\\s");
                Matcher m = p.matcher(str);
                result = m.replaceAll("");
            } catch(Exception e){
                Logger.e("replaceBlank() - e = " + e);
                result = str;
            }
        }

        return result;
    }
    public final void updateCountText(int count) {
        // Counts the raw input, whitespace included, so "ab c" shows "4/12"; nothing in this
        // method enforces the 12.
        String newText = String.format("%s/12", count);
        usernameNumberView.setText(newText);
    }
}
