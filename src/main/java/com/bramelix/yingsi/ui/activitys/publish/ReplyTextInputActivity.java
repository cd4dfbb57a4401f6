/*
 * Full-screen text entry with a horizontal row of label colors. The starting text, the label list
 * and the selected label come from intent extras. Picking a label recolors the text and hint, and
 * the complete button returns the text under "text" with RESULT_OK. Cancelling, or hiding the
 * keyboard, closes the screen without setting a result.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.bo.question.QuestionLabelEntity;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.bramelix.yingsi.ui.activitys.task.BasePostActivity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.ClickUtils;
import unnamed.QuestionLabelAdapter;

public class ReplyTextInputActivity extends BasePostActivity {


    @BindView(R.id.edit_text)
    public EditText mEditText;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.keyboard_layout)
    public KeybordLinearLayout mKeybordLayout;
    @BindView(R.id.text_bg_view)
    public View mTextBgView;

    /**
     * Label choices from the "color_list" extra, shown as the horizontal list.
     */
    public List<QuestionLabelEntity> colorList;
    public QuestionLabelAdapter adapter;
    /**
     * Currently selected label; its font color tints the input, and null leaves the default
     * colors.
     */
    public QuestionLabelEntity label;
    public String initialText;


    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.dialog_question_text_input_layout;
    }

    /**
     * Prefixes the stored font color with "#" before parsing, so it is expected as bare hex, e.g.
     * "FF0000" becomes "#FF0000"; Color.parseColor throws IllegalArgumentException on a malformed
     * value.
     */
    public final void applyTextColor() {
        if (label == null) {
            return;
        }
        int fontColor = Color.parseColor("#" + label.getFontColor());
        mEditText.setTextColor(fontColor);
        mEditText.setHintTextColor(fontColor);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_complete})
    public void onClickViews(View view) {
        // Rapid repeat taps are ignored, so the screen cannot finish twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel sets no result, so the caller gets the default cancelled result.
                break;

            case R.id.btn_complete:
                Intent intent = new Intent();
                intent.putExtra("text", mEditText.getText().toString());
                setResult(RESULT_OK, intent);
                break;

            default:
                // Unknown views return before finish so they do not close the screen.
                return;
        }

        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorList = (List<QuestionLabelEntity>) getIntent().getSerializableExtra("color_list");
        label = (QuestionLabelEntity) getIntent().getSerializableExtra("label");
        initialText = getIntent().getStringExtra("text");

        // Selecting a label stores it on the activity and recolors the input at once.
        adapter = new QuestionLabelAdapter(new QuestionLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(QuestionLabelEntity label) {
                ReplyTextInputActivity.this.label = label;
                applyTextColor();
            }
        });

        getMultiStateView().setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,
                false));
        Items items = new Items(colorList);
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);

        // Hiding the keyboard closes the screen, so a dismissed keyboard acts like cancel.
        mKeybordLayout.setOnKeybordChangeListener(new KeybordLinearLayout.KeybordChangeListener() {
            @Override
            public void onKeybordChanged(boolean show, int heightDiff) {
                if (!show) {
                    finish();
                }
            }
        });

        // Input is capped at 100 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor actions triggered by the Enter key are consumed here, so they get no
                // default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        mEditText.setText(initialText);
        // Places the cursor after the preset text so typing continues at its end.
        if (!TextUtils.isEmpty(initialText)) {
            mEditText.setSelection(initialText.length());
        }
        // Applied after the text is set so a label passed in the intent colors the input from the
        // start.
        applyTextColor();
    }

    @Override
    public void overrideEnterAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.nothing);
    }
}
