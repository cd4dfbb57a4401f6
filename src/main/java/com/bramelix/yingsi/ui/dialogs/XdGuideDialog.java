/*
 * Shows a centred guide dialog whose text embeds the nickname stored in UserInfoSp. Its single
 * button closes the dialog and opens the coin URL from SystemConfigSp in BrowserActivity.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.weitu666.weitu.R;

public class XdGuideDialog extends BaseBottomDialog {

    public XdGuideDialog(@NonNull Context context) {
        super(context);

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        TextView contentView = findViewById(R.id.xd_content);
        // The nickname is read once, when the dialog is built; a later change does not update the
        // text.
        String content = String.format("你已触发系统宝藏功能，你已拥有100w枚专属%s图币，宝藏功能等你发掘。", UserInfoSp.getInstance().getNickname());
        contentView.setText(content);

        View btnToXd = findViewById(R.id.btn_to_xd);
        btnToXd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String myCoinUrl = SystemConfigSp.getInstance().getSlaveMyCoinUrl();
                // With no URL configured the button only dismisses the dialog.
                if (!TextUtils.isEmpty(myCoinUrl)) {
                    BrowserActivity.launch(v.getContext(), myCoinUrl);
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_xd_guide_dialog;
    }

}
