/*
 * Binds discovery-screen navigation entries. Each row shows its image with rounded corners and its
 * name, and a frame overlay marks the selected entry. Selection is read from the entity, so moving
 * it requires updating the entities' flags and rebinding the affected rows.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.home.FoundNavEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

/*
 * @Description 发现界面导航栏Adapter
 */

public class FoundNavItemAdapter extends BoxBaseQuickAdapter<FoundNavEntity> {

    public FoundNavItemAdapter(@Nullable List<FoundNavEntity> data) {
        super(R.layout.mwt_item_adapter_item_nav_layout, data);

    }

    @Override
    public void convert(BaseViewHolder helper, FoundNavEntity item) {

        ImageView navFrameImageView = helper.getView(R.id.navFrameImageView);
        // Set in both states so a recycled row does not keep another entry's frame.
        navFrameImageView.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);

        CustomRoundedImageView navImageView = helper.getView(R.id.navImageView);
        // The corner radius comes from the view's own setting, cast to int, so the image matches
        // the view's rounding.
        navImageView.load(item.getFdnImage(), (int) navImageView.getCornerRadius());

        TextView navNameTv = helper.getView(R.id.navNameTv);
        navNameTv.setText(item.getFdnName());
    }
}
