/*
 * Binds each mention search result to a row showing the user's circular avatar and display name.
 */
package com.bramelix.yingsi.ui.adapters.mine;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

public class SearchMentionUserAdapter extends BoxBaseQuickAdapter<UserInfoEntity> {

    public SearchMentionUserAdapter(@Nullable List<UserInfoEntity> data) {
        super(R.layout.adapter_search_mention_user_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoEntity item) {
        // A null item is still bound, with an empty avatar and an empty name, instead of being
        // skipped; setText then clears the name view.
        String image = "";
        String name  = "";
        if (item != null) {
            image = item.getAvatar();
            name = item.getShowUserName();
        }

        CustomImageView headImage = helper.getView(R.id.head_image_view);
        headImage.loadCircleAvatar(image);
        helper.setText(R.id.user_name_view, name);
    }

}
