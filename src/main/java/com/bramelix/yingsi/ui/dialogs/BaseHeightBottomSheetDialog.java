/*
 * Bottom sheet dialog that can fix its window height and the sheet's peek height, both in pixels,
 * and that dismisses itself when the sheet is swiped to hidden. Heights given to a constructor or
 * setter are stored first. onCreate marks the dialog created and applies them, and setters called
 * after that apply at once. The sheet's BottomSheetBehavior is found lazily from the window's
 * design_bottom_sheet view and cached. A height of zero or less leaves that setting untouched.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weitu666.weitu.R;

public class BaseHeightBottomSheetDialog extends BottomSheetDialog {

    public int mMaxHeight;
    public int mPeekHeight;
    public Window mWindow;
    /**
     * Set once in onCreate and never cleared; before that, setters only store values because the
     * sheet view may not exist yet.
     */
    public boolean mCreated;
    public BottomSheetBehavior mBottomSheetBehavior;

    public BaseHeightBottomSheetDialog(@NonNull Context context, int peekHeight, int maxHeight) {
        super(context);
        init(peekHeight, maxHeight);
    }

    public BaseHeightBottomSheetDialog(@NonNull Context context, int theme, int peekHeight, int maxHeight) {
        super(context, theme);
        init(peekHeight, maxHeight);
    }

    public BaseHeightBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int peekHeight, int maxHeight) {
        super(context, cancelable, cancelListener);
        init(peekHeight, maxHeight);
    }

    @Nullable
    private BottomSheetBehavior getBottomSheetBehavior() {
        if (mBottomSheetBehavior != null) {
            return mBottomSheetBehavior;
        }
        View view = mWindow.findViewById(R.id.design_bottom_sheet);
        // The sheet view can be absent before the content is built, so null is returned without
        // caching and a later call tries the lookup again.
        if (view == null) {
            return null;
        }
        mBottomSheetBehavior = BottomSheetBehavior.from(view);
        return mBottomSheetBehavior;
    }


    private void init(int peekHeight, int maxHeight) {
        // getWindow is already non-null inside a Dialog constructor, so the window is cached for
        // later layout calls and the animation style is set before the first show.
        mWindow = getWindow();
        mPeekHeight = peekHeight;
        mMaxHeight = maxHeight;
        getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
    }

    public void setBatterSwipeDismiss(boolean batterSwipeDismiss) {
    }

    public final BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // After dismissing, the behavior is set back to collapsed so it is not left hidden if
            // this dialog is shown again.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };


    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        if (mCreated) {
            setMaxHeight();
        }
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        if (mCreated) {
            setPeekHeight();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the base dialog's own setup is done before the heights and
        // callback are applied over it.
        super.onCreate(savedInstanceState);
        mCreated = true;
        setPeekHeight();
        setMaxHeight();
        setBottomSheetCallback();
    }

    private void setMaxHeight() {
        // Example: mMaxHeight 800 makes the window full width by 800 px, pinned to the bottom; 0
        // returns early and keeps whatever layout was there.
        if (mMaxHeight <= 0) {
            return;
        }
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mMaxHeight);
        mWindow.setGravity(Gravity.BOTTOM);
    }

    private void setPeekHeight() {
        if (mPeekHeight <= 0) {
            return;
        }

        // If the sheet view cannot be found, the peek height stays stored but is not applied.
        if (getBottomSheetBehavior() != null) {
            mBottomSheetBehavior.setPeekHeight(mPeekHeight);
        }
    }

    private void setBottomSheetCallback() {
        if (getBottomSheetBehavior() != null) {
            mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback);
        }

    }

}
