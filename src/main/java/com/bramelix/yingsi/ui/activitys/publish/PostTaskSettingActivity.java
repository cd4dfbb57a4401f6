/*
 * Lets the user set a task's gem reward, minimum face score and invited users before publishing.
 * It hands those choices back through PostTaskCache's static fields rather than the result Intent.
 * onCreate runs initView, which restores cached input, wires the toolbar 完成 action to submit and
 * calls loadData. loadData takes task data from the cache or fetches it, and onInviteListRefresh
 * then marks which invite candidates are checked. submit validates with checkInputValid, writes
 * every setting to PostTaskCache, returns RESULT_OK with an empty Intent and finishes.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.core.bo.pay.PocketConfig;
import com.bramelix.yingsi.core.bo.publish.PostTaskData;
import com.bramelix.yingsi.core.bo.publish.PostTaskFilterEntity;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.kyleduo.switchbutton.SwitchButton;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.CollectionUtils;
import unnamed.InviteUserAdapter;
import unnamed.WeiTuApi;
import unnamed.ResponseCallback;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.ResultCallback2;
import unnamed.PostTaskCache;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;

/**
 * 发布任务时的设置页
 */
public class PostTaskSettingActivity extends BaseLayoutActivity {

    @BindView(R.id.post_task_setting_gem)
    public TextView mGemView;
    @BindView(R.id.post_task_setting_money)
    public MoneyEditText mMoneyEdtView;
    @BindView(R.id.post_task_setting_money_hint)
    public TextView mMoneyHintView;

    @BindView(R.id.auto_review_text)
    public TextView mAutoReviewTipView;

    @BindView(R.id.post_user_value)
    public MoneyEditText mFaceValueEdtView;
    @BindView(R.id.post_user_value_hint)
    public TextView mFaceValueHintView;

    @BindView(R.id.post_task_setting_filter_tags)
    public FlowLayout mFilterTagsLayout;

    @BindView(R.id.invite_recycler_view)
    public CustomRecyclerView mRecyclerView;
    @BindView(R.id.invite_check_icon)
    public SwitchButton mInviteCheckBtn;
    @BindView(R.id.invite_user_layout)
    public View mInviteUserLayout;

    /**
     * Shows the invite candidates in a horizontal list; it is fed both by the recommend-user-group
     * request and by inviteUserList, each passed through addItems.
     */
    public InviteUserAdapter inviteAdapter;


    /**
     * Starts from the intent extra, but initView replaces it with PostTaskCache.hasSetting, so it
     * is true only when an earlier submit stored settings to restore.
     */
    public boolean questionMode = false;
    /**
     * Null until loadData gets it from PostTaskCache or the server; onInviteListRefresh reads its
     * userList and is only called once this is non-null.
     */
    @Nullable
    public PostTaskData postTaskData;

    //服务器返回的指定邀请用户列表
    public List<RecommendUserItemEntity> inviteUserList;
    //手动选中的邀请用户列表
    public List<RecommendUserItemEntity> selectedUsers = new ArrayList<>();

    /**
     * Candidate filter tags; submit copies only the entries with isSelected set into
     * PostTaskCache.filters.
     */
    public List<PostTaskFilterEntity> filterList = new ArrayList<>();



    /**
     * Started for a result so the caller learns through RESULT_OK that PostTaskCache now holds new
     * settings.
     */
    public static void start(Activity activity, boolean questionMode, int requestCode) {
        Intent intent = new Intent(activity, PostTaskSettingActivity.class);
        intent.putExtra("question_mode", questionMode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_post_task_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionMode = getIntent().getBooleanExtra("question_mode", false);
        initView();
    }

    public final void initView() {
        // Must run before initMoneyViews and loadData, which both branch on questionMode to decide
        // whether to restore cached values.
        questionMode = PostTaskCache.hasSetting;

        CustomToolbar toolbar = getToolbar();
        toolbar.setBottomLineColor(getResources().getColor(R.color.colorD0D0D0));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_333));
        toolbar.setDrawBottomLine(false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.pubic_icon_back_black);
        }

        // This text action is the only path to submit.
        toolbar.addRightTextMenu("完成", R.color.colorFF9509, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        initMoneyViews();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        inviteAdapter = new InviteUserAdapter();
        mRecyclerView.setAdapter(inviteAdapter);


        // Without a stored setting the invite switch starts on; otherwise it takes the last
        // submitted state. The list layout follows the switch here at startup and through the
        // listener below afterwards.
        mInviteCheckBtn.setChecked(questionMode ? PostTaskCache.inviteEnabled : true);
        mInviteUserLayout.setVisibility(mInviteCheckBtn.isChecked() ? View.VISIBLE : View.GONE);

        mInviteCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mInviteUserLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });


        // Tapping the empty or error state retries loadData; the cache is only filled on success,
        // so a retry issues the requests again.
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();
    }

    /**
     * Uses cached task data when present and skips the network; otherwise it shows the loading
     * state and fires two independent requests, task data and recommended users, whose callbacks
     * can arrive in either order.
     */
    public final void loadData() {
        postTaskData = PostTaskCache.postTaskData;

        if (postTaskData == null) {
            showLoadingState();
            WeiTuApi.getPostTaskData(new ResultCallback2<PostTaskData>() {
                @Override
                public void onSuccess(int code, @Nullable String msg, @Nullable PostTaskData data) {
                    postTaskData = data;
                    if (postTaskData == null) {
                        showErrorState();
                    } else {
                        showContent();

                        // Caching here lets later opens skip the request. With a non-empty server
                        // user list, selectedUsers becomes all of those same instances, so
                        // onInviteListRefresh marks every candidate checked.
                        PostTaskCache.postTaskData = postTaskData;
                        inviteUserList = new ArrayList<>();
                        List<RecommendUserItemEntity> userList = postTaskData.userList;
                        if (!CollectionUtils.isEmpty(userList)) {
                            selectedUsers = new ArrayList<>();
                            selectedUsers.addAll(userList);
                        }
                        onInviteListRefresh();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    showErrorState();
                }
            });

            WeiTuApi.getRecommendUserGroup(new ResponseCallback<RecommendUserGroupEntity>() {
                @Override
                public void onSuccess(int code, String message, RecommendUserGroupEntity data) {

                    // A null response or an empty list still calls addItems, with an empty Items.
                    inviteAdapter.addItems(data == null || CollectionUtils.isEmpty(data.getList()) ? new Items() : new Items(data.getList()));
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                }
            });
        } else {
            onInviteListRefresh();
        }
    }

    public final void initMoneyViews() {
        mGemView.setText("宝石余额：" + AssetBalance.getGemBalance());
        PocketConfig pocketConfig = SystemConfigSp.getInstance().getPocketConfig();
        final int min = pocketConfig.getCreatePackRmbMin();
        final int max = pocketConfig.getCreatePackRmbMax();
        mMoneyHintView.setText(min + "-" + max);
        // The reward is a whole number of gems: no decimals, and setMaxSetting receives the digit
        // count of max (3 for a max of 500) together with max as text.
        mMoneyEdtView.setPrecisionNum(0);
        mMoneyEdtView.setMaxSetting(String.valueOf(max).length(), String.valueOf(max));
        mFaceValueHintView.setText("至少" + SystemConfigSp.getInstance().getCreateFaceScoreMin());
        mMoneyEdtView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The range hint is visible only while the field is empty; INVISIBLE keeps its
                // space in the layout, and the early returns skip setting a visibility that is
                // already current.
                if (TextUtils.isEmpty(s.toString())) {
                    if (mMoneyHintView.getVisibility() == View.VISIBLE) return;
                    mMoneyHintView.setVisibility(View.VISIBLE);
                } else {
                    if (mMoneyHintView.getVisibility() == View.INVISIBLE) return;
                    mMoneyHintView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mFaceValueEdtView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the reward hint this uses GONE, so the hint's space collapses while text
                // is entered.
                if (TextUtils.isEmpty(s.toString())) {
                    mFaceValueHintView.setVisibility(View.VISIBLE);
                } else {
                    mFaceValueHintView.setVisibility(View.GONE);
                }
            }
        });

        // Restores the last submitted texts with the cursor at their end. selectedUsers is
        // restored only if invites were enabled, and this runs before loadData so
        // onInviteListRefresh can mark those users.
        if (questionMode) {
            mMoneyEdtView.setText(PostTaskCache.rewardGemText);
            mMoneyEdtView.setSelection(mMoneyEdtView.getText().length());

            mFaceValueEdtView.setText(PostTaskCache.faceScoreText);
            mFaceValueEdtView.setSelection(mFaceValueEdtView.getText().length());

            selectedUsers = PostTaskCache.inviteEnabled ? PostTaskCache.inviteUsers : new ArrayList<RecommendUserItemEntity>();
            List<PostTaskFilterEntity> cachedFilters = PostTaskCache.filters;
        }
    }


    /**
     * Checks in order: reward present, reward within the config min and max, reward not above the
     * gem balance, then face score present and within range. The first failure shows a message and
     * returns false, so the later checks are skipped.
     */
    public final boolean checkInputValid() {
        PocketConfig pocketConfig = SystemConfigSp.getInstance().getPocketConfig();
        int min = pocketConfig.getCreatePackRmbMin();
        int max = pocketConfig.getCreatePackRmbMax();
        // Parsed before the emptiness check; empty or unparsable text gives 0.
        int penny = parseEditTextInt(mMoneyEdtView);

        if (TextUtils.isEmpty(mMoneyEdtView.getText().toString())) {
            showToast("请设置任务奖励");
            mMoneyEdtView.requestFocus();
            return false;
        }

        Logger.debug("min=%d, max=%d, penny=%d",
                min, max, penny);

        if (penny < min) {
            showToast("最少" + min + "个宝石");
            mMoneyEdtView.requestFocus();
            return false;
        }

        if (penny > max) {
            showToast("最多" + max + "个宝石");
            mMoneyEdtView.requestFocus();
            return false;
        }

        // A balance shortfall opens the recharge dialog instead of a toast and does not move
        // focus.
        if (AssetBalance.getGemBalance() < penny) {
            showRechargeDialog();
            return false;
        }

        SystemConfigSp sp = SystemConfigSp.getInstance();
        final float scoreMin = sp.getCreateFaceScoreMin();
        final float scoreMax = sp.getCreateFaceScoreMax();

        // The field value is divided by 100, so 850 gives a score of 8.5. The error hints multiply
        // the float limits back by 100 for MoneyFormatter, so a limit of 6.0 is passed as 600.
        float faceScore = mFaceValueEdtView.getMoneyPenny() * 1.0f / 100;

        String hint = null;

        if (TextUtils.isEmpty(mFaceValueEdtView.getText().toString())) {
            hint = "请设置颜值分数";
        } else {

            if (faceScore < scoreMin) {
                hint = "最小颜值分数" + MoneyFormatter.format((long) (scoreMin * 100)) + "分";
            } else if (faceScore > scoreMax) {
                hint = "最大颜值分数" + MoneyFormatter.format((long) (scoreMax * 100)) + "分";
            }
        }

        if (hint != null) {
            showToast(hint);
            mFaceValueEdtView.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for empty text, so callers treat empty and zero alike.
     */
    public static int parseEditTextInt(EditText et) {
        String content = et.getText().toString();
        return TextUtils.isEmpty(content) ? 0 : parseInt(content);
    }

    /**
     * Any parse failure, such as non-digit text or a value beyond int range, yields 0 instead of
     * throwing.
     */
    public static int parseInt(String number) {
        try {
            return Integer.valueOf(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The positive button opens RechargeActivity. The balance label is refreshed separately by
     * onEventMainThread when a TaskAssetsChangeEvent arrives.
     */
    public final void showRechargeDialog() {
        ConfirmDialog dialog = new ConfirmDialog(PostTaskSettingActivity.this);
        dialog.setTitle("");
        dialog.setMessage("余额不足，请前往充值！");
        dialog.setPositiveButton(R.string.recharge);
        dialog.setNegativeButton(R.string.cancel);
        dialog.setPositiveCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                RechargeActivity.start(PostTaskSettingActivity.this);
                return false;
            }

        });
        dialog.show();
    }


    /**
     * Saves nothing unless checkInputValid passes. Both raw texts and parsed numbers are stored;
     * the texts are what initMoneyViews restores on the next open.
     */
    public final void submit() {
        //检查输入是否合法
        if (!checkInputValid()) return;

        PostTaskCache.hasSetting = true;
        PostTaskCache.rewardGem = parseEditTextInt(mMoneyEdtView);
        PostTaskCache.rewardGemText = mMoneyEdtView.getText().toString();
        PostTaskCache.faceScorePenny = mFaceValueEdtView.getMoneyPenny();
        PostTaskCache.faceScoreText = mFaceValueEdtView.getText().toString();

        List<PostTaskFilterEntity> filterList = new ArrayList<>();
        for (PostTaskFilterEntity e : this.filterList) {
            if (e.isSelected) {
                filterList.add(e);
            }
        }
        PostTaskCache.filters = filterList;

        // Invited users come from inviteUserList by their isCheck flag, not from selectedUsers;
        // with the switch off the stored list is empty.
        List<RecommendUserItemEntity> invitingUsers = new ArrayList<>();
        if (mInviteCheckBtn.isChecked()) {
            if (!CollectionUtils.isEmpty(inviteUserList)) {
                for (RecommendUserItemEntity e : inviteUserList) {
                    if (e.isCheck) {
                        invitingUsers.add(e);
                    }
                }
            }
        }
        PostTaskCache.inviteEnabled = mInviteCheckBtn.isChecked();
        PostTaskCache.inviteUsers = invitingUsers;
        PostTaskCache.inviteEnabled = mInviteCheckBtn.isChecked();

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Refreshes the balance label on the main thread whenever a TaskAssetsChangeEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskAssetsChangeEvent e) {
        mGemView.setText("宝石余额：" + AssetBalance.getGemBalance());
    }

    /**
     * Sets each candidate's isCheck by List.contains against selectedUsers, so it relies on the
     * entity's equals. With nothing selected, a restored setting that had invites on preselects
     * nobody. Without a stored setting, every candidate is put into selectedUsers, but isCheck is
     * written only in questionMode.
     */
    public final void onInviteListRefresh() {
        List<RecommendUserItemEntity> userList = postTaskData.userList;
        if (!CollectionUtils.isEmpty(userList)) {

            if (!CollectionUtils.isEmpty(selectedUsers)) {
                for (RecommendUserItemEntity data : userList) {
                    data.isCheck = selectedUsers.contains(data);
                }
            } else {
                selectedUsers = new ArrayList<>();
                if (!questionMode || !PostTaskCache.inviteEnabled) {
                    selectedUsers.addAll(userList);
                }

                for (RecommendUserItemEntity data : userList) {
                    if (questionMode) {
                        data.isCheck = selectedUsers.contains(data);
                    }
                }
            }
            inviteUserList = new ArrayList<>(userList);
            inviteAdapter.addItems(new Items(inviteUserList));
        } else {
            // No candidates: the switch goes off, and its listener hides the invite layout.
            mInviteCheckBtn.setChecked(false);
        }


        // Filter tags are cleared and hidden here regardless of what filterList holds.
        mFilterTagsLayout.removeAllViews();
        mFilterTagsLayout.setVisibility(View.GONE);
    }

}
