/*
 * Binds recommended tag entries into rows of a multi-type adapter. convert fills in the name, the
 * count and the round avatar, styles the follow button from the tag's follow flag, and on a tap
 * calls TagApi follow or unfollow. TagFollowCallback carries the target flag and the toast text.
 * On success it shows the toast, writes the flag into the same entity and posts FollowTagEvent.
 * The callback never touches the button itself; its look changes on the next bind.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagFollowResultEntity;
import com.bramelix.yingsi.core.events.user.FollowTagEvent;
import com.bramelix.yingsi.ui.adapters.mine.follow.FollowersMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * A recommended tag under the own followed-tags list (item type 6), with a follow button. A
 * follow is posted as a FollowTagEvent, on which the list moves the tag to its followed tags.
 */
public class TagItemProvider extends BaseItemProvider<TagInfoEntity> {

    public Activity activity;

    public TagItemProvider(Activity activity, FollowersMultiAdapter adapter) {
        super(adapter);
        this.activity = activity;
        // Registers item type 6 with this layout, so entries of that type are drawn by this
        // provider.
        addItemType(6, R.layout.adapter_followers_tags_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, final TagInfoEntity item) {
        helper.setText(R.id.tags_name_view, item.getNameText());
        helper.setText(R.id.tags_number_view, item.getNumText());
        CustomImageView headImageView = helper.getView(R.id.head_image_view);
        headImageView.loadCircle(item.getAvatar(), R.drawable.bg_tag_image_round, R.drawable.img_deleted_b);

        TextView followBtn = helper.getView(R.id.follow_btn);
        // Only a flag of 1 counts as followed; every other value is drawn as not followed.
        if (item.getIsFollow() == 1) {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_n);
            followBtn.setText(R.string.ys_follow_done_title_txt);
            followBtn.setTextColor(AppUtils.getColor2(R.color.color333333));
        } else {
            followBtn.setBackgroundResource(R.drawable.bg_follow_btn_h);
            followBtn.setText(R.string.ys_main_follow_title_txt);
            followBtn.setTextColor(AppUtils.getColor2(R.color.white));
        }
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the tap happens, not when the row was bound, so a tap
                // after an earlier success sends the opposite request even before the row is
                // rebound.
                if (item.getIsFollow() == 1) {
                    TagApi.unfollow(item.getTlId(), new TagFollowCallback(item, 0, R.string.follow_del_success));
                } else {
                    TagApi.follow(item.getTlId(), new TagFollowCallback(item, 1, R.string.follow_success));
                }
            }
        });
    }

    /**
     * On success sets the tag's follow flag and tells the lists.
     */
    public class TagFollowCallback extends ResponseCallback<TagFollowResultEntity> {
        /**
         * The same entity the row shows; it is changed in place on success.
         */
        public final TagInfoEntity tag;
        /**
         * The flag stored on success: 0 after an unfollow, 1 after a follow.
         */
        public final int isFollow;
        /**
         * String resource shown as a toast on success.
         */
        public final int toastRes;

        public TagFollowCallback(TagInfoEntity tag, int isFollow, int toastRes) {
            this.tag = tag;
            this.isFollow = isFollow;
            this.toastRes = toastRes;
        }

        @Override
        public void onSuccess(int code, String msg, TagFollowResultEntity data) {
            ToastUtils.show(AppUtils.getFormattedString(toastRes));
            // The flag is written before the event is posted, so listeners that read this entity
            // already see the new state.
            tag.setIsFollow(isFollow);
            // The event carries the new flag and the tag id, so other lists can update their copy
            // of the same tag.
            EventBusHelper.post(new FollowTagEvent(1, isFollow, tag.getTlId()));
        }
    }
}
