/*
 * Registers adapter_news_notices_layout for item type 1, and convert binds each NewsNoticesEntity
 * into that layout. convert clears the content view's styles before adding the notice's own, so a
 * recycled row never keeps the highlights of an earlier notice. A tap on the follow button calls
 * toggleFollow with the opposite of the row's state. The row does not redraw itself; the
 * FollowUserEvent posted on success lets the page update it. Taps on contentLayout go through the
 * adapter's child click listener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.home.notice.NewsNoticesMultiAdapter;
import com.bramelix.yingsi.ui.widget.DaVTextView;
import com.bramelix.yingsi.ui.widget.spantextview.RichTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * One notice row (item type 1): who did it, what (the related users' names highlighted), when,
 * the picture it is about, and for a follow notice a follow-back button. A tap on the row's
 * content goes to the page's item child listener, a tap on the avatar opens that user.
 */
public class NewsNoticesDelegate extends ProviderBase<NewsNoticesEntity> {

    /**
     * Used to open the user's homepage when the avatar is tapped.
     */
    public Activity activity;

    public NewsNoticesDelegate(Activity activity, NewsNoticesMultiAdapter adapter) {
        super(adapter);
        this.activity = activity;
        addItemType(1, R.layout.adapter_news_notices_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsNoticesEntity item) {
        // The operator may be null. Then the avatar loads an empty URL, an avatar tap does nothing
        // and no follow button shows.
        final UserInfoEntity operator = item.uIdInfoOperator;

        CustomImageView headImageView = helper.getView(R.id.head_image_view);
        headImageView.loadCircleAvatar(operator != null ? operator.getAvatar() : "");
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An anonymous operator keeps the avatar but opens no homepage.
                if (operator != null && !operator.isAnonym()) {
                    PersonalHomepageDetailsActivity.startWithUser(activity, operator);
                }
            }
        });
        ((DaVTextView) helper.getView(R.id.user_name_view)).setUserInfo(operator);

        RichTextView contentView = helper.getView(R.id.comment_content_view);
        // Cleared on every bind because the view is recycled; without this, styles from earlier
        // rows would pile up.
        contentView.removeAllIPovideStyleData();
        if (item.getPovideStyleDataList() != null) {
            for (UserItem name : item.getPovideStyleDataList()) {
                // Each name's color is set on the entity's own style object before the content
                // view receives it.
                name.setColor(R.color.color34374C);
                contentView.addRichTextStyle(name);
            }
        }
        // showText comes after both the styles and the text are set, so it sees the new values of
        // both.
        contentView.setContentText(item.getText());
        contentView.showText();

        TextView qaTextView = helper.getView(R.id.qa_text_view);
        // Hidden when the QA text is null or empty. setText still runs, so a recycled row never
        // shows old text.
        qaTextView.setVisibility(TextUtils.isEmpty(item.getQaText()) ? View.GONE : View.VISIBLE);
        qaTextView.setText(item.getQaText());

        helper.getView(R.id.comment_is_deleted_view).setVisibility(item.isCommentDeleted() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.yingsi_date_view, TimeFormatter.format(item.getFirstTime()));

        CustomImageView mediaView = helper.getView(R.id.media_image_view);
        YingSiMainMediaEntity media = item.getMediaInfo();
        if (media != null) {
            mediaView.setVisibility(View.VISIBLE);
            mediaView.load(media.getThumbUrl());
        } else {
            mediaView.setVisibility(View.GONE);
        }

        TextView followBtn = helper.getView(R.id.follow_btn);
        if (item.isShowFollowBtn() && operator != null) {
            followBtn.setVisibility(View.VISIBLE);
            // The follow state is captured when the row is bound, and a tap sends its opposite: a
            // followed row sends an unfollow.
            final boolean following = item.isFollow();
            followBtn.setBackgroundResource(following ? R.drawable.bg_follow_btn_n : R.drawable.bg_follow_btn_h);
            followBtn.setText(following ? R.string.ys_follow_done_title_txt : R.string.ys_main_follow_title_txt);
            followBtn.setTextColor(AppUtils.getColor2(following ? R.color.color666666 : R.color.white));
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow(operator.getUId(), !following);
                }
            });
        } else {
            followBtn.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.contentLayout);
    }

    public final void toggleFollow(final long uId, final boolean follow) {
        // No onFailure is given here, so a failed request gets only the base callback's handling
        // and the button stays as drawn.
        ResponseCallback<FollowResultDataEntity> callback = new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.showToast(AppUtils.getFormattedString(follow ? R.string.follow_success : R.string.follow_del_success));
                // The page updates the rows of this user when it gets the event.
                EventBusHelper.post(new FollowUserEvent(FollowUserEvent.PAGE_10, follow ? 1 : 0, uId));
            }
        };
        // One callback serves both requests. The follow flag chooses the toast text and the state
        // sent in the event.
        if (follow) {
            UserApi.followUser(uId, callback);
        } else {
            UserApi.unfollowUser(uId, callback);
        }
    }
}
