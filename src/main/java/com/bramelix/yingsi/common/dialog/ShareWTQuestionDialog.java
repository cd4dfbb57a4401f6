/*
 * Shows a bottom dialog that previews a question card and lets the user share it to one of five
 * platforms. The constructor binds the views, builds the platform list and starts a request for
 * the title tip texts. setData then fills the card and fetches per-platform share data keyed by
 * the question's id. A platform tap picks the list entry and the share payload by the same
 * position index and passes both to ShareHelper. The network callbacks check bound views for null
 * because dismiss unbinds them and a reply may arrive afterwards.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import unnamed.ShareManager;
import unnamed.SharePlatform;

/**
 * 分享问题弹窗
 */
public class ShareWTQuestionDialog extends BaseBottomDialog {

    @BindView(R.id.dialog_title_tips_view)
    public TextView dialogTitleTipsView;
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
    @BindView(R.id.askValueTv)
    public TextView askValueTv;

    /**
     * Supplied through setData; it stays null until then, so the card is left unfilled.
     */
    public AskQuestionResult mAskQuestionResult;
    /**
     * Question id copied from the question info in setQuestionData. It keys every share-data
     * fetch, retries included, and stays 0 until a result with both question and template info is
     * set.
     */
    public long mQtrId;
    public List<SharePlatform> mList;

    /**
     * Platform and payload of the latest tap; both are overwritten on each tap, just before
     * sharing.
     */
    public SharePlatform mShareItem;
    public ShareInfoEntity mShareInfoEntity;

    /**
     * Per-platform payloads from the last successful fetch. Null until one succeeds, and a later
     * failed retry keeps the old value.
     */
    public ShareQuestionEntity mShareQuestionEntity;

    /**
     * Set to null after unbinding so a second dismiss doesn't call unbind again, which would
     * throw.
     */
    public Unbinder mUnbinder;
    public Activity mContext;

    public ShareWTQuestionDialog(@NonNull Activity context) {
        super(context);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        this.mContext = context;
        // Must run before any view is touched: it fills the @BindView fields and wires the
        // @OnClick handler through the generated binding class.
        mUnbinder = ButterKnife.bind(this);
        // The retry button repeats only the share-data fetch, using the current mQtrId.
        againLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareQuestionData();
            }
        });
        // mAskQuestionResult is still null here, so the setQuestionData call inside initData
        // returns at once; the card is filled later by setData.
        initData();
        // Nothing waits on this request; if it fails, the title text is simply left unchanged.
        loadQuestionConf();
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. After unbind, all bound view fields are null, and the async
        // callbacks rely on that to skip their view updates.
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_wt_question_share_layout;
    }

    /**
     * Picks one tip at random from the config's list. A null config, an empty list or an empty
     * chosen text leaves the title as it is.
     */
    private void setTitleTipsText(QuestionConf conf) {
        if (conf == null) {
            return;
        }
        List<String> shareTextList = conf.getShareTextList();
        if (CollectionUtils.isEmpty(shareTextList)) {
            return;
        }

        int length = shareTextList.size();
        Random random = new Random();
        // nextInt(length) returns 0 to length-1; for example, 3 texts give an index of 0, 1 or 2,
        // so the index is always in range.
        int nextInt = random.nextInt(length);
        String text = shareTextList.get(nextInt);
        // dialogTitleTipsView is null if the dialog was dismissed before the config arrived.
        if (!TextUtils.isEmpty(text) && dialogTitleTipsView != null) {
            dialogTitleTipsView.setText(text);
        }
    }

    /**
     * The order here defines the position indexes used by onViewClicked and getShareInfoEntity: 0
     * WeChat, 1 WeChat timeline, 2 QQ, 3 Qzone, 4 Weibo. Any reordering must be mirrored in both
     * methods.
     */
    private void initData() {
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_TIMELINE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);
        setQuestionData();
    }

    /**
     * Stores the result and refills the card; each call also starts a new share-data fetch.
     */
    public void setData(AskQuestionResult askQuestionResult) {
        this.mAskQuestionResult = askQuestionResult;
        setQuestionData();
    }

    private void setQuestionData() {
        if (mAskQuestionResult == null) return;
        QuestionInfoEntity questionInfo = mAskQuestionResult.getQuestionInfo();
        QuestionTemplateEntity tplInfo = mAskQuestionResult.getTplInfo();
        // Both parts are required. If either is missing, nothing is shown and mQtrId keeps its old
        // value.
        if (questionInfo == null || tplInfo == null) return;
        mQtrId = questionInfo.getQtrId();
        // The fetch starts before the view null check below, so it runs even after the views are
        // unbound.
        loadShareQuestionData();
        if (questionBgImageView == null) return;
        questionBgImageView.load(tplInfo.getImgLarge());
        // The colors arrive without a leading hash; for example, "80FFFFFF" becomes "#80FFFFFF"
        // and is read as ARGB. Color.parseColor throws IllegalArgumentException on a value it
        // can't parse.
        questionBgLayout.setBackgroundColor(Color.parseColor("#" + tplInfo.getBgOpacityColor()));
        questionTextView.setText(questionInfo.getText());
        questionTextView.setTextColor(Color.parseColor("#" + tplInfo.getFontColor()));
        userAvatarImageView.loadCircle(UserInfoSp.getInstance().getAvatar(), R.drawable.default_user,
                R.drawable.default_user);
        userNameTextView.setText(UserInfoSp.getInstance().getNickname());
        // Only the exact value 1 shows faceImageView; any other value hides it.
        boolean isV = UserInfoSp.getInstance().getIsV() == 1;
        if (isV) {
            faceImageView.setVisibility(View.VISIBLE);
        } else {
            faceImageView.setVisibility(View.GONE);
        }
        long money = questionInfo.getMoney();
        // money is passed as the format argument of the string resource.
        askValueTv.setText(AppUtils.getFormattedString(R.string.mwt_ask_value_x_gems_txt, money));
    }

    /**
     * On success, the platform buttons are shown, the retry button is hidden and the payload is
     * stored. On failure the visibility is reversed and the previous payload is kept.
     */
    private void loadShareQuestionData() {
        QuestionApi.fetchShareQuestion(mQtrId, new ResultCallback2<ShareQuestionEntity>() {
            @Override
            public void onSuccess(int code, String message, ShareQuestionEntity result) {
                // After dismiss the views are null, and the result is dropped without being
                // stored.
                if (shareTypeLayout == null) return;
                shareTypeLayout.setVisibility(View.VISIBLE);
                againLoadBtn.setVisibility(View.GONE);
                mShareQuestionEntity = result;
            }

            @Override
            public void onError(Throwable error) {
                if (shareTypeLayout == null) return;
                shareTypeLayout.setVisibility(View.GONE);
                againLoadBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only the success path acts: the result goes to setTitleTipsText, which handles null. Errors
     * are ignored.
     */
    private void loadQuestionConf() {
        QuestionApi.getQuestionConf(new ResultCallback2<QuestionConf>() {
            @Override
            public void onSuccess(int code, String message, QuestionConf result) {
                setTitleTipsText(result);
            }

            @Override
            public void onError(Throwable error) {

            }
        });

    }

    /**
     * The five platform ids map to positions 0 to 4 in mList order; cancel only dismisses.
     */
    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view,
            R.id.share_qzone_view, R.id.share_weibo_view, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wechat_view:
                onClickPosition(0);
                break;
            case R.id.share_wechat_timeline_view:
                onClickPosition(1);
                break;
            case R.id.share_qq_view:
                onClickPosition(2);
                break;
            case R.id.share_qzone_view:
                onClickPosition(3);
                break;
            case R.id.share_weibo_view:
                onClickPosition(4);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * Order matters: the share payload must be chosen before shareQuestionText reads mShareItem
     * and mShareInfoEntity.
     */
    private void onClickPosition(int position) {
        mShareItem = mList.get(position);
        getShareInfoEntity(position);
        shareQuestionText();
    }

    /**
     * Uses the same position numbers as mList. If no share data has loaded yet, it returns without
     * touching mShareInfoEntity, so sharing then uses the previous tap's payload, or null if there
     * was none.
     */
    private void getShareInfoEntity(int position) {
        if (mShareQuestionEntity == null) return;
        switch (position) {
            case 0:
                mShareInfoEntity = mShareQuestionEntity.getWeChat();
                break;
            case 1:
                mShareInfoEntity = mShareQuestionEntity.getWeChatCircle();
                break;
            case 2:
                mShareInfoEntity = mShareQuestionEntity.getQq();
                break;
            case 3:
                mShareInfoEntity = mShareQuestionEntity.getqZone();
                break;
            case 4:
                mShareInfoEntity = mShareQuestionEntity.getWeiBo();
                break;
            // Positions outside 0 to 4 take the "more" payload; onViewClicked passes only 0 to 4.
            default:
                mShareInfoEntity = mShareQuestionEntity.getMore();
                break;
        }
    }

    /**
     * Passes no listener, so the dialog receives no callback about the share's outcome.
     */
    private void shareQuestionText() {
        ShareHelper.shareByUrl(mContext, mShareItem, mShareInfoEntity, (ShareManager.ShareListener) null);
    }

}
