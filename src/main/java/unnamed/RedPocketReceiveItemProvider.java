/*
 * Binds one row of a received red-packet list, showing the avatar, display name and amount. The
 * constructor registers this row layout for the given view type with the adapter. Tapping the
 * avatar opens the personal home page for the row's user info. A row whose uid equals the stored
 * local uid gets a grey background.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YsPackReceiveDetailsDataEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.home.redreceive.RedPocketReceiveDetailsMultiAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

/**
 * 红包收取列表
 */

public class RedPocketReceiveItemProvider extends BaseAdapterItem<YsPackReceiveDetailsDataEntity> {
    public Activity activity;

    public RedPocketReceiveItemProvider(Activity activity, int viewType, RedPocketReceiveDetailsMultiAdapter mAdapter) {
        super(mAdapter);
        this.activity = activity;

        registerItemType(viewType, R.layout.adapter_red_pocket_receive_details_layout);
    }

    @Override
    public void convert(final BaseViewHolder helper, YsPackReceiveDetailsDataEntity item) {
        // When the user info is null, the defaults below stay in place (uid 0, an empty avatar and
        // the literal text "null" as the name), and the avatar click passes that null on.
        final UserInfoEntity userInfo = item.getUserInfo();

        // 用户id
        long uid = 0;
        // 用户头像
        String avatar = "";
        // 用户昵称
        String showUserName = "null";

        if (userInfo != null) {
            uid = userInfo.getuId();
            avatar = userInfo.getAvatar();
            showUserName = userInfo.getShowUserName();
        }

        CustomRoundedImageView avatarView = ((CustomRoundedImageView) helper.getView(R.id.user_avatar_image_view));
        avatarView.loadCircle(avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, userInfo);
            }
        });

        // 昵称
        helper.setText(R.id.user_name_view, showUserName);

        // 收取金额
        helper.setText(R.id.receive_amount_view, item.getRmbMoneyText() + "元");

        // 收取布局
        RelativeLayout receiveLayout = helper.getView(R.id.receive_layout);
        // 默认是白色
        receiveLayout.setBackgroundColor(AppUtils.getColor2(R.color.white));

        // 如果用户id相同，表本人的，所以设置为灰色底部
        if (uid == UserInfoSp.getInstance().getUid()) {
            // A row without user info has uid 0, so it turns grey only when the stored uid is also
            // 0.
            receiveLayout.setBackgroundColor(AppUtils.getColor2(R.color.colorF8F8F8));
        }

    }
}
