/*
 * Base for dialogs that sit at the bottom of the screen, span its full width, size to their
 * content, use a transparent background and animate with a bottom animation style; subclasses only
 * name the layout.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.weitu666.weitu.R;

public abstract class BaseBottomDialog extends Dialog {
    public BaseBottomDialog(@NonNull Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title
        // getContentLayout runs inside this constructor, before subclass field initializers, so
        // implementations should return a constant rather than read instance fields.
        this.setContentView(getContentLayout());   //设置布局
        this.setCancelable(true);                //是否允许取消
        this.setCanceledOnTouchOutside(true);    //点击外面部位自动消失
        this.getWindow().setGravity(Gravity.BOTTOM); //设置位置
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
    }

    @LayoutRes
    public abstract int getContentLayout();
}
