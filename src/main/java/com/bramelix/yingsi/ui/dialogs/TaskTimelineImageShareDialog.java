/*
 * Shows a given bitmap with two share buttons. Each button dismisses the dialog and hands that
 * same bitmap to ShareHelper for one SharePlatform, and the result comes back through a
 * ShareManager listener that reports failure and success as toasts. Cancelling a share shows
 * nothing.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bramelix.yingsi.core.bo.task.TaskBo;
import com.weitu666.weitu.R;

import unnamed.ShareHelper;
import unnamed.ShareManager;
import unnamed.SharePlatform;
import unnamed.ToastUtils;

/**
 * Shows a task's share image and shares it as a picture to WeChat friends or to the WeChat
 * timeline. The dialog closes when a share starts.
 */
public class TaskTimelineImageShareDialog extends Dialog {

    public final Activity activity;
    public final TaskBo task;
    public final Bitmap bitmap;

    public TaskTimelineImageShareDialog(Activity activity, TaskBo task, Bitmap bitmap) {
        super(activity);
        this.activity = activity;
        this.task = task;
        this.bitmap = bitmap;
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_task_timeline_image_share_layout);
        // The default dialog frame is replaced by a transparent background, so only the layout's
        // own shapes are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        ((ImageView) findViewById(R.id.task_share_image_view)).setImageBitmap(bitmap);
        findViewById(R.id.task_share_wechat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SharePlatform.WECHAT);
            }
        });
        findViewById(R.id.task_share_timeline_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SharePlatform.WECHAT_CIRCLE);
            }
        });
    }

    private void share(SharePlatform platform) {
        // The dialog is gone before sharing starts. The listener below touches no dialog views,
        // only toasts, so it still works after dismissal.
        dismiss();
        ShareHelper.shareBitmapToPlatform(activity, platform, null, bitmap, new ShareManager.ShareListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(String message) {
                // Shows the share library's message as it comes.
                ToastUtils.show(message);
            }

            @Override
            public void onComplete() {
                // Shows a fixed success toast.
                ToastUtils.show("分享成功");
            }
        });
    }
}
