/*
 * Binds comment rows for a detail screen into a BaseQuickAdapter list and runs the report and
 * delete flows for those rows. convert lays out each row: it indents second-level comments by
 * commentLeftMargin and shows the V, VIP, glory and anonymous marks from the row's user info. It
 * also builds a rich-text line of nickname, " : " and content, whose link, tag and name spans open
 * other screens. Deleting runs showDeleteConfirm, then requestDelete, then onDeleteSuccess, which
 * drops matching rows and posts an AddDeleteYsCommentEvent. Reporting runs requestReport, then
 * showReportDialog. Reply and report-view taps go to the CommentActionListener set through
 * setListener.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.CommentDeleteResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.widget.DeleteConfirmDialog;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.bramelix.yingsi.ui.widget.spantextview.FlexibleRichTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.EventBusHelper;
import unnamed.LinkMovementHelper;
import unnamed.LinkTagStyle;
import unnamed.Logger;
import unnamed.MentionSpanFactory;
import unnamed.NameStyle;
import unnamed.RegexTokenizer;
import unnamed.ResponseCallback;
import unnamed.TextStripUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.WeiTuApi;

/**
 * 影视评论
 */

public class YingSiDetailsCommentAdapter extends BaseQuickAdapter<YsCommentEntity, BaseViewHolder> {
    /**
     * Used only as a value carried into the AddDeleteYsCommentEvent posted after a successful
     * delete.
     */
    public long ysUserId;
    /**
     * Pixel indent for second-level comments. convert adds it to the spacer, the VIP icon and the
     * glory icon, so a reply row shifts as one block.
     */
    public int commentLeftMargin;
    public Activity                activity;
    /**
     * Shared by every row: it is added to each row's rich-text view together with linkStyle,
     * unlike NameStyle, which is built per bind.
     */
    public LinkTagStyle            tagStyle;
    /*富文本样式*/
    public MentionSpanFactory      linkStyle;
    /**
     * May stay null; every click handler that uses it checks for null first.
     */
    public CommentActionListener   listener;
    public int                     iconSpace;      // VIP 图章的 Margin 值
    public int                     avatarSpace;    // 勋章图标的 Margin 值

    /**
     * The three margins are read once, in pixels, so binding does no resource lookups for them.
     */
    public YingSiDetailsCommentAdapter(Activity activity, long ysUserId, @Nullable List<YsCommentEntity> data) {
        super(R.layout.adapter_yingsi_details_comment_layout, data);
        this.ysUserId = ysUserId;
        this.activity = activity;
        this.iconSpace = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_5dp);
        this.avatarSpace = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_24dp);
        this.commentLeftMargin = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_comment_space_left_margin);
        this.tagStyle = new LinkTagStyle();
        this.linkStyle = new MentionSpanFactory();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 根据所传入的id集合查找到相对应的评论列表
     */
    public final List<YsCommentEntity> findCommentsByIds(List<Long> cmtIds) {
        // Compares each row's cmtId with each requested id, so the cost is rows times ids. A null
        // list gives an empty result, so nothing is removed. Equal ids in cmtIds add the same row
        // more than once, which removeAll in onDeleteSuccess tolerates.
        List<YsCommentEntity> comments = new ArrayList<>();
        if (cmtIds == null) {
            return comments;
        }
        for (YsCommentEntity data : mData) {
            for (Long id : cmtIds) {
                if (id == (data.cmtId)) {
                    comments.add(data);
                }
            }
        }
        return comments;
    }

    /**
     * Fetches the report types first and opens the dialog only from the success callback. This
     * callback handles no failure case, so a failed fetch shows no dialog from here.
     */
    public final void requestReport(final int type, final long cmtId) {
        WeiTuApi.getReportTypes(new ResponseCallback<ReportTypeDataEntity>() {
            @Override
            public void onSuccess(int statusCode, String statusInfo, ReportTypeDataEntity dataEntity) {
                showReportDialog(type, dataEntity, cmtId);
            }
        });
    }

    /**
     * type and commentId pass through to the dialog unchanged; rows in this adapter always call
     * with type 4.
     */
    public final void showReportDialog(int type, ReportTypeDataEntity dataEntity, long commentId) {
        ReportTypeDialog dialog = new ReportTypeDialog(activity);
        dialog.setType(type);
        dialog.setData(dataEntity);
        dialog.setcmtId(commentId);
        dialog.show();
    }

    /**
     * 请求删除
     */
    public final void requestDelete(final long cmId, long cmtId) {
        WeiTuApi.deleteComment(cmtId, new ResponseCallback<CommentDeleteResultDataEntity>() {
            @Override
            public void onSuccess(int statusCode, String statusInfo, CommentDeleteResultDataEntity dataEntity) {
                // A null result ends the flow: no toast, no row removal and no event.
                if (dataEntity == null) return;
                onDeleteSuccess(dataEntity.cmtIdListDelete, cmId, cmtId);
            }
        });
    }

    /*设置条目点击回调*/
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final YsCommentEntity entity) {
        // Position is fixed at bind time from the data list and captured by the reply and
        // report-view handlers, which pass it to the listener.
        final int position = mData.indexOf(entity);
        final UserInfoEntity mUserInfo;
        Space spaceView = holder.getView(R.id.space_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spaceView.getLayoutParams();
        // Both branches set the margin so a recycled view never keeps the indent of the row it
        // showed before.
        params.leftMargin = entity.isSecondLevel() ? commentLeftMargin: 0;
        spaceView.setLayoutParams(params);

        final SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipe_menu_layout);
        ImageView       vIconImageView      = holder.getView(R.id.vIconImageView);
        UserInfoEntity  userInfo            = entity.userInfo;
        // These defaults apply when the row has no user info: no V mark, no VIP or glory badge, no
        // anonymous mark and the default avatar.
        boolean         isV                 = false;
        boolean         isAnonym            = false;
        String          faceUrl             = "";
        String          nickName            = null;
        UserVIPGradeEntity  userVip         = null;
        UserInfoGloryEntity userGlory       = null;
        mUserInfo = userInfo;
        if (userInfo != null) {
            isAnonym    = userInfo.isAnonym();
            faceUrl     = userInfo.getAvatar();
            nickName    = userInfo.getNickName();
            userVip     = userInfo.getVip();
            userGlory   = userInfo.getGlory();
            isV         = userInfo.isV();
        }

        /*V 标记*/
        if (isV) {
            vIconImageView.setVisibility(View.VISIBLE);
        } else {
            vIconImageView.setVisibility(View.GONE);
        }

        String gloryUrl = null;
        if (userGlory != null)
            gloryUrl = userGlory.getImageUrl();

        int viplevel = 0;
        String vipImagUrl = null;
        if (userVip != null) {
            viplevel    = userVip.getLevel();
            vipImagUrl  = userVip.getImageAngle();
        }

        // user vip
        CustomImageView vipIconView = holder.getView(R.id.vip_icon_view);

        RelativeLayout.LayoutParams vipParams = (RelativeLayout.LayoutParams) vipIconView.getLayoutParams();
        // Example: a second-level row gets commentLeftMargin plus iconSpace (5dp in pixels), and a
        // top-level row gets iconSpace alone.
        vipParams.leftMargin = entity.isSecondLevel() ? (commentLeftMargin + iconSpace) : iconSpace;
        vipIconView.setLayoutParams(vipParams);

        // Both VIP views are hidden first and shown only for a level above 0, so a recycled row
        // never keeps a previous user's badge.
        vipIconView.setVisibility(View.GONE);
        ImageView view = holder.getView(R.id.vip_bg_view);
        view.setVisibility(View.GONE);
        if (viplevel > 0) {
            view.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImagUrl);
        }

        CustomImageView faceGloryView   = holder.getView(R.id.face_glory_view);
        RelativeLayout.LayoutParams faceParams = (RelativeLayout.LayoutParams) faceGloryView.getLayoutParams();
        faceParams.leftMargin = entity.isSecondLevel() ? (commentLeftMargin + avatarSpace) : avatarSpace;
        faceGloryView.setLayoutParams(faceParams);

        if (!TextUtils.isEmpty(gloryUrl)) {
            faceGloryView.setVisibility(View.VISIBLE);
            faceGloryView.loadImage(gloryUrl, R.color.transparent, 0.0F);
        } else {
            faceGloryView.setVisibility(View.GONE);
        }

        CustomImageView headImageView = holder.getView(R.id.head_image_view);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUserInfo is passed as is, even when the row has no user info.
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), mUserInfo);
            }
        });
        if (!TextUtils.isEmpty(faceUrl)) {
            headImageView.loadCircleAvatar(faceUrl);
        } else {
            headImageView.setImageResource(R.drawable.default_user);
        }

        /*删除*/
        RelativeLayout deleteLayout = holder.getView(R.id.delete_layout);
        FlexibleRichTextView commentContentRichView = holder.getView(R.id.one_comment_view);
        // Clears the styles before adding the row's own, so repeated binds of a recycled view do
        // not stack the same styles again.
        commentContentRichView.removeAllIPovideStyleData();
        commentContentRichView.addRichTextStyle(linkStyle);
        commentContentRichView.addRichTextStyle(tagStyle);

        // Created per bind because it holds this row's name and colour.
        NameStyle nameStytle = new NameStyle();
        commentContentRichView.addRichTextStyle(nameStytle);

        String contentText = nickName + " : " + entity.getContentText();
        nameStytle.setName(nickName);
        // Title rows draw the name darker (333333) than other rows (999999).
        nameStytle.setColor(entity.isTitle() ? R.color.color333333 : R.color.color999999);
        // The expand state is read from the entity. The click listener below writes it back, so
        // the state follows the data rather than the recycled view.
        commentContentRichView.setText(contentText, true, entity.isTakeUp);
        commentContentRichView.setOnFlexibleClickListener(new FlexibleRichTextView.OnFlexibleClickListener() {
            @Override
            public void onClick(int flag) {
                entity.isTakeUp = flag;
            }
        });

        final String finaName = nickName;
        commentContentRichView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
            @Override
            public void onClick(int type, String text) {
                // Action by span type: 1 opens the text in the in-app browser. 2 drops the first
                // hash and opens the tag page. 3 opens a user found by name; the author's own name
                // is passed unchanged, any other name loses its first @. 4 opens the commenter's
                // profile. Other types are ignored.
                switch (type) {
                    case 1:
                        BrowserActivity.launch(getActivity(), text);
                        break;
                    case 2:
                        text = TextStripUtils.removeFirstHash(text);
                        TagDetailActivity.startByTagText(getActivity(), text);
                        break;
                    case 3:
                        if (!TextUtils.equals(finaName, text)) {
                            text = TextStripUtils.removeFirstAt(text);
                        }
                        PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), text);
                        break;
                    case 4:
                        PersonalHomepageDetailsActivity.startWithUser(getActivity(), mUserInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        // Set after styles, text and listeners are configured. The movement method lets the spans
        // inside the text receive taps.
        commentContentRichView.showText();
        commentContentRichView.setMovementMethod(LinkMovementHelper.getInstance());
        commentContentRichView.setFocusable(false);

        // Delete is offered only on the user's own comments; report, below, only on other
        // people's.
        deleteLayout.setVisibility(entity.isSelf() ? View.VISIBLE: View.GONE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm(entity.getcmId() , entity.getcmtId());
            }
        });
        holder.setText(R.id.yingsi_date_view, TimeFormatter.format(entity.firstTime));
        holder.setOnClickListener(R.id.reply_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swipe menu is closed before the listener is told of the reply tap.
                swipeMenuLayout.smoothClose();
                if (listener != null) {
                    listener.onItemAction(true, position);
                }
            }
        });
        holder.setOnClickListener(R.id.report_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemAction(true, position);
                }
            }
        });

        RelativeLayout reportLayout = holder.getView(R.id.report_layout);
        if (entity.isSelf()) {
            reportLayout.setVisibility(View.GONE);
        } else {
            reportLayout.setVisibility(View.VISIBLE);
        }
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report type 4 is the value this adapter uses for comments. The menu closes right
                // away, while the report types still load.
                requestReport(4, entity.cmtId);
                swipeMenuLayout.smoothClose();
            }
        });
        // Registers these child views for BaseQuickAdapter's item-child click callback, which is
        // handled by whoever set that listener.
        holder.addOnClickListener(R.id.comment_content_layout);
        holder.addOnClickListener(R.id.item_content_layout);
        // Applied last, from the anonym flag read at the top; rows without user info get false and
        // hide the mark.
        setAnonymVisible(holder, isAnonym);
    }

    public final void setAnonymVisible(final BaseViewHolder holder, boolean isAnonym) {
        ImageView questionsLayout = holder.getView(R.id.questions_circle_image_view);
        questionsLayout.setVisibility(isAnonym ? View.VISIBLE : View.GONE);
    }

    /**
     * 删除成功后返回的评论id列表
     */
    public final void onDeleteSuccess(List<Long> cmtIds, long cmId, long cmtId) {
        // If the server sends no id list, the count falls back to 1 and no local row matches, but
        // the toast and event still go out. Example: ids [7, 8] give a count of 2, and both rows
        // leave mData if they are present.
        String title = AppUtils.getFormattedString(R.string.ys_delete_ys_comment_success_title_txt, new Object[0]);
        ToastUtils.show(title);
        int mDeleteCount = cmtIds != null ? cmtIds.size(): 1;
        Logger.log("mDeleteCount = " + mDeleteCount);
        List<YsCommentEntity> comments = findCommentsByIds(cmtIds);
        if (comments.size() > 0) {
            mData.removeAll(comments);
        }
        EventBusHelper.post(new AddDeleteYsCommentEvent(2, 0, mDeleteCount, cmtIds, ysUserId, cmId, cmtId));
        // A full refresh is used because the removed rows need not be next to each other.
        notifyDataSetChanged();
    }

    public final void notifyRangeChanged() {
        // The refreshed range starts at position 1 and covers mData.size() items, so position 0 is
        // not included.
        notifyItemRangeChanged(1, mData.size());
    }

    /**
     * The delete request is sent only from the dialog's delete button; closing the dialog any
     * other way sends nothing.
     */
    public final void showDeleteConfirm(final long cmId, final long cmtId) {
        DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(activity);
        confirmDialog.setDeleteText(AppUtils.getFormattedString(R.string.ys_confirm_delete_comment_title_txt, new Object[0]));
        confirmDialog.setOnDeleteClickListener(new DeleteConfirmDialog.OnDeleteClickListener() {
            @Override
            public void onClick(View v) {
                requestDelete(cmId, cmtId);
            }
        });
        confirmDialog.show();
    }

    /**
     * Gets the bind-time row position from convert's reply and report-view handlers, which both
     * pass true as the first argument.
     */
    public interface CommentActionListener {
        void onItemAction(boolean isDelete, int positoin);
    }
}
