/*
 * Hosts a draggable question block, an answer text and a hint view in a FrameLayout.
 * ViewDragHelper moves children vertically between a top and a bottom padding and keeps them
 * centred horizontally. onTouchEvent feeds every event to the helper and also detects quick, short
 * taps. It reports each tap to a ChildViewClickListener, either as a hit on the topmost child
 * under the finger or as a blank click. onSizeChanged derives the paddings from the view's aspect
 * ratio and, on first run, places the question, with the answer and hint below it, through top
 * margins. setViewPosition writes the current positions into margins so that a later layout keeps
 * dragged views in place.
 */
package com.bramelix.yingsi.ui.activitys.publish.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.weitu666.weitu.R;

import unnamed.Logger;

public class QuestionDragLayout extends FrameLayout {

    /**
     * Upper bound in milliseconds between down and up for a gesture to count as a click.
     */
    public static final long CLICK_DURATION = 300;
    /**
     * Becomes true once the first padding change has placed the children; later size changes only
     * update the paddings.
     */
    public boolean isSetViewInitPosition = false;
    public ViewDragHelper mDragger;
    public ChildViewClickListener mListener;
    public View mQuestionLayout;
    public View mHintLayout;
    public int mBottomPadding;
    public int mDefaultMarginTop = -1;//问题区域的初始 top margin
    public int mAskAnswerPadding;
    public int mTopPadding;
    public int mMinMarginTop;
    public TextView mAnswerTextView;
    public long mDownTime;
    public int mDownX;
    public int mDownY;
    /**
     * Movement in px on either axis beyond which a down/up pair no longer counts as a click; taken
     * from the window touch slop.
     */
    public int mSlop;

    public QuestionDragLayout(@NonNull Context context) {
        this(context, null);
    }

    public QuestionDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starting paddings in density-scaled px; onSizeChanged replaces the top and bottom ones
        // with values derived from the view size.
        mTopPadding = (int) (92 * getResources().getDisplayMetrics().density);
        mBottomPadding = (int) (54 * getResources().getDisplayMetrics().density);
        mAskAnswerPadding = (int) (50 * getResources().getDisplayMetrics().density);
        this.mSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                Logger.log("clampViewPositionHorizontal");
                int viewWidth = child.getWidth();
                int styleLeft = (getWidth() - viewWidth) / 2;
                return styleLeft;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                Logger.log("clampViewPositionVertical");
                Logger.log("top: " + top);
                // Keeps the child's top between mTopPadding and the point where its bottom sits
                // mBottomPadding above the layout's bottom. In a 1600 px layout with a 300 px
                // child and 100 px paddings, top is held within 100..1200.
                final int topBound = mTopPadding;
                if (top < topBound) {
                    return topBound;
                }
                final int bottomBound = getHeight() - child.getHeight() - mBottomPadding;
                if (top > bottomBound) {
                    return bottomBound;
                }
                return top;
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Every child can be captured for dragging except the hint view.
                boolean ret = child != mHintLayout;
                return ret;
            }
        });
    }

    /**
     * Scans children from last to first, which is topmost first in drawing order. Returns the
     * first child whose current bounds from getX/getY, which include translation, contain the
     * event point; null when none does.
     */
    private View getPointOnViews(MotionEvent event) {
        Rect rect = new Rect();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            rect.set(((int) child.getX()), (int) child.getY(),
                    ((int) child.getX() + child.getWidth()), ((int) child.getY() + child.getHeight()));
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                return child;
            }
        }
        return null;
    }

    public int getQuestionMinTopPadding() {
        return mMinMarginTop;
    }

    public int getQuestionTopPadding() {
        // Reads the live top, which includes drag offsets not yet written into the layout params.
        return mQuestionLayout.getTop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The three children are looked up by id once inflation finishes; onSizeChanged,
        // setViewPosition and setAnswerText dereference them without null checks.
        mQuestionLayout = findViewById(R.id.question_label_bg_layout);
        mAnswerTextView = findViewById(R.id.answer_text);
        mHintLayout = findViewById(R.id.hint_input_text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper decides interception and takes the gesture from children once it starts
        // a drag.
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger.log("onLayout");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres a 3:4 (width:height) area vertically and adds 8 dp; w=1080, h=1600 at density 3
        // gives (1600 - 1440) / 2 + 24 = 104. Views shorter than 4/3 of their width can give a
        // negative value, which is clamped to 0.
        int padding = (int) (((h - w * 4 / 3) / 2) + getResources().getDisplayMetrics().density * 8);
        if (padding < 0) {
            padding = 0;
        }
        Logger.log("onSizeChanged: " + h + ", padding: " + padding);

        // Top and bottom paddings are set equal, so the vertical drag range is symmetric.
        if (mTopPadding != padding) {
            mTopPadding = padding;
            mBottomPadding = padding;

            if (!isSetViewInitPosition) {
                isSetViewInitPosition = true;
                // The first computed padding is kept as the value getQuestionMinTopPadding
                // returns.
                mMinMarginTop = mTopPadding;
                FrameLayout.LayoutParams params = (LayoutParams) mQuestionLayout.getLayoutParams();
                // A margin from setDefaultMarginTop is used only if it is positive; otherwise the
                // question starts at the padding.
                params.topMargin = mDefaultMarginTop > 0 ? mDefaultMarginTop : padding;
                mQuestionLayout.setLayoutParams(params);
                // Uses the height from the last measure pass. Answer and hint are placed at
                // padding + that height + 50 dp, e.g. 104 + 300 + 150 = 554 at density 3.
                int askHeight = mQuestionLayout.getMeasuredHeight();
                Logger.log("padding: " + padding + ", askHeight: " + askHeight + ", mAskAnswerPadding: " + mAskAnswerPadding);

                int answerTop = padding + askHeight + mAskAnswerPadding;
                Logger.log("answerTop margin: " + answerTop);
                params = (LayoutParams) mAnswerTextView.getLayoutParams();
                params.topMargin = answerTop;
                mAnswerTextView.setLayoutParams(params);
                params = (LayoutParams) mHintLayout.getLayoutParams();
                params.topMargin = answerTop;
                mHintLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down records position and time. Up counts as a click only if it comes within
        // CLICK_DURATION and stays within mSlop on both axes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //判断点击事件
                if (System.currentTimeMillis() - mDownTime < CLICK_DURATION) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int dx = x - mDownX;
                    int dy = y - mDownY;
                    if (Math.abs(dx) <= mSlop && Math.abs(dy) <= mSlop) {
                        Logger.log("click event");
                        //点击事件发生在需要移动的控件上
                        View child = getPointOnViews(event);
                        if (child != null && mListener != null) {
                            mListener.onChildClick(child);
                        } else if(mListener != null) {
                            mListener.onBlankClick(this);
                        }
                    }
                }
                break;
        }
        // Every event, clicks included, also goes to the drag helper, and returning true keeps the
        // rest of the gesture coming to this view.
        mDragger.processTouchEvent(event);
        return true;
    }


    public void setAnswerText(String answer) {
        // Positions are frozen into margins before the text changes, because a layout triggered by
        // setText would otherwise move dragged views back to their margin positions.
        setViewPosition();
        mAnswerTextView.setText(answer);
    }

    public void setChildViewClickListener(ChildViewClickListener listener) {
        this.mListener = listener;
    }

    public void setDefaultMarginTop(int defaultMarginTop) {
        this.mDefaultMarginTop = defaultMarginTop;
    }

    public void setHintLayout(View hintLayout) {
        // Replaces the view found by id in onFinishInflate; from then on this view is the one
        // excluded from dragging and positioned by onSizeChanged.
        this.mHintLayout = hintLayout;
    }

    public void setViewPosition() {
        // Copies the current top, including any drag offset, into topMargin so the next layout
        // keeps the question where it was left.
        int top = mQuestionLayout.getTop();
        //保持ask view 的位置不变
        FrameLayout.LayoutParams params = (LayoutParams) mQuestionLayout.getLayoutParams();
        params.topMargin = top;
        mQuestionLayout.setLayoutParams(params);

        boolean isEmpty = TextUtils.isEmpty(mAnswerTextView.getText().toString());
        // The answer is pinned the same way only when it has text; an empty answer keeps its
        // existing margin.
        if (!isEmpty) {
            int answerTop = mAnswerTextView.getTop();
            Logger.log("answerTop: " + answerTop);
            params = (LayoutParams) mAnswerTextView.getLayoutParams();
            params.topMargin = answerTop;
            mAnswerTextView.setLayoutParams(params);
        }
    }

    /**
     * QuestionDragLayout 点击事件监听回调
     */
    public interface ChildViewClickListener {
        /**
         * 点击子 view 事件
         */
        void onChildClick(View child);

        /**
         * 点击了 QuestionDragLayout 空白位置
         */
        void onBlankClick(View parent);
    }
}
