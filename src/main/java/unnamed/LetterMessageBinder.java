/*
 * Binds chat messages as an outer row holding the time label, the sender avatar and a message
 * frame, with a subclass-supplied sub holder placed inside the letter_content container.
 * onCreateViewHolder picks the left or right layout from isSelfMessage, asks the subclass for the
 * sub holder and wraps both in a LetterViewHolder. onBindViewHolder shows or hides the time, loads
 * the avatar either from the local user store or through UserCache, sets the avatar click to open
 * a profile, then passes the sub holder to bindContent. The per-message isUserInfoLoading flag and
 * the avatar's R.id.avatar tag stop asynchronous avatar loads from repeating or drawing on a
 * recycled row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.letter.widget.LetterMessageFrameLayout;
import com.weitu666.weitu.R;

import java.text.SimpleDateFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 标准聊天消息 binder
 */
public abstract class LetterMessageBinder<SubViewHolder extends BaseViewHolder2>
        extends ItemViewBinder<LetterMessage, LetterMessageBinder.LetterViewHolder> {

    public LetterMessageBinder() {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @NonNull
    @Override
    public LetterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(getItemLayoutId(), parent, false);
        // The cast requires the layout's letter_content view to be a FrameLayout. The sub holder
        // is built against that container, and LetterViewHolder later moves its itemView into it.
        BaseViewHolder2 subViewHolder = createSubViewHolder(inflater, (FrameLayout) root.findViewById(R.id.letter_content));
        return new LetterViewHolder(root, subViewHolder);
    }

    /**
     * 使用 {@link #getLeftLayoutId()} 或是 {@link #getRightLayoutId()}
     * 来确定使用哪个布局文件
     */
    public int getItemLayoutId() {
        // true selects the left frame and false selects the right. isSelfMessage takes no message,
        // so each binder subclass always uses one side.
        return isSelfMessage() ? getLeftLayoutId() : getRightLayoutId();
    }

    /**
     * 默认是 R.layout.list_item_letter_left_frame
     *
     * @return item 的布局文件 id
     */
    public int getLeftLayoutId() {
        return R.layout.list_item_letter_left_frame;
    }

    /**
     * 默认是 R.layout.list_item_letter_right_frame
     *
     * @return item 的布局文件 id
     */
    public int getRightLayoutId() {
        return R.layout.list_item_letter_right_frame;
    }

    /**
     * 创建子 ViewHolder。这里的实现要注意，要使用 subContainer 来操作子 holder 的 itemView
     *
     * @param inflater     用来解析布局文件
     * @param subContainer 用来承载子 holder
     * @return holder
     */
    public abstract BaseViewHolder2 createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup subContainer);

    /**
     * 是否是自己发送的消息
     *
     * @return true 使用 left_frame
     * false 使用 right_frame
     */
    public abstract boolean isSelfMessage();


    /**
     * The cast to SubViewHolder before bindContent is unchecked, so createSubViewHolder must
     * return that type for this binder.
     */
    @Override
    public void onBindViewHolder(@NonNull LetterViewHolder holder, @NonNull LetterMessage data) {
        if (data.showTime) {
            String text;
            holder.timeView.setVisibility(View.VISIBLE);
            text = TimeFormatter.formatMessageTime(data.time);
            holder.timeView.setText(text);
        } else {
            // Clearing the text as well as hiding the label removes a time left over from a
            // recycled row.
            holder.timeView.setVisibility(View.GONE);
            holder.timeView.setText("");
        }

        int uid = UserInfoSp.getInstance().getUid();

        // 自己的消息直接加载本地数据
        if (data.fromUserId == uid) {
            // Only messages from the current user use the stored profile avatar and call
            // messageFrame.setLetterMessage; other senders go through loadUserInfo.
            holder.avatarView.loadCircleAvatar(UserInfoSp.getInstance().getAvatar());
            holder.messageFrame.setLetterMessage(data);
        } else {
            // 对方的消息先取缓存的用户信息，没有则异步加载
            loadUserInfo(holder, data);
        }

        // 点击头像跳转到个人详细信息页面
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, so a recycled row always reacts with the
                // message it was bound to most recently.
                int userId = data.fromUserId;
                int uid = UserInfoSp.getInstance().getUid();

                // 自己的用户信息直接去个人主页
                if (data.fromUserId == uid) {
                    PersonalHomepageDetailsActivity.startWithUid(v.getContext(), data.fromUserId);
                    return;
                }

                // 对方的用户信息查询本地信息
                UserInfoEntity user = UserCache.getUser(userId);

                // A click on a sender who is not yet in UserCache does nothing.
                if (user == null) {
                    return;
                }

                // 没有权限去看用户
                if (user.getRelation().getIsBeDisabled() > 0) {
                    // A positive getIsBeDisabled value shows a toast and stops; only 0 goes on to
                    // the next check.
                    ToastUtils.show(v.getContext(), "没有权限查看用户");
                    return;
                }

                // 跳转到用户详细页面
                if (user.getIsSys() == 0) {
                    // Only users whose getIsSys is 0 open the profile page; any other value leaves
                    // the click without effect.
                    PersonalHomepageDetailsActivity.startWithUser(v.getContext(), user);
                }
            }
        });

        // 加载内容
        bindContent((SubViewHolder) holder.contentHolder, data);
    }

    /**
     * Shows the sender's compressed avatar if UserCache already has the user. Otherwise it starts
     * at most one load per message, guarded by isUserInfoLoading.
     */
    private void loadUserInfo(@NonNull LetterViewHolder holder, @NonNull LetterMessage data) {
        int userId = data.fromUserId;
        UserInfoEntity user = UserCache.getUser(userId);

        holder.avatarView.setTag(R.id.avatar, userId);  // 头像跟用户 id 绑定，布局重用情况下需要这个方法来获取数据

        if (user != null) {
            holder.avatarView.loadCircleAvatar(user.getCompressAvatar());
        } else if (!data.isUserInfoLoading) {
            // 没有正在加载时，才触发加载
            data.isUserInfoLoading = true;

            UserCache.loadUser(userId, true, new UserCache.UserInfoLoadCallback() {
                @Override
                public void onLoaded(UserInfoEntity userInfo) {
                    // The tag is read again when the load finishes. Example: a load for user 7
                    // starts, then the row is reused for user 9; the tag is now 9, which does not
                    // match userId, so the old avatar is not drawn on the new row.
                    int uid = (Integer) holder.avatarView.getTag(R.id.avatar);

                    if (userId == uid) {
                        holder.avatarView.loadCircleAvatar(userInfo.getCompressAvatar());
                    }

                    // The flag is cleared after both success and error, so a later bind of the
                    // same message can start another load after a failure.
                    data.isUserInfoLoading = false;
                }

                @Override
                public void onError(Throwable error) {
                    data.isUserInfoLoading = false;
                }
            });
        }
    }

    /**
     * 加载子 ViewHolder 内容
     *
     * @param subClass 子 ViewHolder
     * @param data     数据
     */
    public abstract void bindContent(@NonNull SubViewHolder subClass, @NonNull LetterMessage data);


    /**
     * Finds the shared row views once per row and makes the sub holder's itemView the only child
     * of letter_content.
     */
    public static class LetterViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder2 contentHolder;
        public FrameLayout contentContainer;
        public CustomImageView avatarView;
        public LetterMessageFrameLayout messageFrame;
        public TextView timeView;

        public LetterViewHolder(@NonNull View itemView, BaseViewHolder2 subViewHolder) {
            super(itemView);

            messageFrame = itemView.findViewById(R.id.letter_message_frame);
            contentHolder = subViewHolder;
            timeView = itemView.findViewById(R.id.letter_time);
            avatarView = itemView.findViewById(R.id.avatar);

            ImageView failView = itemView.findViewById(R.id.letter_send_status_fail);
            MaterialProgressBar sendingView = itemView.findViewById(R.id.letter_send_status_sending);

            ViewGroup contentHolderParent = itemView.findViewById(R.id.letter_content);
            contentContainer = (FrameLayout) contentHolderParent;
            // Existing children are removed first, so the container holds only this row's sub view
            // even if the layout declares its own children.
            contentHolderParent.removeAllViews();
            contentHolderParent.addView(subViewHolder.itemView);
        }
    }

}
