/*
 * Renders a comment list in which each row is a title row, a top-level comment or an indented
 * second-level reply. Each row gets user badges, rich text with links, hashtags and mentions, an
 * optional image, and a swipe menu with reply, report and delete. Row taps and replies go to an
 * OnActionListener by position. A delete runs confirm dialog, then requestDeleteComment, then the
 * server callback, then onDeleteSuccess, which removes every loaded row whose id the server
 * returned, posts a count event, refreshes and reports the count. A report first fetches the
 * report types and then opens the report dialog.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.CommentDeleteResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.DeleteConfirmDialog;
import com.bramelix.yingsi.ui.widget.EllipsizeNickNameTextView;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.bramelix.yingsi.ui.widget.spantextview.FlexibleRichTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.EventBusHelper;
import unnamed.HashtagConfig;
import unnamed.ImageLoadUtils;
import unnamed.LinkMovementHelper;
import unnamed.LinkTagStyle;
import unnamed.Logger;
import unnamed.MentionSpanFactory;
import unnamed.RegexTokenizer;
import unnamed.ResponseCallback;
import unnamed.SingleClickListener;
import unnamed.TextStripUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.WeiTuApi;

/*
 * @Comment 所有评论列表Adapter，删除时按返回的评论ID列表移除对应评论
 */

public class AllCommentAdapter extends BoxBaseQuickAdapter<YsCommentEntity> {

    /**
     * Used for dialogs, toasts' context-free calls aside, and for launching every screen opened
     * from a row.
     */
    public Activity activity;
    /**
     * May stay null. Every call site checks it first, so taps then simply do nothing.
     */
    public OnActionListener actionListener;
    public OnDeleteListener deleteListener;
    /**
     * Pixel sizes read once here. Second-level rows add secondLevelLeftMargin on top of the VIP
     * and glory margins.
     */
    public int vipIconMargin;
    public int gloryMargin;
    public int secondLevelLeftMargin;

    /**
     * Only passed on, inside the deletion event posted by onDeleteSuccess.
     */
    public long ysId;

    /**
     * One instance of each style is shared by all rows. The title style is added only for title
     * rows.
     */
    public HashtagConfig titleStyle;
    public LinkTagStyle contentStyle;
    public MentionSpanFactory tagStyle;

    public AllCommentAdapter(Activity activity, long ysId, @Nullable List<YsCommentEntity> data) {
        super(R.layout.adapter_all_comment_layout, data);
        this.activity = activity;
        this.ysId = ysId;

        vipIconMargin = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_5dp);
        gloryMargin = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_24dp);
        secondLevelLeftMargin = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_comment_space_left_margin);

        titleStyle = new HashtagConfig();
        contentStyle = new LinkTagStyle();
        tagStyle = new MentionSpanFactory();
    }

    /**
     * Compares every loaded row with every id by cmtId, so the cost is rows times ids. A row is
     * added once per matching id, so a repeated id adds it twice; removeAll still drops it. A null
     * list returns an empty list, and nothing is removed.
     */
    public final List<YsCommentEntity> findCommentsByIds(List<Long> idList)
    {
        List<YsCommentEntity> commentEntityList = new ArrayList<>();
        if (null == idList)
        {
            return commentEntityList;
        }
        for (YsCommentEntity c : mData)
        {
            for (Long id : idList)
            {
                if (id == c.cmtId)
                {
                    commentEntityList.add(c);
                }
            }
        }

        return commentEntityList;
    }

    /**
     * 查询举报类型
     * @param commentId         评论ID
     */
    public final void requestReportTypes(final int type, final long commentId)
    {
        // The callback does not look at the code. The data is handed to the dialog as received,
        // together with the type and comment id captured from this call.
        WeiTuApi.getReportTypes(new ResponseCallback<ReportTypeDataEntity>() {
            @Override
            public void onResponse(int code, String msg, ReportTypeDataEntity data)
            {
                showReportDialog(type, data, commentId);
            }
        });
    }

    /**
     * Builds a fresh dialog on each call, so nothing is carried over between reports.
     */
    public final void showReportDialog(int type, ReportTypeDataEntity reportTypeDataEntity, long cmtId)
    {
        ReportTypeDialog dialog = new ReportTypeDialog(activity);
        dialog.setType(type);
        dialog.setData(reportTypeDataEntity);
        dialog.setcmtId(cmtId);
        dialog.show();
    }

    /**
     * Only cmtId is sent to the server. cmId is just carried through to onDeleteSuccess for the
     * event.
     */
    public final void requestDeleteComment(final long cmId, final long cmtId)
    {
        WeiTuApi.deleteComment(cmtId, new ResponseCallback<CommentDeleteResultDataEntity>() {
            @Override
            public void onResponse(int code, String msg, CommentDeleteResultDataEntity data)
            {
                // A response without data carries no id list, so nothing is removed.
                if (null == data)
                {
                    // A response without data carries no id list, so this return also skips the
                    // toast, the event and the count callback.
                    return;
                }
                onDeleteSuccess(data.cmtIdListDelete, cmId, cmtId);
            }
        });
    }

    /**
     * Always reports a tap as a reply. isExpand is true except for title rows. The layout argument
     * is not read here.
     */
    public final void notifyItemClick(YsCommentEntity entity, SwipeMenuLayout layout, int position)
    {
        boolean openMenu = !entity.isTitle();
        if (null != actionListener)
        {
            actionListener.onAction(true, openMenu, position);
        }
    }

    public void setActionListener(OnActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    @Override
    public void convert(BaseViewHolder helper, YsCommentEntity item) {
        final Space spaceView = helper.getView(R.id.space_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spaceView.getLayoutParams();
        // The margin is set in both cases because holders are reused. A reply row that is rebound
        // as a top-level row would otherwise keep the indent.
        params.leftMargin = item.isSecondLevel() ? secondLevelLeftMargin : 0;
        spaceView.setLayoutParams(params);

        // Looked up at bind time and captured by the listeners below, so they report the index as
        // it was when this row was last bound.
        final int position = mData.indexOf(item);
        final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu_layout);

        // Title rows cannot be swiped open, so reply, report and delete are unreachable on them by
        // swiping.
        swipeMenuLayout.setSwipeEnable(!item.isTitle());

        // 用户信息
        final UserInfoEntity userInfoEntity = item.userInfo;

        // 头像控件
        CustomImageView headImageView = helper.getView(R.id.head_image_view);

        // These defaults apply when a comment has no user. No badge or anonymous mark is shown,
        // and the empty avatar falls back to the default drawable.
        boolean isV = false;
        boolean isAnonym = false;
        String avatar = "";
        String nickName = null;
        UserVIPGradeEntity vipGradeEntity = null;
        UserInfoGloryEntity userInfoGloryEntity = null;

        if (null != userInfoEntity)
        {
            isV = userInfoEntity.isV();
            isAnonym = userInfoEntity.isAnonym();
            avatar = userInfoEntity.getAvatar();
            nickName = userInfoEntity.getNickName();
            vipGradeEntity = userInfoEntity.getVip();
            userInfoGloryEntity = userInfoEntity.getGlory();
        }

        ImageView vIconImageView = helper.getView(R.id.vIconImageView);
        if (isV)
        {
            vIconImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            vIconImageView.setVisibility(View.GONE);
        }

        // 荣耀
        String loveGloryUrl = "";
        int gradeLevel = 0;
        String vipImageUrl = "";
        if (null != userInfoGloryEntity)
        {
            loveGloryUrl = userInfoGloryEntity.getImageUrl();
        }

        // VIP
        if (null != vipGradeEntity)
        {
            gradeLevel = vipGradeEntity.getLevel();
            vipImageUrl = vipGradeEntity.getImageAngle();
        }

        // VIP图片
        CustomImageView userLevelImageView = helper.getView(R.id.vip_icon_view);
        RelativeLayout.LayoutParams levelLayoutParams = (RelativeLayout.LayoutParams) userLevelImageView.getLayoutParams();
        // Example: a top-level row uses the 5dp margin, while a reply row uses the reply indent
        // plus 5dp, so the badge moves with the indented avatar.
        levelLayoutParams.leftMargin = item.isSecondLevel() ? (secondLevelLeftMargin + vipIconMargin) : vipIconMargin;
        userLevelImageView.setLayoutParams(levelLayoutParams);
        // Both VIP views start hidden and are shown only when the level is above 0. A missing VIP
        // entity leaves gradeLevel at 0 and so also hides them.
        userLevelImageView.setVisibility(View.GONE);

        ImageView userGradeIconImageView = helper.getView(R.id.vip_bg_view);
        userGradeIconImageView.setVisibility(View.GONE);

        if (gradeLevel > 0)
        {
            userGradeIconImageView.setVisibility(View.VISIBLE);
            userLevelImageView.setVisibility(View.VISIBLE);

            userLevelImageView.load(vipImageUrl);
        }

        // 荣耀图片
        final CustomImageView loveGloryImageView = helper.getView(R.id.face_glory_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loveGloryImageView.getLayoutParams();
        // Same indentation rule as the VIP icon, based on the 24dp glory margin.
        layoutParams.leftMargin = item.isSecondLevel() ? (secondLevelLeftMargin + gloryMargin) : gloryMargin;
        loveGloryImageView.setLayoutParams(layoutParams);
        // An empty or null URL hides the glory image, which includes a user without a glory
        // entity.
        if (!TextUtils.isEmpty(loveGloryUrl))
        {
            loveGloryImageView.setVisibility(View.VISIBLE);

            loveGloryImageView.loadImage(loveGloryUrl, R.color.transparent, 0.0F);
        }
        else
        {
            loveGloryImageView.setVisibility(View.GONE);
        }

        // 头像
        if (!TextUtils.isEmpty(avatar))
        {
            headImageView.loadCircle(avatar);
        }
        else
        {
            headImageView.setImageResource(R.drawable.default_user);
        }

        // The user captured here may be null when the comment has none, and it is passed on as is.
        headImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, userInfoEntity);
            }
        });

        EllipsizeNickNameTextView userNameView = helper.getView(R.id.user_name_view);
        userNameView.setSpanTextSize(13);
        userNameView.setUserInfo(userInfoEntity);

        RelativeLayout deleteLayout = helper.getView(R.id.delete_layout);
        // Delete is offered only on the viewer's own non-title comments. The click listener below
        // is set under the same condition.
        deleteLayout.setVisibility((item.isSelf() && !item.isTitle()) ? View.VISIBLE : View.GONE);

        // 内容
        final FlexibleRichTextView oneCommentView = helper.getView(R.id.one_comment_view);
        // Styles are cleared and re-added on every bind because the same view is reused for title
        // and non-title rows.
        oneCommentView.removeAllIPovideStyleData();

        if (item.isTitle())
        {
            oneCommentView.addRichTextStyle(titleStyle);
        }

        oneCommentView.addRichTextStyle(contentStyle);
        oneCommentView.addRichTextStyle(tagStyle);

        // The second argument enables folding except on title rows. The third restores the fold
        // state saved on the entity.
        oneCommentView.setText(item.getContentTextNew(), !item.isTitle(), item.isTakeUp);
        final YsCommentEntity entity = item;
        oneCommentView.setOnFlexibleClickListener(new FlexibleRichTextView.OnFlexibleClickListener() {
            @Override
            public void onTakeUpChanged(int isTakeUp)
            {
                // Writing the state back to the entity lets a later rebind restore it through the
                // setText call above.
                entity.isTakeUp = isTakeUp;
            }
        });
        final String currentNickName = nickName;
        oneCommentView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
            @Override
            public void onClick(int type, String text) {
                // Per the labels below, type 1 is a link, 2 a hashtag, 3 an @mention and 4 the
                // anonymous nickname. Any other value does nothing.
                switch (type) {
                    case 1:               // 链接
                        BrowserActivity.launch(getActivity(), text);
                        break;
                    case 2:               // HASH TAG的值
                        // 跳转到话题详情
                        TagDetailActivity.startByTagText(getActivity(), TextStripUtils.removeFirstHash(text));
                        break;
                    case 3:                 // @用户的值
                        // Text equal to the author's nickname is searched unchanged. Otherwise the
                        // leading @ is stripped first, e.g. "@Ann" becomes "Ann".
                        if (!TextUtils.equals(currentNickName, text))
                        {
                            text = TextStripUtils.removeFirstAt(text);
                        }

                        PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), text);
                        // 跳转到好友TA的页面
                        break;
                    case 4:              //用户的匿名nickname
                        PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfoEntity);
                        break;
                }
            }
        });
        oneCommentView.showText();
        oneCommentView.setMovementMethod(LinkMovementHelper.getInstance());
        oneCommentView.setFocusable(false);

        // Rows that fail this test keep any listener from an earlier bind, but their delete layout
        // is GONE, so it cannot be tapped.
        if (item.isSelf() && !item.isTitle())
        {
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showDeleteConfirm(entity.getcmId(), entity.getcmtId());
                }
            });
        }

        // 日期
        helper.setText(R.id.yingsi_date_view, TimeFormatter.formatTime(item.firstTime));

        YingSiMainMediaEntity mediaInfo = item.mediaInfo;

        // 根据条件选择显示封面还是gif
        final RCRelativeLayout contentImageLayout = helper.getView(R.id.content_image_layout);
        final ImageView contentImageView = helper.getView(R.id.content_image_view);
        // Hidden by default so a recycled row never shows a stale image. It is shown only when the
        // comment has media.
        contentImageLayout.setVisibility(View.GONE);

        if (null != mediaInfo)
        {
            contentImageLayout.setVisibility(View.VISIBLE);
            // GIF media loads from urlGif. Other media loads from getImageUrl.
            if (mediaInfo.isGif())
            {
                ImageLoadUtils.loadGif(contentImageView, mediaInfo.urlGif);
            }
            else
            {
                ImageLoadUtils.loadImage(contentImageView, mediaInfo.getImageUrl());
            }
        }

        final YsCommentEntity boundEntity = item;
        // Reads mediaInfo at click time rather than bind time, and returns when there is none.
        contentImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v)
            {
                YingSiMainMediaEntity mediaEntity = boundEntity.mediaInfo;

                if (null == mediaEntity)
                {
                    return;
                }

                // Passes the media's cId and cmId together with the comment's own mediaKey.
                YingSiDetailsActivity.launch(activity, mediaEntity.cId, boundEntity.mediaKey, mediaEntity.cmId);
            }
        });

        // 回复
        helper.setOnClickListener(R.id.reply_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the swipe menu first, then always reports a reply with isExpand true,
                // including on title rows.
                swipeMenuLayout.smoothClose();

                if (null != actionListener)
                {
                    actionListener.onAction(true, true, position);
                }
            }
        });

        RelativeLayout reportLayout = helper.getView(R.id.report_layout);
        // Report is shown only on other users' comments, title rows included.
        reportLayout.setVisibility(item.isSelf() ? View.GONE : View.VISIBLE);

        // 举报
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Passes report type 4 and this comment's cmtId. The menu closes at once while the
                // types are still loading.
                requestReportTypes(4, entity.cmtId);
                swipeMenuLayout.smoothClose();
            }
        });

        // 整个父评论行
        RelativeLayout commentContentLayout = helper.getView(R.id.comment_content_layout);
        LinearLayout contentLayout = helper.getView(R.id.content);
        LinearLayout commentLayout = helper.getView(R.id.comment_layout);

        // The three nested layouts share one handler, so a tap anywhere on the comment body
        // reaches notifyItemClick.
        commentContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClick(entity, swipeMenuLayout, position);
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClick(entity, swipeMenuLayout, position);
            }
        });

        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClick(entity, swipeMenuLayout, position);
            }
        });

        // Runs for every row, so the mark is hidden again when a recycled holder shows a
        // non-anonymous user.
        setAnonymMarkVisible(helper, isAnonym);
    }

    public final void setAnonymMarkVisible(BaseViewHolder helper, boolean isAnonym)
    {
        ImageView questionsCircleImageView = helper.getView(R.id.questions_circle_image_view);
        questionsCircleImageView.setVisibility(isAnonym ? View.VISIBLE : View.GONE);
    }

    public final void onDeleteSuccess(final List<Long> idList, final long cmId, final long cmtId)
    {
        // The toast appears before the list changes, even if no loaded row matches the returned
        // ids.
        ToastUtils.show(AppUtils.getFormattedString(R.string.ys_delete_ys_comment_success_title_txt));

        // 删除数量
        int mDeleteCount = 1;
        // A null id list still counts as one deletion. A list of three ids (for example a comment
        // and two replies) counts three, even if fewer of those rows are loaded.
        if (null != idList)
        {
            mDeleteCount = idList.size();
        }

        Logger.log("mDeleteCount = " + mDeleteCount);

        // A null list yields an empty result, so nothing is removed.
        List<YsCommentEntity> replys = findCommentsByIds(idList);

        // 移除已删除的评论
        if (replys.size() > 0)
        {
            mData.removeAll(replys);
        }

        // 通知评论数量
        final int result = mDeleteCount;
        // The event carries the count, the id list, ysId and both ids given to the request.
        EventBusHelper.post(new AddDeleteYsCommentEvent(1, 0, mDeleteCount, idList, ysId, cmId, cmtId));
        // 更新评论列表
        notifyDataSetChanged();

        if (null != deleteListener)
        {
            // Receives the same count as the event, not the number of rows actually removed.
            deleteListener.onDeleteCount(result);
        }
    }

    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Deletion is requested only from the dialog's delete click. Closing the dialog any other way
     * sends nothing.
     */
    public final void showDeleteConfirm(final long cmId, final long cmtId)
    {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(activity);
        dialog.setDeleteText(AppUtils.getFormattedString(R.string.ys_confirm_delete_comment_title_txt));
        dialog.setOnDeleteClickListener(new DeleteConfirmDialog.OnDeleteClickListener()
        {
            @Override
            public void onClick(View view)
            {
                requestDeleteComment(cmId, cmtId);
            }
        });
        dialog.show();
    }

    /**
     * isReply, isExpand and the bound row position, as passed by the reply and row-tap handlers.
     */
    public interface OnActionListener
    {
        void onAction(boolean isReply, boolean isExpand, int position);
    }

    /**
     * Receives the count computed in onDeleteSuccess.
     */
    public interface OnDeleteListener
    {
        void onDeleteCount(int count);
    }
}
