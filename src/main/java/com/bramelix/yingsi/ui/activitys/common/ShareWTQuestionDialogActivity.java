/*
 * Shows a dialog that slides in from the bottom, previews a paid question card and lets the user
 * share it to one of five platforms or cancel. onCreate reads an AskQuestionResult from the
 * intent. initShareTargets then fills the platform list and calls bindQuestionData, which stores
 * the question's qtrId, starts loadShareQuestion and paints the card from the template and the
 * saved user profile. Meanwhile loadQuestionConf picks a random title line. A button click maps to
 * an index 0–4 that selects both the SharePlatform in shareTargets and the matching
 * ShareInfoEntity in shareQuestion, so those two orders must stay aligned. If the share-data
 * request fails, the platform row is hidden and a reload button repeats the request.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.bo.question.QuestionConf;
import com.bramelix.yingsi.core.bo.question.QuestionInfoEntity;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.QuestionApi;
import unnamed.ResultCallback2;
import unnamed.ShareHelper;
import unnamed.SharePlatform;

public class ShareWTQuestionDialogActivity extends BaseLayoutActivity {

    /**
     * Intent extra key under which start() puts the Serializable AskQuestionResult and onCreate
     * reads it back.
     */
    public static final String B_KEY_DATA = "b_key_data";

    @BindView(R.id.dialog_title_tips_view)
    public TextView dialogTitleTipsView;
    @BindView(R.id.share_wechat_view)
    public TextView shareWechatView;
    @BindView(R.id.share_wechat_timeline_view)
    public TextView shareWechatTimelineView;
    @BindView(R.id.share_qq_view)
    public TextView shareQqView;
    @BindView(R.id.share_qzone_view)
    public TextView shareQzoneView;
    @BindView(R.id.share_weibo_view)
    public TextView shareWeiboView;
    @BindView(R.id.share_image_view_container)
    public FrameLayout shareImageViewContainer;
    @BindView(R.id.question_bg_image_view)
    public CustomImageView questionBgImageView;
    @BindView(R.id.question_bg_layout)
    public RelativeLayout questionBgLayout;
    @BindView(R.id.question_text_view)
    public TextView questionTextView;
    @BindView(R.id.user_avatar_image_view)
    public CustomImageView userAvatarImageView;
    @BindView(R.id.face_image_view)
    public CustomImageView faceImageView;
    @BindView(R.id.user_name_text_view)
    public TextView userNameTextView;
    @BindView(R.id.share_type_layout)
    public LinearLayout shareTypeLayout;
    @BindView(R.id.again_load_btn)
    public TextView againLoadBtn;
    @BindView(R.id.askValueTv)
    public TextView askValueTv;

    /**
     * Question and template data from the intent; bindQuestionData reads everything shown on the
     * card from it.
     */
    public AskQuestionResult askResult;

    /**
     * The insertion order fixes the index used by shareByIndex, updateShareInfo and onViewClicked:
     * 0 WeChat, 1 WeChat circle, 2 QQ, 3 QZone, 4 Weibo.
     */
    public List<SharePlatform> shareTargets;  // 分享目标
    public SharePlatform selectedShareTarget; // 选中的分享目标
    public ShareInfoEntity shareInfo;         // 对应渠道分享信息
    /**
     * Set from the question info in bindQuestionData and stays 0 until then; it is the key sent by
     * every loadShareQuestion call, including retries.
     */
    public long qtrId;

    /**
     * Null until fetchShareQuestion succeeds; while it is null, updateShareInfo leaves shareInfo
     * unchanged.
     */
    public ShareQuestionEntity shareQuestion; // 问题分享实体

    /**
     * A null result starts nothing, so the dialog is never opened without data; the result travels
     * as a Serializable extra.
     */
    public static void start(Context context, AskQuestionResult result) {
        if (result == null) {
            return;
        }
        Intent intent = new Intent(context, ShareWTQuestionDialogActivity.class);
        intent.putExtra(B_KEY_DATA, result);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.dialog_wt_question_share_layout;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Pairs the slide-in-from-bottom entry with a motionless previous screen; it is called right
     * after super.onCreate so it applies to this launch.
     */
    public final void enterAnimation() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    /**
     * Used by finish(): the dialog slides down while the screen below stays still.
     */
    public final void exitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAnimation();
        // finish() only schedules closing and the steps below still run; bindQuestionData's null
        // check on askResult keeps them from painting anything.
        askResult = (AskQuestionResult) getIntent().getSerializableExtra(B_KEY_DATA);
        if (askResult == null) {
            finish();
        }
        // The retry button repeats the share-data request with the current qtrId.
        againLoadBtn
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadShareQuestion();
                            }
                        });
        // Must run before any click, since shareByIndex reads shareTargets; it also triggers the
        // card binding and the first share-data request.
        initShareTargets();
        // The title text request runs independently of the share-data request, so either may
        // finish first.
        loadQuestionConf();
    }

    public final void initShareTargets() {
        shareTargets = new ArrayList<SharePlatform>();
        shareTargets.add(SharePlatform.WECHAT);
        shareTargets.add(SharePlatform.WECHAT_CIRCLE);
        shareTargets.add(SharePlatform.QQ);
        shareTargets.add(SharePlatform.QZONE);
        shareTargets.add(SharePlatform.WEIBO);
        bindQuestionData();
    }

    /**
     * Example: index 2 selects SharePlatform.QQ and shareQuestion.getQq(). The index must be 0–4,
     * because shareTargets.get is called before updateShareInfo.
     */
    public final void shareByIndex(int index) {
        selectedShareTarget = shareTargets.get(index);
        updateShareInfo(index);
        shareToPlatform();
    }

    /**
     * On success the platform row appears and the retry button hides; on error it is the reverse,
     * so exactly one of the two is visible after each response.
     */
    public final void loadShareQuestion() {
        QuestionApi.fetchShareQuestion(qtrId,
                                       new ResultCallback2<ShareQuestionEntity>() {

                                           @Override
                                           public void onSuccess(int status,
                                                   String msg,
                                                   ShareQuestionEntity shareQuestion) {
                                               shareTypeLayout.setVisibility(View.VISIBLE);
                                               againLoadBtn.setVisibility(View.GONE);
                                               // Stored after the visibility change; a share click
                                               // before the first success finds shareQuestion still
                                               // null.
                                               ShareWTQuestionDialogActivity.this.shareQuestion = shareQuestion;
                                           }

                                           @Override
                                           public void onError(Throwable error) {
                                               shareTypeLayout.setVisibility(View.GONE);
                                               againLoadBtn.setVisibility(View.VISIBLE);
                                           }
                                       });
    }

    /**
     * Indices follow the shareTargets order, and any other index falls to getMore(). While
     * shareQuestion is null, the previous shareInfo (initially null) is kept and passed on to
     * shareToPlatform.
     */
    public final void updateShareInfo(int index) {
        if (shareQuestion == null) {
            return;
        }
        switch (index) {
            case 0:
                shareInfo = shareQuestion.getWeChat();
                break;
            case 1:
                shareInfo = shareQuestion.getWeChatCircle();
                break;
            case 2:
                shareInfo = shareQuestion.getQq();
                break;
            case 3:
                shareInfo = shareQuestion.getqZone();
                break;
            case 4:
                shareInfo = shareQuestion.getWeiBo();
                break;
            default:
                shareInfo = shareQuestion.getMore();
        }
    }

    /**
     * Proceeds only when askResult and both its question and template parts are present. The qtrId
     * is stored and the request is started before the view check, so the request goes out even
     * when the card views are not bound yet.
     */
    public final void bindQuestionData() {
        if (askResult == null) {
            return;
        }

        QuestionInfoEntity questionInfo = askResult.getQuestionInfo();
        QuestionTemplateEntity tplInfo = askResult.getTplInfo();

        if (questionInfo == null || tplInfo == null) {
            return;
        }

        qtrId = questionInfo.getQtrId();
        loadShareQuestion();

        // Only the painting is skipped here; the share-data request above has already been sent.
        if (questionBgImageView == null) {
            return;
        }

        // 加载背景
        questionBgImageView.load(tplInfo.getImgLarge());
        // Template colours lack the leading '#', so one is added: a value such as CC000000 becomes
        // #CC000000 (ARGB). Color.parseColor throws IllegalArgumentException for text that is not
        // 6 or 8 hex digits.
        questionBgLayout.setBackgroundColor(Color.parseColor("#" + tplInfo.getBgOpacityColor()));
        questionTextView.setText(questionInfo.getText());
        questionTextView.setTextColor(Color.parseColor("#" + tplInfo.getFontColor()));

        // 用户信息
        userAvatarImageView.loadCircle(UserInfoSp.getInstance().getAvatar(),
                                       R.drawable.default_user,
                                       R.drawable.default_user);
        userNameTextView.setText(UserInfoSp.getInstance().getNickname());
        // The face badge is shown only when the stored flag equals exactly 1; any other value
        // hides it.
        boolean isV = UserInfoSp.getInstance().getIsV() == 1;
        if (isV) {
            faceImageView.setVisibility(View.VISIBLE);
        }
        else {
            faceImageView.setVisibility(View.GONE);
        }
        // The question's money value fills the placeholder in the gem-count string resource.
        askValueTv.setText(AppUtils.getFormattedString(R.string.mwt_ask_value_x_gems_txt,
                                                       questionInfo.getMoney()));
    }

    /**
     * Sends the platform chosen by shareByIndex, together with the share info chosen by
     * updateShareInfo, to ShareHelper.
     */
    public final void shareToPlatform() {
        ShareHelper.shareByUrl(this, selectedShareTarget, shareInfo, null);
    }

    public final void loadQuestionConf() {
        QuestionApi.getQuestionConf(new ResultCallback2<QuestionConf>() {

            @Override
            public void onSuccess(int status, String msg, QuestionConf questionConf) {
                showRandomShareText(questionConf);
            }

            // A failed config request is ignored and the title keeps its layout text.
            @Override
            public void onError(Throwable error) {
            }
        });
    }

    /**
     * Picks one entry at random: nextInt(size) returns 0 to size-1, so with three texts the index
     * is 0, 1 or 2. A null config, an empty list or a blank chosen entry leaves the title
     * unchanged. The empty check also keeps nextInt from receiving 0, which would throw.
     */
    public final void showRandomShareText(QuestionConf questionConf) {
        if (questionConf == null) {
            return;
        }
        List<String> textList = questionConf.getShareTextList();
        if (CollectionUtils.isEmpty(textList)) {
            return;
        }
        int size = textList.size();
        int index = new Random().nextInt(size);
        String desc = textList.get(index);
        if (!TextUtils.isEmpty(desc)) {
            dialogTitleTipsView.setText(desc);
        }
    }


    /**
     * The exit transition is applied after super.finish(). Both the cancel button and a missing
     * intent extra come through here.
     */
    @Override
    public void finish() {
        super.finish();
        exitAnimation();
    }

    /**
     * Maps each share button to its index in shareTargets; the cancel button only closes the
     * dialog.
     */
    @OnClick({ R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view, R.id.cancel_btn })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wechat_view:
                shareByIndex(0);
                break;
            case R.id.share_wechat_timeline_view:
                shareByIndex(1);
                break;
            case R.id.share_qq_view:
                shareByIndex(2);
                break;
            case R.id.share_qzone_view:
                shareByIndex(3);
                break;
            case R.id.share_weibo_view:
                shareByIndex(4);
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

}
