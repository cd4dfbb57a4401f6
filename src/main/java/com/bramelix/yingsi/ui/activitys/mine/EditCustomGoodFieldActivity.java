/*
 * Screen for typing a new custom label. The done button sends the text through
 * FoundRecommendApi.searchGoodField. On success an AddGoodFieldEvent carries the returned label to
 * subscribers such as the choice screen, and this screen closes. A counter shows the current
 * length after every edit.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.events.mine.AddGoodFieldEvent;
import com.weitu666.weitu.R;

import unnamed.EventBusHelper;
import unnamed.FoundRecommendApi;
import unnamed.ResourceUtils;
import unnamed.ResponseCallback;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;

public class EditCustomGoodFieldActivity extends BaseLayoutActivity {

    @BindView(R.id.textNumberTv)
    TextView textNumberTv;
    @BindView(R.id.textEditTv)
    EditText textEditTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditCustomGoodFieldActivity.class));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_edit_custom_good_field_layout;
    }

    private void saveCustomField() {
        // Blank or spaces-only input is rejected with a toast and no request is made; the
        // untrimmed text is what gets sent.
        if (TextUtils.isEmpty(getInputText().trim())) {
            ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.mwt_input_content_txt));
            return;
        }

        showLoading();
        FoundRecommendApi.searchGoodField(getInputText(), new ResponseCallback<GoodFieldBo>() {
            @Override
            public void onSuccess(int errorCode, String errorMsg, GoodFieldBo data) {
                // Posted before finish so the choice screen can reload its labels.
                EventBusHelper.post(new AddGoodFieldEvent(data));

                dismissProgress();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the progress is dismissed but the screen stays open, so the text can
                // be sent again.
                super.onError(e);
                dismissProgress();
            }
        });
    }

    public String getInputText() {
        return textEditTv.getText().toString();
    }

    public void resetTextCount() {
        showTextCount(0);
    }

    public void initViews() {
        getToolbar().addRightTextMenu(ResourceUtils.getFormattedString(R.string.mwt_done_txt), R.color.color34374C, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCustomField();
            }
        });

        textEditTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after each change; for example, typing three characters shows
                // 3/6.
                showTextCount(s.length());
            }
        });

    }

    private void showTextCount(int textCount) {
        textNumberTv.setText(textCount + "/6");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Starts the counter at 0/6 before any text is typed.
        resetTextCount();
    }
}
