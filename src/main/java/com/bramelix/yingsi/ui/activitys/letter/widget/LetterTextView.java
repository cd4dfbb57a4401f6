/*
 * Text bubble for a LetterMessage that answers a long press with a three-item list dialog. The
 * first item copies the shown text to the clipboard. The second posts a DeleteLetterMessageEvent
 * carrying the message set through setLetterMessage. The third has no action in the callback.
 */
package com.bramelix.yingsi.ui.activitys.letter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.events.letter.DeleteLetterMessageEvent;

import unnamed.ClipboardUtils;
import unnamed.EventBusHelper;

public class LetterTextView extends AppCompatTextView {

    public LetterMessage mLetterMessage;

    public LetterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCustomContextMenu();
                // Returning true consumes the long press, so the dialog is the only response to
                // it.
                return true;
            }
        });
    }

    private void showCustomContextMenu() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.items("复制", "删除消息", "取消");
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (position == 0) {
                    ClipboardUtils.copyText(getContext(), getText().toString(), true);
                } else if (position == 1) {
                    // If setLetterMessage was never called, the posted event carries null.
                    EventBusHelper.post(new DeleteLetterMessageEvent(mLetterMessage));
                }
            }
        });

        builder.build().show();
    }

    public LetterMessage getLetterMessage() {
        return mLetterMessage;
    }

    public void setLetterMessage(LetterMessage letterMessage) {
        this.mLetterMessage = letterMessage;
    }
}
