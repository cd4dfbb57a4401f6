/*
 * Switches a FrameLayout between its content children and three state views by visibility alone:
 * the state field picks which group is VISIBLE and every other child is GONE. The constructor
 * installs default loading, error and empty views. The setters swap a state view in place and
 * re-apply the state, and onViewAdded makes children added later follow the current state. Every
 * child that is not one of the three state views counts as content.
 */
package com.bramelix.yingsi.common.multistateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weitu666.weitu.R;

/**
 * Container that shows one of four states: its own children (the content), a loading view, an
 * error view or an empty view. Plain default state views are built in code; setLoadingView,
 * setErrorView and setEmptyView replace them. The content state is shown at first.
 */
public class MultiStateView extends FrameLayout {

    /**
     * The values setViewState acts on; any other number matches no state view and is not
     * STATE_CONTENT, so applyState hides every child.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    private View loadingView;
    private View errorView;
    private View emptyView;
    /**
     * Starts as content so a freshly inflated layout shows its children until a state is chosen.
     */
    private int state = STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor runs before XML children are inflated, so the state views are the first
        // children and the content, added after them, is handled by onViewAdded.
        setLoadingView(createLoadingView(context));
        setErrorView(createMessageView(context, context.getString(R.string.msv_error_text)));
        setEmptyView(createMessageView(context, context.getString(R.string.msv_empty_text)));
    }

    private static View createLoadingView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    /**
     * A centered image (hidden until showEmptyView(int, String) gives one) above a message.
     */
    private static View createMessageView(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.msv_image);
        imageView.setVisibility(GONE);
        layout.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setId(R.id.msv_message);
        textView.setText(message);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        // 16 dp in pixels, e.g. (int) (16 * 3.0) = 48 px at density 3.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private View replaceStateView(View old, View view) {
        if (old != null) {
            // The old view is removed even when the new one is null, which leaves that state with
            // no view.
            removeView(old);
        }
        if (view != null) {
            // A view that already has a parent is left where it is and only recorded as the state
            // view.
            if (view.getParent() == null) {
                // State views always fill the container, whatever layout params they were inflated
                // with.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        return view;
    }

    public void setLoadingView(View view) {
        loadingView = replaceStateView(loadingView, view);
        // Needed because, while addView ran, the field still held the old view, so onViewAdded
        // treated the new one as content; applyState gives it the right visibility.
        applyState();
    }

    public void setErrorView(View view) {
        errorView = replaceStateView(errorView, view);
        applyState();
    }

    public void setEmptyView(View view) {
        emptyView = replaceStateView(emptyView, view);
        applyState();
    }

    public View getErrorView() {
        return errorView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public int getViewState() {
        return state;
    }

    public void setViewState(int state) {
        // Setting the same state again just re-applies the visibilities.
        this.state = state;
        applyState();
    }

    public void showContentView() {
        setViewState(STATE_CONTENT);
    }

    public void showLoadingView() {
        setViewState(STATE_LOADING);
    }

    public void showErrorView() {
        setViewState(STATE_ERROR);
    }

    public void showEmptyView() {
        setViewState(STATE_EMPTY);
    }

    /**
     * Shows the empty state with this image and message, when the empty view has the default
     * image and message views (a replaced empty view is shown as it is).
     */
    public void showEmptyView(int imageResId, String message) {
        if (emptyView != null) {
            // Found by the ids the default views carry; a replacement without these ids keeps its
            // own image and text.
            ImageView imageView = emptyView.findViewById(R.id.msv_image);
            if (imageView != null) {
                // 0 means no image, so an image shown by an earlier call is hidden again.
                if (imageResId != 0) {
                    imageView.setImageResource(imageResId);
                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(GONE);
                }
            }
            TextView textView = emptyView.findViewById(R.id.msv_message);
            // A null message leaves the current text, so the previous message stays.
            if (textView != null && message != null) {
                textView.setText(message);
            }
        }
        showEmptyView();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Content added after a state was chosen follows that state.
        if (child != loadingView && child != errorView && child != emptyView) {
            child.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
    }

    /**
     * Walks all children rather than tracking the content, so any number of content children
     * switch together.
     */
    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = state == STATE_LOADING;
            } else if (child == errorView) {
                visible = state == STATE_ERROR;
            } else if (child == emptyView) {
                visible = state == STATE_EMPTY;
            } else {
                visible = state == STATE_CONTENT;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
