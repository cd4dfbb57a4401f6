/*
 * Fills each answer list row from a QuestionAnswerBo. A row shows the question text in a foldable
 * view, a value line with the gem amount colored, either the media image or a state label, the
 * asker's avatar, name and verified icon, and the ask date. The fold state lives on the item, so
 * scrolling away and back restores it. Clicks on the title tips layout go to the adapter's child
 * click listener, and showAskDate decides whether dates show.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.answer.QuestionAnswerBo;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.question.QuestionInfoEntity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.spantextview.QaFoldRichTextView;
import com.bramelix.yingsi.ui.widget.useravatar.AvatarView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.SpanBuilder;
import unnamed.TimeFormatter;

/**
 * @desc 回答列表
 */
public class QuestionAnswerAdapter extends BoxBaseQuickAdapter<QuestionAnswerBo> {

    /**
     * Read on each bind, so a change through setShowAskDate affects only rows bound afterwards;
     * the setter does not notify the adapter.
     */
    public boolean showAskDate = true;

    public QuestionAnswerAdapter(@Nullable List<QuestionAnswerBo> data) {
        super(R.layout.mwt_adapter_item_image_text_answer_mine_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final QuestionAnswerBo item) {

        QuestionInfoEntity questionInfoEntity = item.getQuestionInfo();

        YingSiMainMediaEntity mediaInfo = item.getMediaInfo();

        // questionInfoEntity is dereferenced without a check, so every item must carry question
        // info. The user inside it may be null.
        UserInfoEntity userInfo = questionInfoEntity.getUserInfo();

        int okrUserNum = item.getOkrUserNum();

        final QaFoldRichTextView answerContentTv = helper.getView(R.id.answerContentTv);
        // The current fold flag is passed in, and the listener below writes any change back to
        // item.isTakeUp, so the state stays with the data rather than with the recycled view.
        answerContentTv.setText(questionInfoEntity.getText(), true, item.isTakeUp);
        answerContentTv.setOnFlexibleClickListener(new QaFoldRichTextView.OnFlexibleClickListener() {
            @Override
            public void onFlexibleClick(int takeUp) {
                item.isTakeUp = takeUp;
            }
        });
        answerContentTv.showText();
        //禁止成为焦点
        answerContentTv.setFocusable(false);

        // 设置数据
        String gemCurrency = AppUtils.getFormattedString(R.string.mwt_gems_txt, questionInfoEntity.getMoney());

        String value;
        // A positive okrUserNum picks the format that also shows that count. Zero or negative uses
        // the shorter format with only the gem amount.
        if (okrUserNum > 0) {
            value = AppUtils.getFormattedString(R.string.mwt_answer_value_title_txt_1, gemCurrency, okrUserNum);
        } else {
            value = AppUtils.getFormattedString(R.string.mwt_answer_value_title_txt_2, gemCurrency);
        }

        SpanBuilder sb = new SpanBuilder(value);
        // Colors the gem amount where it appears inside value, which works because the same string
        // was formatted into it.
        sb.setForegroundColor(R.color.color2B5BBB, gemCurrency);

        helper.setText(R.id.answerValueTv, sb.getBuilder());

        final CustomRoundedImageView answerImageView = helper.getView(R.id.answerImageView);

        final TextView questionStateTv = helper.getView(R.id.questionStateTv);

        // With media, the image loads with the view's own corner radius and the state label is
        // hidden and emptied. Without media, the label always shows: a deleted-answer text if
        // isAnswer is true, otherwise an expired or waiting text chosen by isExpired, over a plain
        // color placeholder.
        if (mediaInfo != null) {
            answerImageView.load(mediaInfo.getImageUrl(), (int) answerImageView.getCornerRadius());

            questionStateTv.setVisibility(View.GONE);
            questionStateTv.setText("");

        } else {
            // 判断状态
            String stateText = "";
            if (item.isAnswer()) {
                questionStateTv.setVisibility(View.VISIBLE);
                stateText = "回答已删除";
            } else {
                boolean expire = item.isExpired();
                if (expire) {
                    stateText = "问题已失效";
                } else {
                    stateText = "等待回答";
                }
                questionStateTv.setVisibility(View.VISIBLE);
            }
            questionStateTv.setText(stateText);

            answerImageView.setImageResource(R.color.colorC3C5D6);
        }

        final AvatarView userAvatarImageView = helper.getView(R.id.userAvatarImageView);
        userAvatarImageView.setUserInfo(userInfo);

        final ImageView vIconImageView = helper.getView(R.id.vIconImageView);

        final TextView userNameTv = helper.getView(R.id.userNameTv);
        String userName = "";
        boolean showVIcon = false;
        // A null user leaves the name empty and the verified icon hidden.
        if (userInfo != null) {
            showVIcon = userInfo.isV();
            userName = userInfo.getNickName();
        }
        userNameTv.setText(userName);
        if (showVIcon) {
            vIconImageView.setVisibility(View.VISIBLE);
        } else {
            vIconImageView.setVisibility(View.GONE);
        }

        final TextView askDateTv = helper.getView(R.id.askDateTv);
        // The date text is set even when the view is about to be hidden.
        askDateTv.setText(TimeFormatter.format(questionInfoEntity.getFirstTime()));
        if (this.showAskDate) {
            askDateTv.setVisibility(View.VISIBLE);
        } else {
            askDateTv.setVisibility(View.GONE);
        }

        // Registers the layout for BaseQuickAdapter child clicks, so taps reach whatever item
        // child click listener the owner sets.
        helper.addOnClickListener(R.id.titleTipsLayout);
    }

    public void setShowAskDate(boolean showAskDate) {
        this.showAskDate = showAskDate;
    }
}
