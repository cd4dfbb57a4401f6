/*
 * Extends the AppCompat Toolbar with two horizontal rows of clickable menu items, one pinned left
 * and one pinned right, each created the first time an item is added to that side. Each item is
 * inflated from a small item layout, given an icon or text and a click listener, appended to its
 * row and returned so the caller can remove it later. Titles go to a child TextView with id
 * toolbar_title, which must exist in the toolbar's content, while Toolbar's own title is kept
 * empty. A line of stroke width 1 can be painted across the bottom after the children are drawn.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.weitu666.weitu.R;

public class CustomToolbar extends Toolbar {

    /**
     * Starting value of mBottomLineColor; setBottomLineColor replaces it.
     */
    public static final int DEFAULT_BOTTOM_LINE_COLOR = Color.parseColor("#E7E7E7");

    /**
     * Null until ensureLeftMenuContainer first runs, so getLeftMenuContainer and the left remove
     * methods can see null.
     */
    public LinearLayout mLeftMenuContainer;    // 左侧菜单组容器
    public LinearLayout mRightMenuContainer;   // 右侧菜单组容器
    public TextView mTitleText;
    public int mBottomLineColor = DEFAULT_BOTTOM_LINE_COLOR;
    public Paint mPaint;
    /**
     * Off by default; changed through setDrawBottomLine and read on each dispatchDraw.
     */
    public boolean isDrawBottomLine = false;


    public CustomToolbar(Context context) {
        super(context);
        // Field initializers have run once super returns, so the paint starts with
        // DEFAULT_BOTTOM_LINE_COLOR.
        initPaint();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Creates the left row only once; later calls reuse it, so all left items share one row in the
     * order they were added.
     */
    private void ensureLeftMenuContainer() {
        if (mLeftMenuContainer == null) {
            mLeftMenuContainer = new LinearLayout(getContext());
            mLeftMenuContainer.setOrientation(LinearLayout.HORIZONTAL);

            // Wrap width keeps the row as narrow as its items, match-parent height spans the bar,
            // and the gravity pins the row to the left.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.LEFT;
            addView(mLeftMenuContainer, params);
        }
    }

    /**
     * Same as the left version; only the gravity differs, and it places this row at the right.
     */
    private void ensureRightMenuContainer() {
        if (mRightMenuContainer == null) {
            mRightMenuContainer = new LinearLayout(getContext());
            mRightMenuContainer.setOrientation(LinearLayout.HORIZONTAL);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            addView(mRightMenuContainer, params);
        }
    }

    private void ensureTitleTextView() {
        if (mTitleText == null) {
            // Searches this toolbar's descendants; if no child has that id the field stays null
            // and the next call searches again.
            mTitleText = findViewById(R.id.toolbar_title);
        }
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width is also the offset dispatchDraw subtracts, so the line falls in the
        // last pixel row.
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mBottomLineColor);
    }

    /**
     * 添加左侧图标菜单.
     *
     * @param resId    资源 R.drawable.xxxx
     * @param listener 监听器
     * @return View
     */
    @NonNull
    public View addLeftIconMenu(@DrawableRes int resId, View.OnClickListener listener) {
        ensureLeftMenuContainer();

        // attachToRoot is false so the container only supplies layout params; the view is added
        // explicitly below so it can be returned.
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_icon, mLeftMenuContainer, false);
        ImageView iconView = menuView.findViewById(R.id.icon);
        iconView.setImageResource(resId);

        menuView.setOnClickListener(listener);
        mLeftMenuContainer.addView(menuView);

        return menuView;
    }

    @NonNull
    public View addLeftTextMenu(@StringRes int resId, View.OnClickListener listener) {
        // Resolves the string now and delegates, so resource text takes the same path as literal
        // text.
        String text = getResources().getString(resId);
        return addLeftTextMenu(text, listener);
    }

    @NonNull
    public View addLeftTextMenu(String text, View.OnClickListener listener) {
        ensureLeftMenuContainer();

        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_text, mLeftMenuContainer, false);
        TextView textView = menuView.findViewById(R.id.text);
        textView.setText(text);

        menuView.setOnClickListener(listener);
        mLeftMenuContainer.addView(menuView);

        return menuView;
    }


    /**
     * 添加右侧图标菜单.
     *
     * @param resId    资源 R.drawable.xxxx
     * @param listener 监听器
     */
    @NonNull
    public View addRightIconMenu(@DrawableRes int resId, View.OnClickListener listener) {
        ensureRightMenuContainer();

        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_icon, mRightMenuContainer, false);
        ImageView iconView = menuView.findViewById(R.id.icon);
        iconView.setImageResource(resId);

        menuView.setOnClickListener(listener);
        mRightMenuContainer.addView(menuView);

        return menuView;
    }

    @NonNull
    public View addRightIconMenu(Bitmap bitmap, View.OnClickListener listener) {
        ensureRightMenuContainer();

        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_icon, mRightMenuContainer, false);
        ImageView iconView = menuView.findViewById(R.id.icon);
        iconView.setImageBitmap(bitmap);

        menuView.setOnClickListener(listener);
        mRightMenuContainer.addView(menuView);

        return menuView;
    }

    @NonNull
    public View addRightTextAndSizeMenu(String text, @DimenRes int textsize , @ColorRes int textColor , View.OnClickListener listener) {
        ensureRightMenuContainer();

        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.title_menu_item_text, mRightMenuContainer, false);
        TextView textView = menuView.findViewById(R.id.text);
        // Resource ids are positive, so 0 skips this call and keeps the colour set in the item
        // layout.
        if(textColor>0){
            textView.setTextColor(getResources().getColor(textColor));
        }
        textView.setText(text);
        // The dimension is resolved to whole pixels and applied in px units, so it is not scaled a
        // second time; 0 keeps the layout's size.
        if(textsize>0)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(textsize));



        menuView.setOnClickListener(listener);
        mRightMenuContainer.addView(menuView);

        return menuView;
    }

    @NonNull
    public View addRightTextMenu(@StringRes int resId, View.OnClickListener listener) {
        String text = getResources().getString(resId);
        return addRightTextMenu(text, listener);
    }
    @NonNull
    public View addRightTextMenu(String text, @ColorRes int textColor , View.OnClickListener listener) {
        // Size 0 keeps the item layout's text size; only the colour is replaced.
        return addRightTextAndSizeMenu(text,0,textColor,listener);
    }
    @NonNull
    public View addRightTextMenu(String text, View.OnClickListener listener) {
        // Plain text items get title_menu_text_color and the layout's own text size.
        return addRightTextAndSizeMenu(text,0, R.color.title_menu_text_color,listener);
    }






    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line is painted over anything that reaches the bottom
        // edge.
        super.dispatchDraw(canvas);
        if (isDrawBottomLine) {
            float strokeWidth = mPaint.getStrokeWidth();
            // y is height minus stroke width: a 56 px bar with width 1 draws the line at y 55,
            // inside the view.
            canvas.drawLine(0, getHeight() - strokeWidth, getWidth(), getHeight() - strokeWidth, mPaint);
        }
    }

    /**
     * Returns null until a left item has been added; unlike the right getter, it does not create
     * the row.
     */
    public LinearLayout getLeftMenuContainer() {
        return mLeftMenuContainer;
    }

    public LinearLayout getRightMenuContainer() {
        // Creates the row on demand so callers can add their own views to it directly.
        if (mRightMenuContainer == null) {
            ensureRightMenuContainer();
        }
        return mRightMenuContainer;
    }

    @Override
    public String getTitle() {
        ensureTitleTextView();
        // Gives an empty string when the toolbar has no toolbar_title child.
        return mTitleText != null ? mTitleText.getText().toString() : "";
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void removeAllLeftMenuItem() {
        if (mLeftMenuContainer != null) {
            mLeftMenuContainer.removeAllViews();
        }
    }

    public void removeAllRightMenuItem() {
        if (mRightMenuContainer != null) {
            mRightMenuContainer.removeAllViews();
        }
    }

    public void removeLeftMenuItem(View menuItemView) {
        if (mLeftMenuContainer != null && menuItemView != null) {
            mLeftMenuContainer.removeView(menuItemView);
        }
    }

    public void removeRightMenuItem(View menuItemView) {
        if (mRightMenuContainer != null && menuItemView != null) {
            mRightMenuContainer.removeView(menuItemView);
        }
    }

    /**
     * Updates the paint even while the line is off, so the colour shows once
     * setDrawBottomLine(true) is called.
     */
    public void setBottomLineColor(int color) {
        this.mBottomLineColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    public void setDrawBottomLine(boolean drawBottomLine) {
        // Calls invalidate only when the flag changes.
        if (drawBottomLine != isDrawBottomLine) {
            isDrawBottomLine = drawBottomLine;
            invalidate();
        }
    }

    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        super.setNavigationIcon(resId);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // getText rather than getString keeps styled spans from the resource.
        CharSequence text = getResources().getText(resId);
        setTitle(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        ensureTitleTextView();
        // Blanks Toolbar's own title so it does not render next to the custom view; a
        // toolbar_title child is required here.
        super.setTitle("");
        mTitleText.setText(text);
    }
    @Override
    public void setTitleTextColor(@ColorInt int color){
        // Colours the custom title view, since the built-in title is kept empty by setTitle.
        ensureTitleTextView();
        mTitleText.setTextColor(color);
    }
}
