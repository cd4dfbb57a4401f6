/*
 * Lists recommended users who can be asked a question. Each row unwraps the
 * FoundRecommendUserEntity to its UserInfoEntity for the avatar, name and signature. It uses the
 * same row layout as the search-result adapter, but it shows the name through
 * DaVTextView.setUserInfo rather than with keyword highlighting.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.bramelix.yingsi.ui.widget.useravatar.AvatarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

public class AskQuestionUserItemAdapter extends
        BaseQuickAdapter<FoundRecommendUserEntity, BaseViewHolder> {

    public AskQuestionUserItemAdapter(@Nullable List<FoundRecommendUserEntity> data) {
        super(R.layout.mwt_adapter_item_ask_question_user_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FoundRecommendUserEntity item) {
        UserInfoEntity userInfo = item.getUserInfo();

        AvatarView avatarView = helper.getView(R.id.avatarView);
        avatarView.setUserInfo(userInfo);

        TextView askTv = helper.getView(R.id.askTv);
        DaVTextView userNameTv = helper.getView(R.id.userNameTv);
        userNameTv.setUserInfo(userInfo);
        TextView userSignTv = helper.getView(R.id.userSignTv);
        userSignTv.setText(userInfo.getSignature());
        // Taps on the ask button go to the adapter's item-child click listener, which the caller
        // sets.
        helper.addOnClickListener(R.id.askTv);
    }

}
