/*
 * An amount field that rewrites typed text into a number with a capped integer part and limited
 * decimals. It registers itself as the sole watcher on the underlying TextView and keeps outside
 * watchers in its own list. Their before and on callbacks are forwarded directly, while their
 * afterTextChanged arrives only once, after this class has finished rewriting the text.
 * getMoneyPenny reads the result as a whole number through MoneyFormatter, and the setters change
 * the rules used by the next edit.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.MoneyFormatter;

public class MoneyEditText extends AppCompatEditText implements TextWatcher {

    public static final String TAG = "CoinPriceEditText";
    public List<TextWatcher> mTextWatchers = new ArrayList<>();
    public boolean isLockNotifyTextChange = false;
    // 精度, 小数点后有几位数
    public int mPrecisionNum = 2;

    public int mMaxIntNum = 5;
    public String mMaxStrText = "99999";

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass method so this field itself is registered with the TextView,
        // bypassing the override that only fills mTextWatchers.
        super.addTextChangedListener(this);

    }

    private void log(String msg){
        Log.d(TAG, msg);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        mTextWatchers.add(watcher);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mTextWatchers == null || isLockNotifyTextChange || mTextWatchers.isEmpty()) return;
        for (TextWatcher watcher : mTextWatchers){
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mTextWatchers == null || isLockNotifyTextChange || mTextWatchers.isEmpty()) return;
        for (TextWatcher watcher : mTextWatchers){
            watcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Detaching and locking keep the setText calls below from re-entering this method or
        // reaching outside watchers mid-rewrite.
        super.removeTextChangedListener(this);
        isLockNotifyTextChange = true;

        String before = editable.toString();
        log("before: " + before);
        String temp = before;
        if (!TextUtils.isEmpty(before)) {
            // Example: "012" becomes "12" with the cursor at 1, while "0.5" is kept because a dot
            // follows the zero.
            if (before.startsWith("0") && before.length() >= 2) {
                char numStr = before.charAt(1);
                if(numStr != '.'){
                    setText(before.substring(1));
                    setSelection(1);
                }
            }
            temp = getText().toString();
            // Example: ".5" becomes "0.5" with the cursor at the end.
            if (temp.startsWith(".")) {
                temp = "0" + temp;
                setText(temp);
                setSelection(getText().toString().length());
            }

            temp = getText().toString();
            if (temp.contains(".")) {
                String split[] = temp.split("\\.");
                log("split len: " + split.length);

                // Example with precision 2: "12.345" becomes "12.34". "12." splits into one part
                // and "1.2.3" into three, so neither is cut.
                if(split.length == 2) {
                    log("split[1].len = " + split[1].length());
                    if (split[1].length() > mPrecisionNum) {
                        temp = split[0] + "." + split[1].substring(0, mPrecisionNum);
                        int b = getSelectionStart();
                        setText(temp);
                        setSelection(Math.min(b, temp.length()));
                    }
                }

            }
            temp = getText().toString();
            // Example: "12.5" or "12." becomes "12".
            if (mPrecisionNum == 0 && temp.contains(".")) {
                String split[] = temp.split("\\.");
                int b = getSelectionStart();
                temp = split[0];
                setText(temp);
                setSelection(Math.min(b, temp.length()));
            }

            temp = getText().toString();
            // Example with the defaults: "123456.7" becomes "99999.7" and "123456" becomes
            // "99999", with the cursor clamped to the new length.
            if (temp.contains(".")) {
                String split[] = temp.split("\\.");
                if(split[0].length() > mMaxIntNum) {
                    // 小数点在末尾时没有小数部分
                    temp = mMaxStrText + "." + (split.length > 1 ? split[1] : "");
                    int b = getSelectionStart();
                    setText(temp);
                    setSelection(Math.min(b, temp.length()));
                }
            } else {
                if(temp.length() > mMaxIntNum) {
                    temp = mMaxStrText;
                    int b = getSelectionStart();
                    setText(temp);
                    setSelection(Math.min(b, temp.length()));
                }
            }
        }
        log("after: " + temp);

        super.addTextChangedListener(this);
        isLockNotifyTextChange = false;
        // Outside watchers see the final text once per edit, even when nothing was rewritten.
        if(mTextWatchers!=null && mTextWatchers.isEmpty()==false ){
            for(TextWatcher textWatcher : mTextWatchers){
                textWatcher.afterTextChanged(getText());
            }
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        mTextWatchers.remove(watcher);
    }

    /**
     * Empty text gives 0. A negative result, or zero from text not starting with "0", is returned
     * as Integer.MAX_VALUE instead of an amount.
     */
    public int getMoneyPenny() {
        String text = getText().toString().trim();
        if(TextUtils.isEmpty(text)){
            return 0;
        } else {
            int temp = (int)MoneyFormatter.toPenny(text);
            if(temp < 0){
                return Integer.MAX_VALUE;
            } else if(temp == 0 && text.startsWith("0") == false) {
                return Integer.MAX_VALUE;
            } else {
                return temp;
            }
        }
    }

    /**
     * 设置精度
     */
    public void setPrecisionNum(int num) {
        // Negative precision becomes 0, which makes the next edit drop any dot.
        if(num < 0){
            num = 0;
        }
        mPrecisionNum = num;
    }

    public int getPrecisionNum(){
        return mPrecisionNum;
    }

    public void setMaxSetting(int maxIntNum, String maxStrText){
        this.mMaxIntNum = maxIntNum;
        this.mMaxStrText = maxStrText;
    }

}
