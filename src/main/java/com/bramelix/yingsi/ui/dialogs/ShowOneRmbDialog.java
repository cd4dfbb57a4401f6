/*
 * Shows a centred dialog that tapping outside does not close, with a settable title and three
 * actions. Close only dismisses. "More" opens the task list if the comment and praise tips were
 * both shown before. Otherwise it opens MainActivity at tab page 0, 1 and posts a
 * ShowPraiseGuideEvent. Withdrawal reloads the config and assets, then opens
 * TaskWithdrawalActivity. createFollowOneRmbDialog builds the dialog with a fixed title.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.R;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.events.newguide.ShowPraiseGuideEvent;
import com.bramelix.yingsi.core.sp.NewGuideSp;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.task.TaskListActivity;
import com.bramelix.yingsi.ui.activitys.task.TaskWithdrawalActivity;

import unnamed.AppNavigator;
import unnamed.EventBusHelper;
import unnamed.TaskApi;

public class ShowOneRmbDialog extends BaseBottomDialog {
    public TextView mTitleView;
    public Activity mActivity;

    public ShowOneRmbDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // The title view is read from butterknife.R, while every other id here comes from the
        // app's R.
        mTitleView = findViewById(R.id.title);

        findViewById(com.weitu666.weitu.R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(com.weitu666.weitu.R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                NewGuideSp newGuideSp = NewGuideSp.getInstance();
                // Both guide flags must be set to skip the guide; if either is unset, the praise
                // guide flow runs.
                if (newGuideSp.isAlreadyShowCommentTips()
                        && newGuideSp.isAlreadyShowPraiseTips()) {
                    TaskListActivity.start((Context) mActivity);
                } else {
                    MainActivity.launchWithTabPage(mActivity, 0, 1);
                    // The Handler is bound to the looper of the click thread, so the event is
                    // posted on that thread 100 ms after MainActivity is launched.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHelper.post(new ShowPraiseGuideEvent());
                        }
                    }, 100);
                }
            }
        });

        findViewById(com.weitu666.weitu.R.id.btn_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for fresh assets before the withdrawal screen opens; true is passed through
                // to TaskWithdrawalActivity.start.
                updateAssert();
                TaskWithdrawalActivity.start(mActivity, true);
                dismiss();
            }
        });

        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getContentLayout() {
        return com.weitu666.weitu.R.layout.dialog_show_one_rmb;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    private void updateAssert() {
        AppNavigator.reloadConfig();
        TaskApi.refreshAssets();
    }

    /**
     * Factory for the variant whose title is fixed to the first-follow offer text.
     */
    public static ShowOneRmbDialog createFollowOneRmbDialog(@NonNull Activity activity) {
        ShowOneRmbDialog dialog = new ShowOneRmbDialog(activity);
        String title = "首个跟图专享";
        dialog.setTitle(title);
        return dialog;
    }
}
