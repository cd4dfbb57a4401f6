/*
 * Three-button bottom sheet. The take-photo and album buttons both go through choose, which
 * dismisses first and then passes the clicked button view and a type constant to the listener.
 * Cancel dismisses without calling the listener.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

/**
 * Bottom sheet to choose where a photo comes from: position 1 takes a photo, 2 picks one from the
 * album; cancel only closes it. The dialog closes after either choice.
 */
public class ChoicePhotoDialog extends BaseBottomDialog {

    /**
     * Passed as the listener's position argument. These are fixed constants, not list positions.
     */
    public static final int TYPE_TAKE_PHOTO = 1;
    public static final int TYPE_ALBUM = 2;

    public OnPhotoChoiceListener mOnItemClickListener;

    public ChoicePhotoDialog(@NonNull Context context) {
        super(context);
        findViewById(R.id.choice_photo_take_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(v, TYPE_TAKE_PHOTO);
            }
        });
        findViewById(R.id.choice_photo_album_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(v, TYPE_ALBUM);
            }
        });
        findViewById(R.id.choice_photo_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_choice_photo_layout;
    }

    private void choose(View view, int type) {
        // The sheet is dismissed before the callback, so a listener that opens the camera or album
        // starts with the sheet already closing.
        dismiss();
        // With no listener set, either choice only closes the sheet.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, type);
        }
    }

    public void setOnItemClickListener(OnPhotoChoiceListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnPhotoChoiceListener {
        void onItemClick(View view, int position);
    }
}
