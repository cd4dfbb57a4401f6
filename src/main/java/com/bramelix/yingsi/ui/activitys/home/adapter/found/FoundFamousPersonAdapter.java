/*
 * Fills each row with a recommended user's avatar, verified icon, nickname and Q&A tips text. The
 * ask button opens the question screen for that user through the stored activity. If an entity has
 * no user info, its row shows an empty name and tips and no verified icon, and the button still
 * passes the null user on.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.useravatar.AvatarView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

/**
 * @desc 名人堂
 */
public class FoundFamousPersonAdapter extends BoxBaseQuickAdapter<FoundRecommendUserEntity> {


    /**
     * Used as the context when the ask button launches the question screen.
     */
    public Activity activity;

    public FoundFamousPersonAdapter(Activity activity, @Nullable List<FoundRecommendUserEntity> data) {
        super(R.layout.mwt_adapter_item_famous_person_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, FoundRecommendUserEntity item) {
        final UserInfoEntity userInfo = item.getUserInfo();
        AvatarView avatarView = helper.getView(R.id.avatarView);
        avatarView.setUserInfo(userInfo);

        item.getShowText();
        String userName = "";
        boolean showVIcon = false;
        if (userInfo != null) {
            showVIcon = userInfo.isV();
            userName = userInfo.getNickName();
        }

        ImageView vIconImageView = helper.getView(R.id.vIconImageView);
        vIconImageView.setVisibility(showVIcon ? View.VISIBLE : View.GONE);


        TextView userNameTv = helper.getView(R.id.userNameTv);
        userNameTv.setText(userName);

        TextView mssageTv = helper.getView(R.id.mssageTv);

        // The message line always shows the same empty-text resource, whatever the item holds.
        mssageTv.setText(R.string.mwt_empty_txt);

        TextView answerDetailsTv = helper.getView(R.id.answerDetailsTv);
        answerDetailsTv.setText(userInfo != null ? userInfo.getQaTipsText() : "");

        TextView askBtn = helper.getView(R.id.askBtn);
        // The listener captures this bind's user info, so each row's button targets its own user
        // even after the view is recycled.
        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskQuestionActivity.launchForUser(activity, userInfo);
            }
        });
    }
}
