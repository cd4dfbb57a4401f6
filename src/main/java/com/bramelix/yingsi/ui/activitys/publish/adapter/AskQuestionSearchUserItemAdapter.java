/*
 * Lists user search results for choosing whom to ask, and highlights the typed keyword inside each
 * nickname. Callers set the keyword with setKeyword before the list is refreshed, and convert
 * reads it for every row. Avatar and signature come straight from the UserInfoEntity.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.bramelix.yingsi.ui.widget.useravatar.AvatarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.SpanBuilder;

public class AskQuestionSearchUserItemAdapter extends
        BaseQuickAdapter<UserInfoEntity, BaseViewHolder> {

    public String keyword;

    public AskQuestionSearchUserItemAdapter(@Nullable List<UserInfoEntity> data) {
        super(R.layout.mwt_adapter_item_ask_question_user_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoEntity item) {
        AvatarView avatarView = helper.getView(R.id.avatarView);
        avatarView.setUserInfo(item);

        TextView askTv = helper.getView(R.id.askTv);
        TextView userSignTv = helper.getView(R.id.userSignTv);
        userSignTv.setText(item.getSignature());
        // The ask button is only registered as a child click, so the adapter's item-child click
        // listener set by the caller handles it, not this class.
        helper.addOnClickListener(R.id.askTv);
        DaVTextView userNameTv = helper.getView(R.id.userNameTv);
        userNameTv.showVIcon(item.isV());
        userNameTv.setTextColor(AppUtils.getColor2(R.color.colorA6A8BB));

        String nickName = item.getNickName();
        CharSequence charSequence = nickName;
        // A null or empty keyword leaves the nickname plain in the base colour set above.
        if (!TextUtils.isEmpty(keyword)) {
            String lowerNickName = nickName.toLowerCase();
            String k = keyword.toLowerCase();
            // Matching ignores case. For the nickname "AnnaK" and the keyword "ann", the range is
            // found in "annak" and then coloured on the original "AnnaK".
            SpanBuilder.Range range = new SpanBuilder(lowerNickName).findRange(k);
            SpanBuilder spanBuilder = new SpanBuilder(nickName);
            spanBuilder.setForegroundColor(R.color.color34374C, range);
            charSequence = spanBuilder.getBuilder();
        }
        userNameTv.setText(charSequence);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
