package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Lays the child out below a dependency that subclasses find, then shifts it up by an overlap of
 * at most overlapMax pixels.
 */
public abstract class OffsetHeaderBehavior extends OffsetBehaviorBase<View> {

    public final Rect childRect = new Rect();
    public final Rect resultRect = new Rect();
    /**
     * Gap from the dependency's bottom to the child's top before the overlap shift; 0 when there
     * is no dependency.
     */
    public int lastOffset = 0;
    public int overlapMax;

    public OffsetHeaderBehavior() {
    }

    public OffsetHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract float getOverlapRatio(View view);

    public abstract View findDependency(List<View> list);

    public final int getOverlapMax() {
        return overlapMax;
    }

    public final void setOverlapMax(int max) {
        this.overlapMax = max;
    }

    public final int getLastOffset() {
        return lastOffset;
    }

    public int getChildHeight(View dependency) {
        return dependency.getMeasuredHeight();
    }

    /**
     * NO_GRAVITY becomes top and start, so GravityCompat.apply gets a defined placement.
     */
    public static int getSafeGravity(int gravity) {
        return gravity == Gravity.NO_GRAVITY ? Gravity.TOP | GravityCompat.START : gravity;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int height = child.getLayoutParams().height;
        // Fixed heights return false and are measured by the parent as usual.
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the header is being sized using MATCH_PARENT or WRAP_CONTENT, we
            // should deal with vertical spacing for the mini header and insets
            final View dependency = findDependency(parent.getDependencies(child));
            if (dependency != null) {
                if (ViewCompat.getFitsSystemWindows(dependency) && !ViewCompat.getFitsSystemWindows(child)) {
                    // If the dependency is selfFitsSystemWindows, let's make sure we do too
                    ViewCompat.setFitsSystemWindows(child, true);

                    if (ViewCompat.getFitsSystemWindows(child)) { // insets have changed, we need a relayout
                        child.requestLayout();
                        // This pass stops after the insets change; the requested layout measures
                        // again.
                        return true;
                    }
                }

                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // An UNSPECIFIED spec reports size 0, so the parent's current height is used.
                if (availableHeight == 0) { // If the measure spec doesn't specify a size, use the current height
                    availableHeight = parent.getHeight();
                }

                // Compute the outer height we'd need (available + mini header) and put that into a MeasureSpec
                final int unavailableSpace = (availableHeight - dependency.getMeasuredHeight()) + getChildHeight(dependency);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(unavailableSpace,
                        height == ViewGroup.LayoutParams.MATCH_PARENT
                                ? View.MeasureSpec.EXACTLY
                                : View.MeasureSpec.AT_MOST
                );

                // Now measure as normal
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                // We return true since we have measured
                return true;
            }
        }
        return false;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        final View dependency = findDependency(parent.getDependencies(child));
        final int offset;
        if (dependency != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // The frame starts at the dependency's bottom plus top margin. Its bottom lies the
            // dependency's bottom below the parent's padded bottom, so the child can be taller
            // than the visible space.
            final Rect rect = this.childRect;

            // First, let's get the visible rect of the header
            rect.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    dependency.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + dependency.getBottom()
                            - parent
                            .getPaddingBottom() - lp.bottomMargin
            );

            // If we're set to fit system windows keep the drawing of status bar
            final WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
            // Only left and right insets are applied here.
            if (parentInsets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                rect.left += parentInsets.getSystemWindowInsetLeft();
                rect.right -= parentInsets.getSystemWindowInsetRight();
            }

            // Now let's apply the gravity, getting us the child frame
            final Rect out = resultRect;
            GravityCompat.apply(
                    getSafeGravity(lp.gravity),
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    rect,
                    out,
                    layoutDirection
            );

            // Now we need to calculate the header offset
            offset = getOverlapOffset(dependency);

            // Finally layout the child with out frame and the header offset
            child.layout(
                    out.left,
                    out.top - offset,
                    out.right,
                    out.bottom - offset
            );
            // Taken before the overlap shift. With TOP gravity this equals lp.topMargin, e.g. 16
            // for a 16 px margin.
            lastOffset = out.top - dependency.getBottom();
        } else {
            // Otherwise, let the super implementation handle it
            super.layoutChild(parent, child, layoutDirection);
            lastOffset = 0;
        }
    }


    /**
     * Ratio times overlapMax, truncated and clamped to [0, overlapMax]. With max 120: ratio 0.5
     * gives 60, 1.4 gives 120, and -0.2 gives 0. A zero max skips getOverlapRatio.
     */
    public final int getOverlapOffset(View header) {
        if (overlapMax == 0) return 0;
        final float overlapRatio = getOverlapRatio(header);
        return MathUtils.clamp((int) (overlapRatio * overlapMax), 0, overlapMax);
    }
}
