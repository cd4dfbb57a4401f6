/*
 * Shows a weekly story model as a stacked-card pager with a circle indicator. The constructor
 * reads the margins and the user info height once and derives the card width from the screen
 * width. Each bind sizes the pager from those values, attaches a stack-card transformer and a new
 * pager adapter over the model's pages, and links the indicator to the pager. The stored activity
 * is used both for dp conversion and for the pager adapter.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramelix.yingsi.ui.widget.CircleIndicator;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.bramelix.yingsi.util.pageformer.StackCardPageTransformer;
import com.weitu666.weitu.R;

import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.ItemBinderMarker;
import me.drakeet.multitype.ItemViewBinder;
import unnamed.ScreenUtils;
import unnamed.SuperWeekPagerAdapter;
import unnamed.WeekSuperStoryModel;

public class FoundWeekSuperStoryItemViewBinder extends ItemViewBinder<WeekSuperStoryModel, FoundWeekSuperStoryItemViewBinder.ViewHolder> implements ItemBinderMarker {

    public Activity activity;

    // 屏幕宽度 - pagerView控件与parent的margin * 2 - 左右交叠的宽度 - item的margin
    public int storyWidth;

    // pagerView控件与parent的margin
    public int storyMarginLeft;
    public int storyMarginRight;

    // 最后一个item的超出距离
    public int storyMarginRightEnd;

    /**
     * Pixel height that onBindViewHolder adds to the pager height on top of the card width.
     */
    public int userInfoHeight;

    public FoundWeekSuperStoryItemViewBinder(Activity activity) {
        this.activity = activity;

        // TODO 用户距离轮播边距
        storyMarginLeft = AppUtils.getResources()
                .getDimensionPixelSize(R.dimen.ys_week_curr_story_margin_left_right);
        storyMarginRight = storyMarginLeft;

        userInfoHeight = AppUtils.getResources()
                .getDimensionPixelSize(R.dimen.ys_week_curr_user_info_layout_height);

        // TODO 最后一项结束向右交叠
        storyMarginRightEnd = AppUtils.getResources()
                .getDimensionPixelSize(R.dimen.ys_week_curr_story_margin_right);

        // 减去左右边距 alpha0.2 左右交叠 最后一项结束向右交叠 item的左右边距
        // 屏幕宽度 - pagerView控件与parent的margin * 2 - 左右交叠的宽度 - item的margin
        storyWidth = ScreenUtils.getScreenWidth()
                - storyMarginLeft
                - storyMarginRight
                - storyMarginRightEnd;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.list_item_found_week_super_story, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WeekSuperStoryModel model) {
        // The cast requires the pager's parent to be a LinearLayout. Any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.pagerView.getLayoutParams();
        lp.width = storyWidth;
        // Height is the card width plus the user info height, minus the overhang, plus 10 dp. With
        // the numbers above, a 200 px user info height and 10 dp as 30 px, it is 940 + 200 - 60 +
        // 30 = 1110 px.
        lp.height = storyWidth + userInfoHeight - storyMarginRightEnd + DensityUtils.dpToPx(activity, 10);
        holder.pagerView.setLayoutParams(lp);

        // Cards stack with a 35 dp scale offset, a 30 dp translation offset, a 0.4 alpha base and
        // at most three pages shown. A new transformer is built on each bind.
        StackCardPageTransformer.StackCardBuilder builder = StackCardPageTransformer.newBuilder();
        builder.setStyle(StackCardPageTransformer.StackCardBuilder.STYLE_CARD);
        builder.setScaleOffset(DensityUtils.dpToPx(activity, 35));
        builder.setTranslationOffset(DensityUtils.dpToPx(activity, 30));
        builder.setAlphaBase(0.4f);
        builder.setMaxShowPage(3);
        holder.pagerView.setPageTransformer(true, builder.createTransformer(holder.pagerView));

        // A fresh adapter is made on every bind, so the pager shows the current model's pages even
        // though the holder is reused. Those pages may be null.
        SuperWeekPagerAdapter adapter = new SuperWeekPagerAdapter(activity, holder.pagerView, model.pages);
        holder.pagerView.setAdapter(adapter);

        // Indicator setup and the starting page are skipped when pages is null. The indicator then
        // keeps whatever the previous bind set, apart from the visibility set below.
        if (model.pages != null) {
            holder.circleIndicator.setCount(model.pages.size());
            holder.circleIndicator.setViewPager(holder.pagerView);
            // Starts at the page count times 100. For example, 5 pages gives position 500, far
            // from position 0.
            holder.pagerView.setCurrentItem(model.pages.size() * 100);
        }

        boolean indicatorVisible = model.isIndicatorVisible();

        // Visibility comes from the model whether or not pages exist.
        holder.circleIndicator.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pager_view)
        public HackyViewPager pagerView;

        @BindView(R.id.week_indicator_view)
        public CircleIndicator circleIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
