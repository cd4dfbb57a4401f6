/*
 * Binds one followed-tag row in a followers list: the tag avatar, a name with an optional
 * highlighted filter match, and a follow button styled by follow state. A click on the button
 * first requires login. It then calls the tag API to follow or unfollow. On a non-null result it
 * flips the entity's flag, posts a FollowTagEvent, hides loading and asks the owning list fragment
 * to refresh.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.TagFollowResultEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.events.user.FollowTagEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

public class FollowTagItemProvider extends BaseItemProvider<TagInfoEntity> {
    /**
     * Search text to highlight within tag names. When empty or null, names are shown plain.
     */
    public String filterText;
    public Activity activity;
    /**
     * Refreshed after each successful follow change. It may be null, in which case no refresh
     * happens.
     */
    public BaseListFragment listener;

    public FollowTagItemProvider(BaseListFragment listener, Activity activity, FollowersMultiAdapter adapter) {
        super(adapter);
        this.activity = activity;
        // Rows of item type 5 use this layout.
        this.addItemType(5, R.layout.adapter_followers_tags_layout);
        this.listener = listener;
    }

    public void convert(BaseViewHolder helper, TagInfoEntity item) {
        // The button style is reset on every bind because recycled rows keep the previous item's
        // look.
        helper.setTextColor(R.id.follow_btn, AppUtils.getColor2(R.color.color666666));
        helper.setBackgroundRes(R.id.follow_btn, R.drawable.bg_follow_btn_n);
        helper.setText(R.id.tags_number_view, item.getNumText());
        String avatar = item.getAvatar();
        String nickName = item.getNameText();
        CustomImageView headImageView = (CustomImageView) helper.getView(R.id.head_image_view);
        headImageView.loadCircle(avatar, R.drawable.bg_tag_image_round, R.drawable.img_deleted_b);

        Logger.debug("mNickName = " + nickName + ", mFilterText = " + filterText);

        if (!TextUtils.isEmpty(this.filterText)) {
            SpanBuilder spanBuilder = new SpanBuilder(nickName);
            // When the filter text does not occur in the name, no range is returned and the plain
            // name is used.
            SpanBuilder.Range range = spanBuilder.findRange(this.filterText);
            if (range != null) {
                spanBuilder.setForegroundColor(R.color.color333333, range);
                helper.setText(R.id.tags_name_view, spanBuilder.getBuilder());
            } else {
                helper.setText(R.id.tags_name_view, nickName);
            }
        } else {
            helper.setText(R.id.tags_name_view, nickName);
        }

        TextView followTextView = helper.getView(R.id.follow_btn);
        followTextView.setBackgroundResource(R.drawable.bg_follow_btn_n);
        followTextView.setTextColor(AppUtils.getColor2(R.color.color333333));
        // A value of 1 means followed, which keeps the neutral style. Any other value gets the
        // highlighted follow style and white text.
        if (item.getIsFollow() == 1) {
            followTextView.setText(R.string.ys_follow_done_title_txt);
        } else {
            followTextView.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followTextView.setText(R.string.ys_main_follow_title_txt);
            followTextView.setTextColor(AppUtils.getColor2(R.color.white));
        }

        helper.setOnClickListener(R.id.follow_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow flag is read at click time, so after a successful change the same
                // button toggles the other way on the next click.
                if (checkLoggedIn()) {
                    if (item.getIsFollow() == 1) {
                        unfollow(item);
                    } else {
                        follow(item);
                    }
                }
            }
        });
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    /**
     * Ignores a null entity. The local flag changes only after the server returns a non-null
     * result, so failures leave the row unchanged.
     */
    public final void follow(final TagInfoEntity entity) {
        if (entity != null) {
            TagApi.follow(entity.getTlId(), new ResponseCallback<TagFollowResultEntity>() {
                @Override
                public void onSuccess(int code, String message, TagFollowResultEntity result) {
                    if (result != null) {
                        ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success));
                        entity.setIsFollow(1);
                        FollowTagItemProvider.this.onFollowChanged(entity);
                    }

                }
            });
        }
    }

    public final void unfollow(final TagInfoEntity entity) {
        if (entity != null) {
            TagApi.unfollow(entity.getTlId(), new ResponseCallback<TagFollowResultEntity>() {
                @Override
                public void onSuccess(int code, String message, TagFollowResultEntity result) {
                    if (result != null) {
                        ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_success));
                        entity.setIsFollow(0);
                        FollowTagItemProvider.this.onFollowChanged(entity);
                    }

                }
            });
        }
    }

    /**
     * Returns false and opens the login screen when no user is logged in, so the caller skips the
     * API call.
     */
    public boolean checkLoggedIn() {
        if (!LoginSp.getInstance().isLogin()) {
            LoginActivity.launchLogin(this.activity);
            return false;
        } else {
            return true;
        }
    }

    public final void onFollowChanged(TagInfoEntity entity) {
        // The event carries 1, the new follow flag and the tag id, so other screens can sync
        // before this list refreshes.
        EventBusHelper.post(new FollowTagEvent(1, entity.getIsFollow(), entity.getTlId()));
        this.hideLoading();
        if (this.listener != null) {
            this.listener.refresh();
        }

    }
}
