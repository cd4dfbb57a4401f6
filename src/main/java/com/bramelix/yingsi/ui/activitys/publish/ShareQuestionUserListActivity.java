/*
 * Lists the users who replied to an invite question, lets the user pick some or all of them, and
 * submits that choice; it also offers sharing the question to social platforms. onCreate reads
 * question_id and adds a toolbar "分享" action that calls submitShare. It then builds the adapter in
 * initViews before loadData starts the first page and the share config requests, because both
 * callbacks write into the adapter and layout. userList keeps the latest page response, whose next
 * cursor drives paging. shareQuestion keeps the share config that the platform buttons read.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserEntity;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserList;
import com.bramelix.yingsi.ui.activitys.task.BasePostActivity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import unnamed.CollectionUtils;
import unnamed.InviteHeaderItem;
import unnamed.LoadMoreHelper;
import unnamed.Logger;
import unnamed.QuestionApi;
import unnamed.ResultCallback2;
import unnamed.ShareHelper;
import unnamed.SharePlatform;
import unnamed.UserListAdapter;

/**
 * 回复了互动邀请问题的用户列表
 */
public class ShareQuestionUserListActivity extends BasePostActivity {

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    public UserListAdapter adapter;
    /**
     * Set to null when a response arrives empty. That makes fetchMoreUsers return early until a
     * refresh succeeds with data.
     */
    public InviteReplyQuestionUserList userList; //用于加载更多的

    /**
     * Stays null until loadShareInfo succeeds; onClickViews passes it on as it is.
     */
    public ShareQuestionEntity shareQuestion;
    @BindView(R.id.share_layout)
    public View mShareLayout;

    /**
     * Holds -1 when the launching intent has no question_id extra; it is passed unchanged to both
     * question API calls.
     */
    public long questionId;

    @Override public int getContentLayoutRes() {
        return R.layout.activity_share_question_user_list;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionId = getIntent().getLongExtra("question_id", -1L);
        setupWhiteToolbar();
        setTitle("");
        getToolbar().addRightTextMenu("分享", R.color.colorFF9509, new View.OnClickListener() {
            @Override public void onClick(View view) {
                submitShare();
            }
        });
        initViews();
        loadData();
    }

    /**
     * A full selection is accepted even when the id list is empty; otherwise at least one id is
     * required. On success the screen closes; on failure it stays open and shows the error
     * message.
     */
    public final void submitShare() {
        boolean isAllSelected = adapter.isAllSelected(); //是否全选
        List<Integer> ids = adapter.getSelectedIds();
        if (!isAllSelected && CollectionUtils.isEmpty(ids)) {
            showToast("至少选择一个人分享哦");
            return;
        }
        // Each callback below calls dismissProgress, so the loading dialog closes on either
        // outcome.
        showLoading();
        QuestionApi.updateQuestionNear(questionId, isAllSelected, ids, new ResultCallback2<Object>() {
            @Override public void onSuccess(int code, String message, Object data) {
                dismissProgress();
                showToast("分享成功");
                finish();
            }

            @Override public void onFailure(Throwable error) {
                dismissProgress();
                showToast(error.getMessage());
            }
        });
    }

    public final void loadData() {
        refreshUserList();
        //分享时获取分享配置数据
        loadShareInfo();
    }

    public final void initViews() {
        adapter = new UserListAdapter();
        mRecyclerView.setAdapter(adapter);
        // The error state's click retries only the user list, not the share config.
        setErrorClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                refreshUserList();
            }
        });

        adapter.setupLoadMore(mRecyclerView, new LoadMoreHelper.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                fetchMoreUsers();
            }
        });
    }

    //刷新用户列表信息
    public final void refreshUserList() {
        // The empty cursor asks for the first page. On success, all items are replaced by one
        // header followed by the user infos. Entries without user info are logged and skipped.
        // Example: three entries, one lacking info, next "abc" gives a header plus two users, with
        // hasMore true.
        showLoadingState();
        QuestionApi.fetchInviteReplyUsersScene("", new ResultCallback2<InviteReplyQuestionUserList>() {
            @Override public void onSuccess(int code, String message, InviteReplyQuestionUserList res) {
                userList = res;
                showContent();
                List<Object> userInfoList = new ArrayList<>();
                if (res != null && !CollectionUtils.isEmpty(res.getList())) {
                    //整理回复用户的信息
                    for (InviteReplyQuestionUserEntity userEntity : res.getList()) {
                        if (userEntity.getUserInfo() != null) {
                            userInfoList.add(userEntity.getUserInfo());
                        } else {
                            Logger.log("user info data error");
                        }
                    }
                }

                Items items = new Items();
                // The header goes first even when no users came back, so a successful refresh
                // never leaves the list empty.
                items.add(new InviteHeaderItem(1));
                if (!CollectionUtils.isEmpty(userInfoList)) {
                    items.addAll(userInfoList);
                }
                adapter.setItems(items);
                // More pages are offered only when the response has a non-empty next cursor.
                adapter.setHasMore(res != null && !TextUtils.isEmpty(res.getNext()));
            }

            @Override public void onFailure(Throwable error) {
                showErrorState();
            }
        });
    }

    //加载用户列表更多
    public final void fetchMoreUsers() {
        if (userList == null) return;
        // Appends to the current items without a header; entries lacking user info are dropped
        // silently here.
        QuestionApi.fetchInviteReplyUsersScene(userList.getNext(), new ResultCallback2<InviteReplyQuestionUserList>() {
            @Override public void onSuccess(int code, String message, InviteReplyQuestionUserList res) {
                userList = res;
                List<Object> userInfoList = new ArrayList<>();
                if (res != null && !CollectionUtils.isEmpty(res.getList())) {
                    //整理回复用户的信息
                    for (InviteReplyQuestionUserEntity userEntity : res.getList()) {
                        if (userEntity.getUserInfo() != null) {
                            userInfoList.add(userEntity.getUserInfo());
                        }
                    }
                }
                Items items = new Items();
                if (!CollectionUtils.isEmpty(userInfoList)) {
                    items.addAll(userInfoList);
                }
                adapter.addItems(items);
                adapter.setHasMore(res != null && !TextUtils.isEmpty(res.getNext()));
            }

            @Override public void onFailure(Throwable error) {
                // userList still holds the old cursor, so re-enabling load-more makes the next
                // attempt request the same page again.
                adapter.setHasMore(true);
            }
        });
    }

    //分享
    public final void loadShareInfo() {
        // The share layout stays hidden until the config arrives; a failure leaves it hidden and
        // shareQuestion unchanged.
        QuestionApi.fetchShareQuestion(questionId, new ResultCallback2<ShareQuestionEntity>() {
            @Override public void onSuccess(int code, String message, ShareQuestionEntity shareQuestion) {
                mShareLayout.setVisibility(View.VISIBLE);
                ShareQuestionUserListActivity.this.shareQuestion = shareQuestion;
            }

            @Override public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Maps the platform type to one config getter: 0 WeChat, 4 WeChat circle, 2 QQ, 3 QZone, 1
     * Weibo. Any other type leaves shareInfo null, and nothing is shared.
     */
    public final void pickShareInfo(ShareQuestionEntity shareQuestion, SharePlatform channel) {
        ShareInfoEntity shareInfo = null;
        //按平台类型值取对应的分享配置
        switch (channel.type) {
            case 0:
                shareInfo = shareQuestion.getWeChat();
                break;
            case 4:
                shareInfo = shareQuestion.getWeChatCircle();
                break;
            case 2:
                shareInfo = shareQuestion.getQq();
                break;
            case 3:
                shareInfo = shareQuestion.getqZone();
                break;
            case 1:
                shareInfo = shareQuestion.getWeiBo();
                break;
        }
        if (shareInfo == null) return;
        doShare(channel, shareInfo);
    }

    public final void doShare(SharePlatform channel, ShareInfoEntity shareInfo) {
        // Hands the activity, platform and config to ShareHelper, which performs the share.
        ShareHelper.shareThumbnailAsync(this, channel, shareInfo);
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view,
            R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view})
    public void onClickViews(View view) {
        ShareQuestionEntity shareQuestion = null;
        SharePlatform channel = null;
        switch (view.getId()) {
            case R.id.share_wechat_view:
                shareQuestion = ShareQuestionUserListActivity.this.shareQuestion;
                channel = SharePlatform.WECHAT;
                break;
            case R.id.share_wechat_timeline_view:
                shareQuestion = ShareQuestionUserListActivity.this.shareQuestion;
                channel = SharePlatform.WECHAT_TIMELINE;
                break;
            case R.id.share_qq_view:
                shareQuestion = ShareQuestionUserListActivity.this.shareQuestion;
                channel = SharePlatform.QQ;
                break;
            case R.id.share_qzone_view:
                shareQuestion = ShareQuestionUserListActivity.this.shareQuestion;
                channel = SharePlatform.QZONE;
                break;
            case R.id.share_weibo_view:
                shareQuestion = ShareQuestionUserListActivity.this.shareQuestion;
                channel = SharePlatform.WEIBO;
                break;
            default:
                return;
        }
        pickShareInfo(shareQuestion, channel);
    }
}
