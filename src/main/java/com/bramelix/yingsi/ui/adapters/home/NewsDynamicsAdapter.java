/*
 * Binds one activity or comment entry per row: rich text with clickable mentions and links, a
 * deleted notice, the date, the operator's avatar with VIP and glory badges, the user name, an
 * optional thumbnail grid and a question icon. The numeric item.type selects the text styling.
 * Types 1 and 4 strip the rich-text styles and bold plain nicknames. Type 3 keeps the mention and
 * link styles and colors "@nickname". Any other type keeps the styles but gets no extra spans.
 * Clicks on the avatar, name, thumbnails and content open other screens through the activity
 * passed to the constructor.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.NewsDynamicsEntity;
import com.bramelix.yingsi.core.bo.home.NewsDynamicsListEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.bramelix.yingsi.ui.widget.spantextview.RichTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.AppNavigator;
import unnamed.LinkClickSpan;
import unnamed.LinkTagStyle;
import unnamed.MentionSpanFactory;
import unnamed.RegexTokenizer;
import unnamed.ResourceUtils;
import unnamed.SingleClickListener;
import unnamed.SpanBuilder;
import unnamed.TextStripUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;

/**
 * 影动和评论的适配器
 */
public class NewsDynamicsAdapter extends BoxBaseQuickAdapter<NewsDynamicsEntity> {
    /**
     * This is the context for every screen launched from row clicks, and for the thumbnail grid's
     * layout manager.
     */
    public Activity activity;
    /**
     * tagStyle and linkStyle are created once and added to every row whose type is not 1 or 4.
     */
    public MentionSpanFactory tagStyle;
    public LinkTagStyle linkStyle;

    public NewsDynamicsAdapter(Activity activity, @Nullable List<NewsDynamicsEntity> data) {
        super(R.layout.adapter_news_dynamics_layout, data);
        this.activity = activity;

        tagStyle = new MentionSpanFactory();
        tagStyle.setColorRes(R.color.color34374C);
        tagStyle.setMode(1);

        linkStyle = new LinkTagStyle();
    }


    /**
     * 创建@用户的span
     */
    public final SpanBuilder buildAtSpans(int colorRes, boolean isBold, String tagSymbol, String content, List<NewsDynamicsListEntity> list) {
        // Returns null, meaning no extra spans, when the text is empty or the list is null or
        // empty. setContentText then receives that null as its span argument.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (list == null) {
            return null;
        }

        if (list.size() == 0) {
            return null;
        }

        SpanBuilder spanBuilder = new SpanBuilder(content);

        // For each list entry that has a followed user, the text tagSymbol plus nickname is
        // searched for. For example, type 3 with nickname "Ann" searches for "@Ann", while types 1
        // and 4 search for "Ann" alone. Entries with no user, or with no match in the text, are
        // skipped.
        for (NewsDynamicsListEntity entity : list) {
            final UserInfoEntity followUser = entity.uIdInfoFollow;

            if (followUser == null) {
                continue;
            }

            SpanBuilder.Range range = spanBuilder.findRange(tagSymbol + followUser.getNickName());
            // A colorRes of zero or less falls back to color333333. Each matched name then gets
            // bold or normal style, that color, and a click that opens the followed user's
            // homepage.
            if (range == null) {
                continue;
            }

            // 设置加粗效果
            spanBuilder.setStyle(isBold ? Typeface.BOLD : Typeface.NORMAL, range);
            // 设置样式
            spanBuilder.setForegroundColor(colorRes > 0 ? colorRes : R.color.color333333, range);
            // 设置点击跳转效果
            spanBuilder.setClickableSpan(range, new LinkClickSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // followUser is a new local on each loop pass, so each span opens its own
                    // user.
                    PersonalHomepageDetailsActivity.startWithUser(activity, followUser);
                }
            });
        }

        return spanBuilder;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsDynamicsEntity item) {
        final RichTextView commentRichTextView = helper.getView(R.id.comment_content_view);

        commentRichTextView.setVisibility(View.VISIBLE);

        // RichTextView reports clicks by type. Type 3 opens a user by searching for the text with
        // its leading @ removed, type 1 opens the link in the in-app browser, and other types do
        // nothing.
        commentRichTextView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
            @Override
            public void onClick(int type, String data) {
                // 3：@用户，1：链接
                switch (type) {
                    case 3:
                        PersonalHomepageDetailsActivity.openUserBySearch(activity, TextStripUtils.removeFirstAt(data));
                        break;

                    case 1:
                        BrowserActivity.launch(activity, data);
                        break;

                    default:
                        break;
                }
            }
        });

        // 类型1和4移除所有的样式
        if (item.type == 1 || item.type == 4) {
            // Because holders are recycled, each bind sets the styles again: they are removed for
            // types 1 and 4 and added for all other types.
            commentRichTextView.removeAllIPovideStyleData();
        } else {
            commentRichTextView.addRichTextStyle(tagStyle);
            commentRichTextView.addRichTextStyle(linkStyle);
        }

        // 类型1、3、4需要为列表里的用户创建span
        if (item.type == 1
                || item.type == 3
                || item.type == 4) {
            // colorRes is set in both branches. Types 1 and 4 use bold color333333 with no symbol,
            // and type 3 uses "@" with color123D68 at normal weight.
            final int colorRes;
            boolean isBold = false;
            String tagSymbol = "";

            if (item.type == 1 || item.type == 4) {
                isBold = true;
                colorRes = R.color.color333333;
            } else {
                tagSymbol = "@";
                colorRes = R.color.color123D68;
            }

            SpanBuilder atSpans = buildAtSpans(colorRes, isBold, tagSymbol, item.text, item.list);

            commentRichTextView.setContentText(item.text, atSpans);
        } else {
            commentRichTextView.setContentText(item.text);
        }

        commentRichTextView.showText();

        // -- 评论已删除提示
        TextView timeTextView = helper.getView(R.id.comment_is_deleted_view);

        // The notice is hidden first and shown only for deleted comments, which also hide the
        // text. The text view was made visible at the top of convert, so a recycled row that came
        // from a deleted comment shows its text again.
        timeTextView.setVisibility(View.GONE);

        if (item.isCommentDeleted()) {
            timeTextView.setVisibility(View.VISIBLE);

            commentRichTextView.setVisibility(View.GONE);
        }

        // The listener is attached even while the notice is hidden, and a tap on the visible
        // notice only shows a toast.
        timeTextView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.ys_comment_is_deleted_toast_txt));
            }
        });

        // -- 时间
        helper.setText(R.id.yingsi_date_view, TimeFormatter.formatDate(item.firstTime));

        // -- 头像
        final UserInfoEntity operator = item.uIdInfoOperator;

        CustomImageView headImageView = helper.getView(R.id.head_image_view);

        // These defaults stay in place when the operator is null: uid 0, an empty avatar, no VIP
        // and no glory.
        long uid = 0;

        String avatar = "";
        int vipLevel = 0;
        String vipImageAngle = null;

        UserInfoGloryEntity glory = null;
        UserVIPGradeEntity vip = null;

        if (operator != null) {
            avatar = operator.getAvatar();
            uid = operator.getUId();
            vip = operator.getVip();
            glory = operator.getGlory();
        }

        headImageView.loadCircleAvatar(avatar);

        if (vip != null) {
            vipLevel = vip.getLevel();
            vipImageAngle = vip.getImageAngle();
        }

        // -- 会员图标和会员背景
        CustomImageView vipIconView = helper.getView(R.id.vip_icon_view);

        // Both VIP views start hidden and are shown only when the level is above zero. A missing
        // vip keeps the level at 0, so the views stay hidden.
        vipIconView.setVisibility(View.GONE);

        final ImageView vipBgView = helper.getView(R.id.vip_bg_view);

        vipBgView.setVisibility(View.GONE);

        if (vipLevel > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImageAngle);
        }

        // -- 会员勋章

        CustomImageView faceGloryView = helper.getView(R.id.face_glory_view);

        // 先隐藏
        faceGloryView.setVisibility(View.GONE);
        // 有数据才显示
        String faceGloryUrl = glory == null ? null : glory.getImageUrl();

        // The glory badge is shown only for a non-empty image URL, and it loads with a transparent
        // placeholder.
        if (!TextUtils.isEmpty(faceGloryUrl)) {
            faceGloryView.setVisibility(View.VISIBLE);

            // 设置图片
            faceGloryView.loadImage(faceGloryUrl, R.color.transparent, 0f);
        } else {
            faceGloryView.setVisibility(View.GONE);
        }

        // -- 用户名
        DaVTextView userNameView = helper.getView(R.id.user_name_view);

        // The operator may be null here and in the two click handlers below, which pass it on
        // unchanged.
        userNameView.setUserInfo(operator);

        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, operator);
            }
        });

        helper.setOnClickListener(R.id.user_name_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, operator);
            }
        });

        // -- 图
        final List<NewsDynamicsListEntity> imageList = item.list;

        LinearLayout contentImageLayout = helper.getView(R.id.content_image_layout);

        RecyclerView thumbRecyclerView = helper.getView(R.id.thumb_recycler_view);

        if (item.isShowImage()) {
            contentImageLayout.setVisibility(View.VISIBLE);

            // 图片
            thumbRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5));

            // A new 5-column grid and a new thumbnail adapter are created on every bind, both
            // backed by the same item.list.
            final ImageThumbItemAdapter thumbItemAdapter = new ImageThumbItemAdapter(imageList);

            thumbRecyclerView.setAdapter(thumbItemAdapter);

            // The uid is copied into a final local so the anonymous listener can capture it. With
            // no operator it is 0.
            final long finalUid = uid;
            thumbItemAdapter.setClickListener(new ImageThumbItemAdapter.OnImageItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position comes from the thumbnail adapter's indexOf over this same list, so
                    // it indexes imageList directly. Entries without media info open nothing.
                    NewsDynamicsListEntity entity = imageList.get(position);

                    if (entity == null) {
                        return;
                    }

                    YingSiMainMediaEntity mediaEntity = entity.mediaInfo;

                    if (mediaEntity == null) {
                        return;
                    }

                    YingSiDetailsActivity.launch(activity, mediaEntity.cId, entity.mediaKey, mediaEntity.cmId, 0L, finalUid);
                }
            });
        } else {
            contentImageLayout.setVisibility(View.GONE);
        }

        // Anonymous entries show the question icon, and all others hide it.
        setQuestionIconVisible(helper, item.isAnonym());

        // 点击内容时跳转到url
        helper.getView(R.id.contentLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read at click time, and an empty one makes the tap do nothing.
                final String url = item.url;

                if (!TextUtils.isEmpty(url)) {
                    AppNavigator.navigateToUrl(activity, url);
                }
            }
        });
    }

    /**
     * 设置提问图标是否显示
     */
    public final void setQuestionIconVisible(BaseViewHolder helper, boolean isVisible) {
        helper.getView(R.id.questions_circle_image_view).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
