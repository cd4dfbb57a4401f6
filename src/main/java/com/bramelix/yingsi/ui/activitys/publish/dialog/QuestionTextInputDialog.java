/*
 * Full-window bottom dialog for entering question text of at most 100 characters, with a
 * horizontal strip of labels whose font color tints the text and hint. Showing the dialog opens
 * the keyboard after a short delay, and once the keyboard has appeared, its closing dismisses the
 * dialog, so hiding the keyboard acts like cancel. Complete dismisses and then reports the current
 * label and text to the ConfirmListener, which must be set through setOnQuestionConfirmListener
 * first; cancel only dismisses. Every dismiss hides the keyboard before closing.
 */
package com.bramelix.yingsi.ui.activitys.publish.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.bo.question.QuestionLabelEntity;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.ClickUtils;
import unnamed.KeyboardUtils;
import unnamed.QuestionLabelAdapter;

public class QuestionTextInputDialog extends BaseBottomDialog {

    @BindView(R.id.keyboard_layout)
    public KeybordLinearLayout mKeybordLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.edit_text)
    public EditText mEditText;
    @BindView(R.id.text_bg_view)
    public View mTextBgView;

    public List<QuestionLabelEntity> mColorList;
    public QuestionLabelEntity mLabel;
    public QuestionLabelAdapter mBgColorAdapter;

    public ConfirmListener mOnQuestionConfirmListener;

    /**
     * Handler on the looper of the thread building the dialog; used only for the delayed keyboard
     * task.
     */
    public Handler mHandler = new Handler();
    // 输入框是否有出现过键盘高度变化
    public boolean isKeyboradShow = false;
    /**
     * Posted twice by show.
     */
    public Runnable mShowKeyboardTask = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils.showKeyboard(mEditText);
        }
    };


    public QuestionTextInputDialog(@NonNull Context context, List<QuestionLabelEntity> colors,
                                   QuestionLabelEntity labelEntity, String inputText) {
        super(context);

        this.mColorList = colors;
        this.mLabel = labelEntity;

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        ButterKnife.bind(this);

        // Choosing a label replaces mLabel and recolors the input right away.
        mBgColorAdapter = new QuestionLabelAdapter(new QuestionLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(QuestionLabelEntity entity) {
                QuestionTextInputDialog.this.mLabel = entity;
                showLabelBgAndTextColor();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        Items items = new Items(colors);
        mBgColorAdapter.setItems(items);
        mRecyclerView.setAdapter(mBgColorAdapter);


        mKeybordLayout.setOnKeybordChangeListener(new KeybordLinearLayout.KeybordChangeListener() {
            @Override
            public void onKeybordChanged(boolean isShow, int keybordHeight) {

                // Latch: set on the first show and never reset, so a hide event before the
                // keyboard has ever appeared does not close the dialog; with events hide, show,
                // hide only the third dismisses.
                if (isShow) {
                    isKeyboradShow = isShow;
                }

                if (isKeyboradShow && !isShow) {
                    dismiss();
                }
            }
        });

        // Caps input at 100 characters, including text typed after the prefill.
        mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Actions that carry an Enter key event are reported as handled; actions without a
                // key event return false and keep their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //处理事件
                    return true;
                }
                return false;
            }
        });

        mEditText.setText(inputText);

        // Puts the caret after any prefilled text.
        if (!TextUtils.isEmpty(inputText)) {
            mEditText.setSelection(inputText.length());
        }

        // Applies the initial label's color, if a label was passed.
        showLabelBgAndTextColor();
    }

    /**
     * Does nothing without a label. The font color is stored without '#', so "FF0000" becomes
     * "#FF0000"; Color.parseColor throws IllegalArgumentException on a value it cannot parse.
     */
    private void showLabelBgAndTextColor() {
        if (mLabel == null) {
            return;
        }

        int textColor = Color.parseColor("#" + mLabel.getFontColor());
        mEditText.setTextColor(textColor);
        mEditText.setHintTextColor(textColor);
    }

    /**
     * Keyboard hidden before the window closes; cancel, complete and the keyboard listener all end
     * up here.
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(mEditText);
        super.dismiss();
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_question_text_input_layout;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_complete})
    public void onClickViews(View v) {
        // Returns early when ClickUtils.isFastClick() reports true.
        if (ClickUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_complete:
                // Dismiss comes first; the text is read afterwards from mEditText, which still
                // holds it. mOnQuestionConfirmListener is called without a null check.
                dismiss();

                mOnQuestionConfirmListener.onConfirm(mLabel, mEditText.getText().toString());
                break;
        }
    }

    public void setOnQuestionConfirmListener(ConfirmListener listener) {
        this.mOnQuestionConfirmListener = listener;
    }

    @Override
    public void show() {
        super.show();

        // The keyboard task runs twice, 100 ms and 150 ms after show, not during show itself.
        mHandler.postDelayed(mShowKeyboardTask, 100);
        mHandler.postDelayed(mShowKeyboardTask, 150);
    }

    public interface ConfirmListener {
        void onConfirm(QuestionLabelEntity labelEntity, String inputText);
    }

}
