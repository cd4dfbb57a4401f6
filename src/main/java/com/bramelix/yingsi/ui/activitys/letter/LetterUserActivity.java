/*
 * Shows a chat contact's profile page: avatar, name, follow button, an optional remark block, a
 * verified badge, switches for receiving messages and for blocking, and a report entry. The cached
 * user is drawn at once, then refreshTask fetches a fresh copy and redraws through fillUserInfo.
 * Most follow and block results update the cached UserInfoEntity's relation in place and call
 * fillUserInfo again, instead of refetching. When a switch change fails on the server, the switch
 * or the local flag is set back. EventBus events from other screens either redraw directly or
 * re-post refreshTask.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoRelationEntity;
import com.bramelix.yingsi.core.bo.UserRemarkInfoEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeEntity;
import com.bramelix.yingsi.core.events.letter.UserRemarkChangeEvent;
import com.bramelix.yingsi.core.events.user.FollowDisabledCalcelEvent;
import com.bramelix.yingsi.core.events.user.FollowDisabledEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.UserApi;
import unnamed.WeiTuApi;
import unnamed.ResponseCallback;
import unnamed.LetterMessageUtils;
import unnamed.LetterManager;
import unnamed.ResultCallback2;
import unnamed.LetterApi;
import unnamed.ConfirmDialogPresenter;
import unnamed.UserCache;
import unnamed.ToastUtils;
import unnamed.AppUtils;

public class LetterUserActivity extends BaseLayoutActivity {

    @BindView(R.id.iconV)
    public ImageView iconV;
    @BindView(R.id.avatar)
    public CustomImageView mAvatarView;
    @BindView(R.id.nickname)
    public TextView mNicknameView;

    @BindView(R.id.btn_tag_relation)
    public TextView mRelationBtn;

    @BindView(R.id.sw_btn_recv)
    public SwitchButton mSwitchBtnRecv;

    @BindView(R.id.sw_btn_black)
    public SwitchButton mSwitchBtnBlack;

    @BindView(R.id.remark_info_layout)
    public LinearLayout mRemarkInfoLayout;

    /**
     * Read from the "user_id" extra in onCreate; every cache lookup and server call on this page
     * keys on it.
     */
    public int userId;
    /**
     * Conversation id derived from userId; the receive switch and its server call both use it.
     */
    public String sessionId;
    /**
     * The entity last passed to fillUserInfo, kept so the view state can be read back.
     */
    public UserInfoEntity userInfo;

    /**
     * Created while the activity is constructed, so it posts to the main thread; refreshTask
     * therefore runs there and can touch views directly.
     */
    public Handler handler = new Handler();

    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Success switches to the content layout and redraws; failure shows the error layout,
            // whose click listener (set in onCreate) posts this task again.
            UserCache.fetchUser(userId, true, true, new UserCache.UserInfoLoadCallback() {
                @Override
                public void onSuccess(UserInfoEntity userInfoEntity) {
                    showContentLayout();
                    fillUserInfo(userInfoEntity);
                }

                @Override
                public void onError(Throwable e) {
                    showErrorLayout();
                }
            });
        }
    };

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_letter_user_detail;
    }

    public static void startWithUserId(Context context, int userId) {
        // A zero or negative id returns without starting anything, so the page is never opened for
        // an invalid user.
        if (userId <= 0) {
            return;
        }
        Intent intent = new Intent(context, LetterUserActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent, the value 1 is used.
        userId = getIntent().getIntExtra("user_id", 1);
        sessionId = LetterMessageUtils.buildSessionIdWithSelf(userId);

        // A cached user is drawn right away so the page is not blank while the fresh fetch runs;
        // without one, the loading layout and an empty avatar and name stay until refreshTask
        // calls back.
        UserInfoEntity user = UserCache.getUser(userId);
        if (user != null) {
            fillUserInfo(user);
        } else {
            showLoadingLayout();
            mAvatarView.loadCircleAvatar("");
            mNicknameView.setText("");
        }

        // Posted, not run inline, so the fetch starts only after onCreate has returned.
        handler.post(refreshTask);

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingLayout();
                handler.post(refreshTask);
            }
        });

        boolean receiveEnabled = LetterManager.isReceiveEnabled(sessionId);
        // Set with NoEvent before the listener is attached, so the stored value does not trigger a
        // server call.
        mSwitchBtnRecv.setCheckedImmediatelyNoEvent(receiveEnabled);
        mSwitchBtnRecv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The local flag changes first; setGkLevelRewardEnable puts it back if the server
                // call fails.
                LetterManager.setDisturb(sessionId, isChecked);
                setGkLevelRewardEnable(isChecked);
            }
        });

        // This switch gets its value only from fillUserInfo, which sets it without firing this
        // listener, so only user taps block or unblock.
        mSwitchBtnBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setUserNoDisturbAlert(isChecked);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes after coming back from another activity, such as the homepage or a report
        // screen.
        handler.post(refreshTask);
    }

    @Override
    public void onDestroy() {
        // Removed before super so a refresh still queued does not run on a destroyed activity.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRemarkChangeEvent event) {
        // Redraws only when the changed remark belongs to the user shown here.
        if (userId == event.userInfo.getuId()) {
            fillUserInfo(event.userInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowDisabledCalcelEvent event) {
        // Any of these events triggers a full refetch, whichever user it concerns.
        handler.post(refreshTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowUserEvent event) {
        handler.post(refreshTask);
    }

    /**
     * 填充用户信息到界面。
     *
     * @param user
     */
    public final void fillUserInfo(UserInfoEntity user) {
        // Touches views, so it must run on the main thread; callers here are main-thread
        // callbacks, events, or onCreate.
        userInfo = user;
        mAvatarView.loadCircleAvatar(user.getCompressAvatar());
        mNicknameView.setText(user.getShowUserName());

        UserInfoRelationEntity relation = user.getRelation();
        int uId = userInfo.getUId();
        boolean isFollow = false;
        boolean isFans = false;
        // A null relation counts as neither following nor followed, and the block switch keeps its
        // current state.
        if (relation != null) {
            isFollow = relation.getIsFollow() == 1;
            isFans = relation.getIsFans() == 1;

            // 这里也设置储存用户屏蔽的状态
            mSwitchBtnBlack.setCheckedImmediatelyNoEvent(relation.getIsFansDisabled() == 1);
        }

        // Three cases: following and followed gives mutual; following only gives done; not
        // following gives the plain follow label. Being a fan alone changes nothing. Example:
        // isFollow=1, isFans=0 gives ys_follow_done_title_txt, color666666 text and
        // bg_follow_btn_n.
        mRelationBtn.setText(isFollow ? (isFans ? R.string.ys_mutual_follow_title_txt : R.string.ys_follow_done_title_txt) : R.string.ys_main_follow_title_txt);
        mRelationBtn.setTextColor(isFollow ? AppUtils.getColor2(R.color.color666666) : AppUtils.getColor2(R.color.white));
        mRelationBtn.setBackgroundResource(isFollow ? R.drawable.bg_follow_btn_n : R.drawable.bg_follow_btn_h);

        // The relation button is hidden when the page shows the logged-in user.
        if (uId == (UserInfoSp.getInstance().getUid())) {
            mRelationBtn.setVisibility(View.GONE);
        } else {
            mRelationBtn.setVisibility(View.VISIBLE);
        }

        // Cleared first so repeated redraws do not stack duplicate rows.
        mRemarkInfoLayout.removeAllViews();
        if (user.isEmptyRemark()) {
            mRemarkInfoLayout.setVisibility(View.GONE);
        } else {
            mRemarkInfoLayout.setVisibility(View.VISIBLE);
            UserRemarkInfoEntity infoEntity = user.getUserRemark();
            String nickname = user.getNickName();
            String contact = infoEntity.getContact();
            String desc = infoEntity.getDesc();
            // This pair appears only when the remark's nickname is set, yet the text shows the
            // user's own getNickName and getIdNum.
            if (!TextUtils.isEmpty(infoEntity.getNickName())) {
                mRemarkInfoLayout.addView(buildRemarkView(String.format("昵称: %s", nickname)));
                mRemarkInfoLayout.addView(buildRemarkView(String.format("ID: %s", user.getIdNum())));
            }

            if (!TextUtils.isEmpty(contact)) {
                mRemarkInfoLayout.addView(buildRemarkView("联系方式/地址: " + contact));
            }

            if (!TextUtils.isEmpty(desc)) {
                mRemarkInfoLayout.addView(buildRemarkView(String.format("描述: %s", desc)));
            }

        }

        if (userInfo.isV()) {
            iconV.setVisibility(View.VISIBLE);
        } else {
            iconV.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one grey 14dp row per remark field; no layout params are set, so the LinearLayout's
     * defaults apply.
     */
    public final TextView buildRemarkView(String content) {
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.color999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(content);
        return textView;
    }

    /**
     * The parameter goes to the API, while the cache lookup uses the activity's userId field. The
     * relation is patched from the response; if it is missing, a full refresh runs instead.
     */
    public final void followUser(long userId) {
        UserApi.followUser(userId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_success));

                UserInfoEntity user = UserCache.getUser(LetterUserActivity.this.userId);
                UserInfoRelationEntity relation = user.getRelation();
                if (relation == null) {
                    handler.post(refreshTask);
                    return;
                }
                relation.setIsFans(data.isFans);
                relation.setIsFollow(data.isFollow);
                fillUserInfo(user);
            }
        });
    }

    /**
     * Reached only from cancelFollowUser's confirm dialog, and patches the cached relation the
     * same way followUser does.
     */
    public final void unfollowUser(long userId) {
        UserApi.unfollowUser(userId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowResultDataEntity data) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_success));

                UserInfoEntity user = UserCache.getUser(LetterUserActivity.this.userId);
                UserInfoRelationEntity relation = user.getRelation();
                relation.setIsFans(data.isFans);
                relation.setIsFollow(data.isFollow);
                fillUserInfo(user);
            }
        });
    }

    @OnClick(R.id.avatar)
    public void onClickAvatar() {

        // Taps are ignored until the user is cached.
        UserInfoEntity userInfo = UserCache.getUser(userId);
        if (userInfo == null) {
            return;
        }

        // Users whose relation has isBeDisabled above 0 cannot be opened, and a toast explains
        // why.
        if (userInfo.getRelation() != null && userInfo.getRelation().getIsBeDisabled() > 0) {
            showToast("没有权限查看用户");
            return;
        }

        // Only non-system accounts (isSys 0) open a homepage; other accounts do nothing on tap.
        if (userInfo.getIsSys() == 0) {
            PersonalHomepageDetailsActivity.startWithUser(this, userInfo);
        }
    }

    @OnClick(R.id.btn_tag_relation)
    public void onClickBtnRelation() {
        UserInfoEntity user = UserCache.getUser(userId);
        if (user == null) {
            return;
        }

        UserInfoRelationEntity relation = user.getRelation();
        // A following relation asks for confirmation before unfollowing; a null relation or no
        // follow follows directly, without any dialog.
        if (relation != null && relation.getIsFollow() > 0) {
            cancelFollowUser(userId);
        } else {
            //关注
            followUser(userId);
        }
    }

    @OnClick(R.id.report_user_layout)
    public void onClickReportUser() {
        // Type 1 is passed unchanged to the report dialog.
        getReportTypes(1, userId);
    }

    /**
     * 获取用户的举报类型
     */
    public final void getReportTypes(final int type, final long userId) {
        // The types are fetched on each click, and the dialog opens only if the request succeeds.
        WeiTuApi.getReportTypes(new ResponseCallback<ReportTypeDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, ReportTypeDataEntity data) {
                showReportDialogV2(type, data, userId);
            }
        });
    }

    public final void showReportDialogV2(int type, ReportTypeDataEntity data, long id) {
        ReportTypeDialog dialog = new ReportTypeDialog(this);
        dialog.setOnReportItemClickListener(new ReportTypeDialog.OnReportTypeClickListener() {
            @Override
            public void onReportTypeClick(ReportTypeEntity rt) {
                // The chosen type's rtId and this page's userId start the report screen.
                LetterUserReportActivity.startReport(LetterUserActivity.this, rt.rtId, userId);
            }
        });
        dialog.setType(type);
        dialog.setData(data);
        dialog.setuID(id);
        dialog.show();
    }

    public final void setGkLevelRewardEnable(final boolean disturb) {
        // Sends 1 or 0 for the switch state. On error the local flag is set back to !disturb so
        // LetterManager matches what the server still has.
        LetterApi.claimLevelReward(sessionId, disturb ? 1 : 0, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                showToast("设置成功");
            }

            @Override
            public void onError(Throwable t) {
                LetterManager.setDisturb(sessionId, !disturb);
                showToast(t.getMessage());
            }
        });
    }

    public final void setUserNoDisturbAlert(boolean disturb) {
        // true comes from switching blocking on, false from switching it off.
        if (disturb) {
            notifyBlock(userId);
        } else {
            notifyUnBlock(userId);
        }
    }

    /**
     * 黑名单
     */
    public final void notifyBlock(final long userId) {
        // On failure the switch goes back off without an event, so no unblock call follows.
        UserApi.removeFan(userId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                getFollowDisabledToast(userId);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mSwitchBtnBlack.setCheckedImmediatelyNoEvent(false);
            }
        });
    }

    /**
     * 取消 黑名单
     */
    public void notifyUnBlock(final long userId) {
        // On success the cached relation is marked not blocked, the page redraws, and
        // FollowDisabledEvent tells other screens; on failure the switch goes back on without an
        // event.
        UserApi.unblockUser(userId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.remove_black_list_successed_toast_txt));
                UserInfoEntity userInfoEntity = UserCache.getUser(LetterUserActivity.this.userId);
                userInfoEntity.getRelation().setIsFansDisabled(0);
                fillUserInfo(userInfoEntity);

                EventBusHelper.post(new FollowDisabledEvent(LetterUserActivity.this.userId));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mSwitchBtnBlack.setCheckedImmediatelyNoEvent(true);
            }
        });
    }

    /**
     * Runs after a successful block. Marking the cached relation isFansDisabled=1 and redrawing
     * keeps the switch checked through fillUserInfo.
     */
    public final void getFollowDisabledToast(long userId) {
        ToastUtils.show(AppUtils.getFormattedString(R.string.follow_del_disable));

        // 更新缓存信息
        LetterManager.resendById(userId);
        UserInfoEntity userInfoEntity = UserCache.getUser(this.userId);
        userInfoEntity.getRelation().setIsFansDisabled(1);
        fillUserInfo(userInfoEntity);

        // The event carries the parameter id, which here always equals the activity's userId.
        EventBusHelper.post(new FollowDisabledEvent(userId));
    }

    public final void cancelFollowUser(final long userId) {
        // Only onConfirm is overridden, so dismissing or cancelling the dialog leaves the follow
        // unchanged.
        ConfirmDialogPresenter presenter = new ConfirmDialogPresenter(this);
        presenter.setListener(new ConfirmDialogPresenter.NoOpListener() {
            @Override
            public void onConfirm() {
                // 取消关注
                unfollowUser(userId);
            }
        });
        presenter.showConfirmDialog();
    }
}
