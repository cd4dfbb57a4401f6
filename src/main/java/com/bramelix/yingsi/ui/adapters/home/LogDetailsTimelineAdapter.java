/*
 * Draws a timeline where each row shows a formatted time, an icon and a connecting line on each
 * side. The row's index in the data decides which lines are hidden, so there is no line before the
 * first node or after the last. Whether a row is highlighted comes from the entity's own flag, so
 * changing it needs that row to be rebound.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ResourceUtils;
import unnamed.TimeFormatter;

/**
 * 影迹详细时间轴列表
 */
public class LogDetailsTimelineAdapter extends BoxBaseQuickAdapter<YingSiMainParticipationEntity> {

    public LogDetailsTimelineAdapter(@Nullable List<YingSiMainParticipationEntity> data) {
        super(R.layout.adapter_log_details_time_line_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, YingSiMainParticipationEntity item) {
        // The position is looked up from the item instead of being taken from the holder, and it
        // drives both edge checks below.
        int i = indexOfItem(item);

        // 左右两侧的时间分割线
        ImageView timeLineLeftLineImageView = helper.getView(R.id.time_line_left_line_image_view);
        ImageView timeLineRightLineImageView = helper.getView(R.id.time_line_right_line_image_view);
        ImageView timeLineIconImageView = helper.getView(R.id.time_line_icon_image_view);

        // 隐藏头部的左侧分割线
        if (i == 0) {
            timeLineLeftLineImageView.setVisibility(View.GONE);
        } else {
            timeLineLeftLineImageView.setVisibility(View.VISIBLE);
        }

        // 隐藏尾部的右侧分割线
        if (i == mData.size() - 1) {
            timeLineRightLineImageView.setVisibility(View.GONE);
        } else {
            timeLineRightLineImageView.setVisibility(View.VISIBLE);
        }

        // 使用第一个时间来表示
        TextView timeTextView = helper.getView(R.id.time_line_time_text_view);

        timeTextView.setText(TimeFormatter.formatTime(item.getFirstTimeB()));

        // 设置图标
        if (item.isTimeLineSelected()) {
            timeTextView.setTextColor(ResourceUtils.getColor2(R.color.white));

            timeLineIconImageView.setImageResource(R.drawable.log_icon_time_s);
        } else {
            timeTextView.setTextColor(ResourceUtils.getColor2(R.color.color33ffffff));

            timeLineIconImageView.setImageResource(R.drawable.log_icon_time_n);
        }
    }
}
