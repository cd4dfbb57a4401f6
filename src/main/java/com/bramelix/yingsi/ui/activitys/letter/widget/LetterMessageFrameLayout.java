/*
 * Message bubble container that shows the send state of one LetterMessage through two child views
 * found after inflation: a progress spinner while sending, and a fail icon that opens a resend
 * dialog. While attached to a window it is registered with EventBusHelper. A
 * LetterMessageSendStatusChangeEvent for the same message therefore updates the stored message's
 * status and redraws it in place. Confirming the dialog posts LetterResendMessageEvent, and the
 * resend itself is left to subscribers. If setLetterMessage runs before inflation has finished, it
 * only stores the message.
 */
package com.bramelix.yingsi.ui.activitys.letter.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.events.letter.LetterMessageSendStatusChangeEvent;
import com.bramelix.yingsi.core.events.letter.LetterResendMessageEvent;
import com.weitu666.weitu.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker2;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.EventBusHelper;

public class LetterMessageFrameLayout extends LinearLayout {

    public MaterialProgressBar sendingProgress;
    public ImageView           statusFailIcon;
    /**
     * The message currently shown. It is matched by equals against incoming events and read again
     * by the fail icon's click listener.
     */
    public LetterMessage       mLetterMessage;

    public LetterMessageFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        statusFailIcon = findViewById(R.id.letter_send_status_fail);
        // Both children must exist in the inflated layout. If either is missing, setLetterMessage
        // stores the message but never changes visibility.
        sendingProgress = (MaterialProgressBar) findViewById(R.id.letter_send_status_sending);
    }

    /**
     * 根据消息的最新状态改变信息显示
     */
    public void setLetterMessage(LetterMessage letterMessage) {
        this.mLetterMessage = letterMessage;

        if (statusFailIcon == null || sendingProgress == null) {
            return;
        }

        // Every call starts from a hidden state with no click listener. A status other than 1 or 2
        // therefore shows neither view, and a fail listener from an earlier state does not
        // survive.
        statusFailIcon.setVisibility(INVISIBLE);
        statusFailIcon.setOnClickListener(null);
        sendingProgress.setVisibility(INVISIBLE);

        // send status: 2 = sending, 1 = failed
        if (letterMessage.sendStatus == 2) {
            sendingProgress.setVisibility(VISIBLE);
        } else if (letterMessage.sendStatus == 1) {
            statusFailIcon.setVisibility(VISIBLE);
            statusFailIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field rather than the captured parameter, so the dialog targets
                    // whichever message is set when the icon is tapped.
                    showResendDialog(v, mLetterMessage);
                }
            });
        }
    }

    /**
     * Event {@link LetterMessageSendStatusChangeEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LetterMessageSendStatusChangeEvent event) {
        LetterMessage message = mLetterMessage;
        if (message == null) {
            return;
        }

        if (message.equals(event.letterMessage)) {
            // Writes the new status into the message object before redrawing, so any other code
            // holding the same object sees the change as well.
            message.setSendStatus(event.newStatus);
            setLetterMessage(message);
        }
    }

    public void showResendDialog(View view, final LetterMessage message) {
        // The dialog is built on the current Activity. With no current activity, or no message,
        // the method returns without showing anything.
        Activity activity = ActivityTracker2.getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (message == null) {
            return;
        }

        Resources res = activity.getResources();

        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitleColor(res.getColor(R.color.black));
        confirmDialog.setMessageSize(17.0F);
        confirmDialog.setConfirmColor(res.getColor(R.color.colorEE415A));
        confirmDialog.setMessageColor(res.getColor(R.color.text_333));
        confirmDialog.setConfirmText("重发");
        confirmDialog.setCancelText("");
        confirmDialog.setMessage("重发该消息");
        confirmDialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                EventBusHelper.post(new LetterResendMessageEvent(message));
                return true;
            }
        });
        confirmDialog.show();
    }
}
