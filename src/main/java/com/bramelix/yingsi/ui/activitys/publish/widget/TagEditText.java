/*
 * Highlights #topic and @mention tags as the user types and reports the tag under the cursor to an
 * OnInputTagListener. After each edit, afterTextChanged detaches its own watcher and parses the
 * whole text into tags. It then swaps the highlight spans on the editable in place, restores the
 * cursor, and passes the listener the tag holding the cursor and the character just before it.
 * Other methods insert plain text or a tag at the cursor, replace a partly typed tag left of the
 * cursor with a chosen one, and list the # tags.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Logger;

public class TagEditText extends AppCompatEditText implements TextWatcher {

    public OnInputTagListener mOnInputTagListener;

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    /**
     * Cuts the half-open range [startIndex, endIndex) from text and wraps it with its bounds if it
     * passes isTag; returns null otherwise.
     */
    private InputTag getTag(String text, int startIndex, int endIndex) {
        String tagText = text.substring(startIndex, endIndex);
        if (isTag(tagText)) {
            log("tag: " + tagText);
            InputTag tag = new InputTag(tagText, startIndex, endIndex);
            return tag;
        }
        return null;
    }

    /**
     * A tag must start with # or @ and have at least one non-space character after the mark: "#a"
     * passes, while "#" and "# " fail.
     */
    private boolean isTag(String tag) {
        log("isTag: " + tag);
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        if (TextUtils.isEmpty(tag.trim())) {
            return false;
        }
        if (!tag.startsWith("#") && !tag.startsWith("@")) {
            return false;
        }

        String content = tag.substring(1);
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return true;
    }

    private void log(String msg) {
        Logger.log(msg);
    }

    private List<InputTag> parseTextTag(String text) {
        log("parseTextTag: " + text);
        final int length = text.length();
        List<InputTag> tags = new ArrayList<>();
        int markIndex = -1;
        for (int i = 0; i < length; i++) {
            char curChar = text.charAt(i);
            if (curChar == '#' || curChar == '@') {
                if (markIndex >= 0) {
                    InputTag tag = getTag(text, markIndex, i);
                    if (tag != null) {
                        tags.add(tag);
                    }
                }
                markIndex = i;
            } else if (curChar == ' ' && markIndex >= 0) {
                InputTag tag = getTag(text, markIndex, i);
                if (tag != null) {
                    tags.add(tag);
                }
                markIndex = -1;
            }
        }

        // A candidate still open at the end is tried only if at least one character follows the
        // mark; for "ab #" nothing is added.
        if (markIndex >= 0 && (length - markIndex) > 1) {
            InputTag tag = getTag(text, markIndex, length);
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /* TextWatcher start */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String originText = getText().toString();

        // Empty text reports neither a tag nor a character and returns before the watcher is
        // detached, so no re-attach is needed.
        if (TextUtils.isEmpty(originText)) {
            if (mOnInputTagListener != null) {
                mOnInputTagListener.onTagChanged(null, null);
            }
            return;
        }

        int highLightColor = Color.parseColor("#123D68");
        // Span changes below must not re-enter this method, so the watcher is detached until the
        // end.
        removeTextChangedListener(this);
        List<InputTag> tags = parseTextTag(originText);
        if (tags.size() > 0) {
            SpannableStringBuilder style = new SpannableStringBuilder(originText);
            int selectionStart = getSelectionStart();
            InputTag curTag = null;
            for (InputTag inputTag : tags) {
                ForegroundColorSpan span = new ForegroundColorSpan(highLightColor);
                style.setSpan(span, inputTag.startIndex, inputTag.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The cursor belongs to a tag when it sits after the mark and no further than the
                // tag's end. In "#ab" a cursor at 3 selects [0,3), while a cursor at 0, before the
                // mark, does not.
                if (inputTag.startIndex < selectionStart && selectionStart <= inputTag.endIndex) {
                    curTag = inputTag;
                    log("selectionStart: " + selectionStart + "; tag: " + inputTag.toString());
                }
            }

            log(curTag == null ? "cur tag null" : "cur tag: " + curTag.text);
            // The highlight spans are replaced in place, so input method state is kept; the cursor
            // position is restored next.
            applyHighlight(s, style);
            // Restores the cursor position read before the spans were replaced.
            setSelection(selectionStart);
            // The character left of the cursor goes to the listener with the tag; it is null when
            // the cursor is at the start.
            Character curChar = selectionStart > 0 ? getText().charAt(selectionStart - 1) : null;
            if (mOnInputTagListener != null) {
                mOnInputTagListener.onTagChanged(curTag, curChar);
            }
        } else {
            int selectionStart = getSelectionStart();
            // Highlight spans left from an earlier edit are cleared in place.
            applyHighlight(s, new SpannableStringBuilder(originText));
            setSelection(selectionStart);
            Character curChar = selectionStart > 0 ? getText().charAt(selectionStart - 1) : null;
            if (mOnInputTagListener != null) {
                mOnInputTagListener.onTagChanged(null, curChar);
            }
        }

        addTextChangedListener(this);
    }
    /* TextWatcher end */

    private void applyHighlight(Editable s, Spannable style) {
        // Removes every ForegroundColorSpan, then copies the new spans over at the same ranges.
        // Highlights from tags that were shortened or broken disappear without the text being
        // replaced.
        for (ForegroundColorSpan old : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            s.removeSpan(old);
        }
        for (ForegroundColorSpan span : style.getSpans(0, style.length(), ForegroundColorSpan.class)) {
            s.setSpan(span, style.getSpanStart(span), style.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * 获取输入框的话题标签信息(以'#' 开始的标签), 无话题则返回空 list
     *
     * @return 输入框的话题标签信息 (以'#' 开始的标签)
     */
    public List<InputTag> getInputTopicTag() {
        // Builds a new list on each call; @ tags are filtered out, leaving # tags in text order.
        List<InputTag> result = new ArrayList<>();
        if (TextUtils.isEmpty(getText().toString())) {
            return result;
        }

        List<InputTag> tags = parseTextTag(getText().toString());
        if (CollectionUtils.isEmpty(tags)) {
            return result;
        }

        for (InputTag tag : tags) {
            //只保留以'#' 号标记的 tag
            if (tag.text.startsWith("#")) {
                result.add(tag);
            }
        }
        return result;
    }

    /**
     * 在光标位置插入 at 用户标签
     *
     * @param text 插入的文本, 不包含标识符号
     */
    public void insertSelectAt(String text) {
        insertSelectTag(text, '@');
    }

    public void insertSelectTag(String text) {
        insertSelectTag(text, '#');
    }

    /**
     * 用标签替换光标左侧从标识符号开始的输入内容
     *
     * @param text 插入的文本, 不包含标识符号
     * @param markChar 标识符号
     */
    public void insertSelectTag(String text, char markChar) {
        String originText = getText().toString();
        if (TextUtils.isEmpty(originText)) {
            return;
        }

        // Walks left from the cursor to the nearest markChar; a space, or the start of the text,
        // reached first leaves the text unchanged. For "hi #ca" with the cursor at 6 and text
        // "cat", the mark at 3 is found, the result is "hi #cat ", and the cursor moves to 8.
        int insertIndex = getSelectionStart();
        int leftSymbolIndex = -1;
        for (int i = insertIndex - 1; i >= 0; i--) {
            char ch = originText.charAt(i);
            if (ch == markChar) {
                leftSymbolIndex = i;
                break;
            } else if (ch == ' ') {
                leftSymbolIndex = -1;
                break;
            }
        }

        if (leftSymbolIndex > -1) {
            String preText = originText.substring(0, leftSymbolIndex);
            String subText = originText.substring(insertIndex, originText.length());
            preText = preText + markChar + text + " ";
            // setText replaces the whole content, which runs afterTextChanged and re-highlights
            // the tags.
            setText(preText + subText);
            setSelection(preText.length());
        }

    }

    /**
     * Called after each edit with the tag holding the cursor, or null, and the character before
     * the cursor, which is null at the start or when the text is empty.
     */
    public interface OnInputTagListener {
        /**
         * 标签文本改变回调方法
         *
         * @param curTag 当前文本对应的光标 tag 信息
         */
        void onTagChanged(InputTag curTag, Character curChar);
    }

    /**
     * 在光标位置插入标签
     */
    public void insertTag(String text) {
        // A trailing space is appended so the inserted tag is closed. A cursor at or past the end,
        // or -1 when there is no selection, makes the text go to the end instead.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        text = text + " ";
        int insertIndex = getSelectionStart();
        Editable editable = getEditableText();
        if (insertIndex < 0 || insertIndex >= editable.length()) {
            editable.append(text);
        } else {
            editable.insert(insertIndex, text);
        }
    }

    /**
     * 在光标位置插入文本
     */
    public void insertText(String text) {
        // Placement follows the same rule as insertTag, but no trailing space is added.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int insertIndex = getSelectionStart();
        Editable editable = getEditableText();
        if (insertIndex < 0 || insertIndex >= editable.length()) {
            editable.append(text);
        } else {
            editable.insert(insertIndex, text);
        }
    }

    public void setOnInputTagListener(OnInputTagListener onInputTagListener) {
        mOnInputTagListener = onInputTagListener;
    }


    /**
     * Holds a tag's text, including its mark, and its half-open range [startIndex, endIndex) in
     * the text it was parsed from.
     */
    public static class InputTag {
        public final String text;
        public final int startIndex;
        public final int endIndex;

        public InputTag(String tag, int startIndex, int endIndex) {
            this.text = tag;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public String toString() {
            return "Tag{" +
                    "tag='" + text + '\'' +
                    ", startIndex=" + startIndex +
                    ", endIndex=" + endIndex +
                    '}';
        }
    }
}
