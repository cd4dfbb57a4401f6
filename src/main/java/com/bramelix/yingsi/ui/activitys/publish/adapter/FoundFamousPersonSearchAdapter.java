/*
 * Lists famous-person search results. Each row shows the user's avatar, the name badge and an ask
 * button. Unlike the other ask adapters here, this button opens the question screen directly
 * instead of reporting a child click.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.bramelix.yingsi.ui.widget.useravatar.AvatarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

public class FoundFamousPersonSearchAdapter extends
        BaseQuickAdapter<FoundRecommendUserEntity, BaseViewHolder> {

    public FoundFamousPersonSearchAdapter(@Nullable List<FoundRecommendUserEntity> data) {
        super(R.layout.mwt_adapter_item_found_famsous_search_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FoundRecommendUserEntity item) {
        final UserInfoEntity userInfo = item.getUserInfo();

        AvatarView avatarView = helper.getView(R.id.avatarView);
        avatarView.setUserInfo(userInfo);

        TextView askTv = helper.getView(R.id.askTv);
        // A new listener is set on each convert and captures this row's userInfo, so a recycled
        // row launches for the user it currently shows.
        askTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskQuestionActivity.launchForUser(v.getContext(), userInfo);
            }
        });

        DaVTextView userNameTv = helper.getView(R.id.userNameTv);

        userNameTv.setUserInfo(userInfo);
    }

}
