/*
 * Binds the list of VIP grades as a vertical run of rows, each with an icon, a name and a
 * description, joined by connector lines whose visibility depends on the row's position.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

public class UserVIPGradeAdapter extends BoxBaseQuickAdapter<UserVIPGradeEntity> {

    public UserVIPGradeAdapter(@Nullable List<UserVIPGradeEntity> data) {
        super(R.layout.adapter_user_vip_grade_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserVIPGradeEntity item) {
        CustomImageView imageView = helper.getView(R.id.grade_icon_view);
        imageView.load(item.getImage());

        helper.setText(R.id.grade_text_view, item.getName());
        helper.setText(R.id.cost_text_view, item.getDesc());

        // The 1-based position comes from indexOf, which matches by equals. With three grades, row
        // 1 hides its top line, row 3 hides its bottom line and row 2 shows both, while a single
        // grade hides both. Both lines are reset on every bind because row views are reused.
        int index = mData.indexOf(item) + 1;

        ImageView topView = helper.getView(R.id.top_line_view);
        topView.setVisibility(View.GONE);
        if (index != 1) {
            topView.setVisibility(View.VISIBLE);
        }

        ImageView bottomView = helper.getView(R.id.bottom_line_view);
        bottomView.setVisibility(View.VISIBLE);
        if (mData.size() == index) {
            bottomView.setVisibility(View.GONE);
        }

    }

}
