/*
 * Text field that shows a clear icon at its end while it has focus and holds text, and empties
 * itself when that icon is tapped. It listens to its own touch, focus and text changes. The public
 * touch and focus setters only store an outside listener, which is called after the view's own
 * handling. Clearing the text notifies an optional OnClearListener.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.weitu666.weitu.R;

import unnamed.TextChangeWatcher;

public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextChangeWatcher.OnTextChangedListener {

    public Drawable clearIcon;

    public OnTouchListener touchListener;

    public OnFocusChangeListener focusChangeListener;

    public OnClearListener listener;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right compound drawable; a drawable set there in XML becomes the icon,
        // otherwise public_icon_clear is used.
        clearIcon = getCompoundDrawables() [2];
        if(clearIcon == null){
            clearIcon = getResources().getDrawable(R.drawable.public_icon_clear);
        }

        // Bounds must be set because setClearIconVisible uses setCompoundDrawables, which draws
        // drawables with their existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Registered through super because this class overrides both setters to store outside
        // listeners instead of replacing its own.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextChangeWatcher(this, this));
    }

    public static void log(String str) {
        Log.d("HideKeybordOutside", "ClearableEditText: " + str);

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        log("onFocusChange " + view.getClass().getSimpleName() + "---" + hasFocus);
        if (hasFocus) {
            // On gaining focus the icon follows whether there is text; losing focus always hides
            // it.
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void onTextChanged(EditText v, String text) {
        // Changes made while unfocused are ignored, so the icon stays hidden then.
        if(isFocused()){
            setClearIconVisible(!TextUtils.isEmpty(text));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The right drawable is non-null only while the icon is shown, so this tests visibility.
        // Worked case: width 600, right padding 20 and an icon 48 wide give a hit area of x above
        // 532.
        if(getCompoundDrawables() [2] != null){

            boolean touchedEvent = motionEvent.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if(touchedEvent){
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    setText("");
                    if(listener != null){
                        listener.onClear();
                    }
                }
                // Every event in the icon area is consumed, so the field itself does not react to
                // it; only ACTION_UP clears the text.
                return true;
            }
        }

        if (touchListener != null) {
            return touchListener.onTouch(view, motionEvent);
        }

        return false;
    }

    public void setClearIconVisible(boolean visible){
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f){
        focusChangeListener = f;
    }

    public void setListener(OnClearListener listener) {
        this.listener = listener;
    }

    public interface OnClearListener{
        void onClear();
    }

}
