/*
 * Runs the compose screen for publishing an image or video post. onCreate reads the upload list,
 * channel ids and mode flags from intent extras, then initViews wires the grid adapter, drag
 * reordering, the publish button and the text field's # and @ triggers. rebuildItems reassembles
 * the grid rows from topicList, taskEntry, selectedLocationHolder and the invite-reply users, and
 * the network callbacks, EventBus handlers and onActivityResult call it again after they change
 * those fields. Publishing validates text and file counts and, for a new post with task settings
 * in the static PostTaskCache, checks gem and face-score ranges before publishPost builds a
 * PostBo, enqueues it, opens MainActivity and finishes.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.cos.PostBo;
import com.bramelix.yingsi.core.bo.cos.PostPocket;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FansEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersDataEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.bo.pay.PocketConfig;
import com.bramelix.yingsi.core.bo.publish.LocalLocation;
import com.bramelix.yingsi.core.bo.publish.PostLocation;
import com.bramelix.yingsi.core.bo.publish.PostTaskFilterEntity;
import com.bramelix.yingsi.core.bo.publish.PostTopicList;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserEntity;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserList;
import com.bramelix.yingsi.core.bo.question.PostQuestionData;
import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.bramelix.yingsi.core.events.publish.ClickLocationLayoutEvent;
import com.bramelix.yingsi.core.events.publish.ImageAddClickEvent;
import com.bramelix.yingsi.core.events.publish.InputAtSearchResultClickEvent;
import com.bramelix.yingsi.core.events.publish.InputTagSearchResultClickEvent;
import com.bramelix.yingsi.core.events.publish.PostAddTagEvent;
import com.bramelix.yingsi.core.events.publish.PostCreateTagClickEvent;
import com.bramelix.yingsi.core.events.publish.PostPocketClickEvent;
import com.bramelix.yingsi.core.events.publish.PostTaskClickEvent;
import com.bramelix.yingsi.core.events.publish.PublishMediaItemClickEvent;
import com.bramelix.yingsi.core.events.publish.SelectLocationEvent;
import com.bramelix.yingsi.core.events.publish.UnselectLocationEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.letter.widget.KeybordLinearLayout;
import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bramelix.yingsi.ui.activitys.publish.widget.TagEditText;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.bramelix.yingsi.ui.dialogs.PostPayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weitu666.weitu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.AssetBalance;
import unnamed.TaskApi;
import unnamed.MentionItemAdapter;
import unnamed.CollectionUtils;
import unnamed.TagListView;
import unnamed.UserApi;
import unnamed.UserSearchView;
import unnamed.TagSearchPresenter;
import unnamed.WeiTuApi;
import unnamed.KeyboardUtils;
import unnamed.FileUtils;
import unnamed.InviteReplyHeaderItem;
import unnamed.TopicTagStore;
import unnamed.PermissionRequester;
import unnamed.UserSearchPresenter;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.PublishTextPicker;
import unnamed.DragCallback;
import unnamed.ResultCallback2;
import unnamed.ClickUtils;
import unnamed.PostTaskItem;
import unnamed.PostTaskCache;
import unnamed.LocationHolder;
import unnamed.ConfirmCallback;
import unnamed.PostAdapter;
import unnamed.ConfirmDialog;
import unnamed.PostQueue;
import unnamed.LocationLoader;
import unnamed.OrderApi;
import unnamed.UmengAnalytics;
import unnamed.PermissionHelper;
import unnamed.AppNavigator;

/**
 * Acts as the view for both search presenters, the pay dialog's listener and the drag callback's
 * move listener, so presenter results, pay clicks and drag moves all come back into this activity.
 */
public class YingsiPublishImageActivity extends BaseYingsiPostActivity
        implements TagListView, UserSearchView, PostPayDialog.OnPayClickListener, DragCallback.MoveListener {

    /**
     * Files to publish. onItemMove keeps their order in step with selectedItems, a 101 result
     * replaces the whole list, and their count drives the six-image rules and the preview.
     */
    private ArrayList<UploadFileEntity> uploadFiles;

    /**
     * Picked media items, passed to the add-media and detail screens and reordered together with
     * uploadFiles during drags.
     */
    private List<ImageVideoItem> selectedItems;

    /**
     * Pocket lifetime sent with task posts; publishPost sets it to 86400 before use, and a 151
     * result sets it from the key_time extra.
     */
    private int pocketDurationSeconds;

    /**
     * Read from the cId extra; together with channelMemberId it decides between a new post and
     * joining an existing one.
     */
    private long channelId;

    /**
     * Read from the cmId extra; isNewPostState treats a zero here or in channelId as a new post.
     */
    private long channelMemberId;

    /**
     * Name shown in the join and reply titles built by updateTitle.
     */
    private String targetUsername;

    /**
     * Read from the jigsaw_ctid extra or a 101 result and sent as the PostBo ctId.
     */
    private int jigsawCtid;

    /**
     * Path of the jigsaw image; used as the preview only when six or more files are uploaded and
     * the file exists.
     */
    private String jigsawShotImagePath;

    /**
     * Read from is_story_mode; its only use here is to set postSettings.topicsLoaded.
     */
    private boolean isStoryMode;

    /**
     * Question mode enables invite-reply loading, the question fields on PostBo and the question
     * titles; questionData is dereferenced whenever this is true, so it must be non-null then.
     */
    private boolean isQuestionMode;
    private PostQuestionData questionData;
    /**
     * Invite-reply candidates from the server; rebuildItems shows them under a header only in
     * question mode.
     */
    private InviteReplyQuestionUserList inviteReplyUserList;
    /**
     * Grid of three columns that shows the items built by rebuildItems and supports drag
     * reordering.
     */
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    /**
     * Shows the jigsaw image or the first upload's image as a file URI.
     */
    @BindView(R.id.preview_image_view)
    CustomImageView mPreviewImageView;
    // 监听键盘盒子
    @BindView(R.id.keyboard_layout)
    KeybordLinearLayout mKeyboardLayout;
    /**
     * Text field that reports # and @ tags through its input-tag listener and takes inserted tags
     * and mentions.
     */
    @BindView(R.id.edit_content)
    TagEditText editContent;
    // 输入区域遮罩层
    @BindView(R.id.mask_layout)
    View mMaskLayout;
    /**
     * Overlay that holds tag and user search results; its touch listener consumes every touch so
     * nothing below receives it.
     */
    @BindView(R.id.search_result_layout)
    FrameLayout mSearchResultLayout;
    @BindView(R.id.recycler_view_search)
    CustomRecyclerView mRecyclerViewSearch;
    @BindView(R.id.searching_progress)
    View mSearchingProgress;
    @BindView(R.id.seaching_text_hint)
    TextView mSearchingTextHint;

    ///////////////////////////////////////////////////////////////////////////
    // properties
    ///////////////////////////////////////////////////////////////////////////
    private Character lastInputChar;
    /**
     * One adapter shared by tag results and user results; each search replaces its items and
     * paging flag.
     */
    private MentionItemAdapter searchAdapter;

    /**
     * Adapter for the main grid; it also reports the invited fans and invited reply users that
     * publishPost reads.
     */
    private PostAdapter imageAdapter;

    /**
     * Tag search presenter, attached in onCreate and detached in onDestroy; results arrive through
     * showTags or showError.
     */
    private TagSearchPresenter sessionHelper;

    /**
     * User search presenter with the same lifecycle; results arrive through showUsers.
     */
    private UserSearchPresenter lifecycleHelper;

    /**
     * Read from the is_story extra; chooses story wording in the join title.
     */
    private boolean isStory = false;
    /**
     * Drag callback whose start position is the number of rows before the media, used to turn
     * adapter positions into list indexes.
     */
    private DragCallback itemTouchCallback;

    /**
     * Paging cursor for the follower list. It starts empty, each successful page replaces it with
     * the server's next value, and an empty value means no more pages.
     */
    private String searchText = "";

    /**
     * Holds the selected location and the short nearby list; it is one row of the grid.
     */
    private LocationHolder selectedLocationHolder = new LocationHolder();

    /**
     * Settings object whose textIndex is read in onPay as the amount to pay.
     */
    private PublishTextPicker postSettings = new PublishTextPicker();

    /**
     * Starts as an empty list object rather than null, so the grid has its topic row before the
     * topics load.
     */
    private PostTopicList topicList = new PostTopicList();

    /**
     * Task row, added to the grid only for new posts.
     */
    private PostTaskItem taskEntry = new PostTaskItem();

    /**
     * Tracks the latest keyboard state from the keyboard layout listener.
     */
    private boolean keyboardShown;

    /**
     * Set after the first successful follower response, even an empty one, so the next @ shows the
     * cached list instead of loading again.
     */
    private boolean userSearchLoaded = false;
    /**
     * Followers accumulated across pages; each page is appended, so it grows with every load-more.
     */
    private List<UserInfoEntity> inviteUserList = new ArrayList<>();

    /**
     * Read from the invite_code extra and sent unchanged with the post.
     */
    private String inviteCode;
    private String atSearchKeyword;

    /**
     * Created during construction on the main thread, so its delayed runnables run on the UI
     * thread; used for delayed rebuilds and retries.
     */
    private Handler mainHandler = new Handler();
    /**
     * Guards loadNearbyLocations so that only one nearby search runs at a time.
     */
    private boolean locationLoading = false;

    /**
     * Stays null until a location is reported; onResume uses null to decide whether to check
     * permission again.
     */
    private LocalLocation currentLocation;

    /**
     * Full nearby result list, handed to the location picker, while the grid shows only the first
     * five.
     */
    private List<LocationBo> locationBoList;


    /**
     * Extras are copied onto the intent only when non-null.
     */
    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, YingsiPublishImageActivity.class);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Puts the uploads under upload_file_list before copying any extra bundle, so a bundle holding
     * the same key replaces it.
     */
    public static void launchWithUploads(Context context,
                                         ArrayList<UploadFileEntity> uploads,
                                         Bundle transaction) {
        Intent intent = new Intent(context, YingsiPublishImageActivity.class);
        intent.putExtra("upload_file_list", uploads);
        if (transaction != null) intent.putExtras(transaction);
        context.startActivity(intent);
    }

    /**
     * The selected list is cast to Serializable, so the list passed in must be serializable at
     * runtime, or the cast fails.
     */
    public static void launchWithMedia(Context context, ArrayList<UploadFileEntity> uploads, List<ImageVideoItem> selected, boolean isFaceMode, boolean isStoryMode, Bundle transaction) {
        Intent intent = new Intent(context, YingsiPublishImageActivity.class);
        intent.putExtra("upload_file_list", uploads);
        intent.putExtra("selected_items", (Serializable) selected);
        intent.putExtra("is_face_mode", isFaceMode);
        intent.putExtra("is_story_mode", isStoryMode);
        if (transaction != null) intent.putExtras(transaction);
        context.startActivity(intent);
    }

    /**
     * Moves one element by removing it and inserting it at target. For [a,b,c,d] with f=0 and
     * target=2, removal gives [b,c,d] and insertion gives [b,c,a,d]. Indexes out of range throw
     * from the list.
     */
    public static <E> void moveItem(final List<E> list, final int f, final int target) {
        Logger.info("move: " + list.size() + ", f=" + f + ", target=" + target);
        list.add(target, list.remove(f));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_yingsi_publish_image;
    }

    /**
     * Returns a new PostLocation for each call, or null when no location is selected, so the post
     * is sent without a location.
     */
    @Nullable
    private PostLocation getPostLocation() {
        LocationBo bo = this.selectedLocationHolder.selected;
        return bo == null ? null : new PostLocation(bo);
    }

    /**
     * Maps the adapter's invited fans to their uIdFans values and returns an empty list rather
     * than null when there are none.
     */
    private ArrayList<Long> getInviteUserIds() {
        List<FansEntity> fansEntityList = imageAdapter.getInvitedFans();
        ArrayList<Long> inviteList = new ArrayList<>();
        if (CollectionUtils.isEmpty(fansEntityList)) {
            return inviteList;
        }

        for (FansEntity fansEntity : fansEntityList) {
            inviteList.add(fansEntity.uIdFans);
        }
        return inviteList;
    }

    ///////////////////////////////////////////////////////////////////////////
    // init
    ///////////////////////////////////////////////////////////////////////////
    private void initData() {
        // Loads the first follower page with the current cursor; loadInviteReplyUsers returns at
        // once outside question mode.
        loadFollowers();
        loadInviteReplyUsers();
    }

    /**
     * Must run after onCreate has read the intent extras, because the drag count, the draft and
     * the first rebuild use uploadFiles and the mode fields.
     */
    private void initViews() {
        // 遮罩层
        mMaskLayout.setOnClickListener(v -> KeyboardUtils.hideKeyboard(editContent));
        // Hidden at start; clicking it hides the keyboard, and hideSearchMask hides it again after
        // each keyboard or tag change.
        mMaskLayout.setVisibility(View.GONE);

        // 操作键盘
        mKeyboardLayout.setOnKeybordChangeListener((isShowKeyboard, keybordHeight) -> {
            // Each keyboard show or hide records the state and hides the mask.
            Logger.debug("onKeybordChange: " + isShowKeyboard + ", " + keybordHeight);
            keyboardShown = isShowKeyboard;
            hideSearchMask();
        });

        // add pictures
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter must exist before rebuildItems runs, since rebuildItems hands its rows to
        // it.
        imageAdapter = new PostAdapter();
        mRecyclerView.setAdapter(imageAdapter);

        // drag move
        itemTouchCallback = new DragCallback(this) {
            // clearView runs when a drag ends; the rebuild is posted 100 ms later instead of
            // running inside the callback, and any exception from it is dropped.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rebuildItems();
                        } catch (Exception e) {
                        }
                    }
                }, 100);
            }
        };
        // Attaching the helper turns on drag handling for the grid through itemTouchCallback.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // The count is zero when six or more files are uploaded and the upload count otherwise;
        // each rebuildItems call sets it to zero again.
        itemTouchCallback.setItemCount(hasSixImagesSelected() ? 0 : CollectionUtils.size(uploadFiles));

        // 发布按钮
        CustomToolbar toolbar = getToolbar();
        // The publish text button is added after the toolbar is styled white.
        setupWhiteToolbar();
        toolbar.addRightTextMenu("发布", R.color.colorFF9509, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window are ignored, so one tap cannot
                // enqueue two posts.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Records the publish tap as an analytics event before any check runs.
                UmengAnalytics.onEvent("post_complete");

                // 文字限制
                String content = editContent.getText().toString().trim();
                // Trimmed text over 250 characters is rejected: 251 characters shows the limit
                // toast and stops.
                if (!TextUtils.isEmpty(content) && content.length() > 250) {
                    showToast("最多输入250字");
                    return;
                }
                if (hasSixImagesSelected() && CollectionUtils.size(uploadFiles) < 6) {
                    showToast("至少选择6张图片");
                    return;
                }
                // 检测文件上传列表
                if (CollectionUtils.isEmpty(uploadFiles)) {
                    // A post needs at least one uploaded file.
                    showToast("至少添加一张图片或者一个视频");
                    return;
                }
                // Task settings come from the static PostTaskCache, not from this activity's
                // fields.
                boolean postTask = PostTaskCache.hasSetting;
                // The task checks run only for a new post with task settings; joining an existing
                // channel, or no task, publishes at once.
                if (isNewPostState() && postTask) {
                    // Gem bounds come from the pocket config. For example, with min 10, max 100
                    // and penny 5 the user sees the at-least-10 toast; penny 150 gives the
                    // at-most-100 toast.
                    final PocketConfig config = SystemConfigSp.getInstance().getPocketConfig();
                    int min = config.getCreatePackRmbMin();
                    int max = config.getCreatePackRmbMax();
                    int penny = PostTaskCache.rewardGem;
                    // A zero or negative reward means the task switch is on without an amount, so
                    // publishing stops with a prompt.
                    if (penny <= 0) {
                        showToast("如果你想要发起任务木问题，请输入宝石金额哦；如果不是发任务木问题，请将发任务的按钮关闭哦~");
                        return;
                    } else {
                        Logger.debug(
                                "min=%d, max=%d, penny=%d",
                                min, max, penny);

                        if (penny < min) {
                            showToast("最少" + min + "个宝石");
                            return;
                        } else if (penny > max) {
                            showToast("最多" + max + "个宝石");
                            return;
                        } else if (AssetBalance.getAvailableGems() < penny) {
                            showRechargeDialog();
                            return;
                        }
                    }
                    // The face score is stored in hundredths: faceScorePenny 750 becomes rate 7.5,
                    // which is compared with the float bounds, and the toast shows the bound times
                    // 100 through MoneyFormatter.
                    final SystemConfigSp sp = SystemConfigSp.getInstance();
                    float min1 = sp.getCreateFaceScoreMin();
                    float max1 = sp.getCreateFaceScoreMax();
                    int faceScore = PostTaskCache.faceScorePenny;
                    float rate = faceScore * 1f / 100;
                    // A missing face score, zero or below, stops publishing before the range
                    // checks.
                    if (faceScore <= 0) {
                        showToast("请填写颜值分数");
                        return;
                    } else if (rate < min1) {
                        showToast(
                                "最小颜值分数" + MoneyFormatter.format((long) (min1 * 100)) + "分"
                        );
                        return;
                    } else if (rate > max1) {
                        showToast(
                                "最大颜值分数" + MoneyFormatter.format((long) (max1 * 100)) + "分"
                        );
                        return;
                    }

                    // 显示发任务的对话框
                    showPostTaskDialog(penny);
                } else {
                    // Posts without task settings, or joins of an existing channel, skip the task
                    // dialog.
                    publishPost();
                }
            }
        });

        // 标签监听输入
        editContent.setOnInputTagListener((tag, lastChar) -> {
            // The last typed character is kept so the follower callback can tell whether the user
            // is still in an @ mention.
            Logger.debug("tag: " + tag + ", lastChar: " + lastChar);
            lastInputChar = lastChar;
            // A null tag means no tag is being typed; then the last character alone decides
            // whether to open a search.
            if (tag == null) {
                mSearchingTextHint.setText("");

                // On @ the first time, followers load with a spinner; later @ inputs show the
                // cached followers; if the cache is empty the code falls back to an empty tag
                // search.
                if (lastChar != null && lastChar == '@') {
                    if (!userSearchLoaded) {
                        mSearchResultLayout.setVisibility(View.VISIBLE);
                        mSearchingProgress.setVisibility(View.VISIBLE);
                        loadFollowers();
                    } else if (!CollectionUtils.isEmpty(inviteUserList)) {
                        mSearchResultLayout.setVisibility(View.VISIBLE);
                        mSearchingProgress.setVisibility(View.GONE);
                        showUsers(inviteUserList, "");
                    } else {
                        sessionHelper.searchTags("");
                    }
                } else if (lastChar != null && lastChar == '#') {
                    // A bare # lists tags for an empty keyword.
                    sessionHelper.searchTags("");
                } else {
                    // Any other character closes the result overlay.
                    mSearchResultLayout.setVisibility(View.GONE);
                }
            } else {
                // While a tag is typed, old results are cleared and the spinner is shown until the
                // presenter answers.
                mSearchResultLayout.setVisibility(View.VISIBLE);
                mSearchingProgress.setVisibility(View.VISIBLE);
                searchAdapter.setItems(new Items());

                // The first character picks the search type and the rest is the keyword: "#ab"
                // gives '#' and "ab", and a one-character tag gives an empty keyword.
                char c = tag.text.charAt(0);

                String keyword = tag.text.substring(1);
                mSearchingTextHint.setText(String.format("正在搜索‘%s’", keyword));
                // Tags starting with # go to the tag presenter; every other tag goes to the user
                // presenter.
                if (c == '#') {
                    sessionHelper.searchTags(keyword);
                } else {
                    lifecycleHelper.searchUsers(keyword);
                }
            }
            // The mask is hidden after every tag input, whichever branch ran.
            hideSearchMask();
        });

        // 遮盖搜索结果
        mSearchResultLayout.setOnTouchListener((v, event) -> true);
        // The search adapter is created here, so it exists before the first presenter result.
        searchAdapter = new MentionItemAdapter();
        mRecyclerViewSearch.setAdapter(searchAdapter);

        // Load-more requests the next follower page with the cursor in searchText.
        searchAdapter.setOnLoadMoreListener(mRecyclerViewSearch,
                this::loadFollowers
        );

        // Draft
        String content = PostTaskCache.draftText;
        // A saved draft is restored with the cursor placed after its last character.
        if (!TextUtils.isEmpty(content)) {
            editContent.setText(content);
            editContent.setSelection(content.length());
        }
        // First build of the grid, before the topics or location calls return.
        rebuildItems();
    }

    /**
     * True when either id is zero: cId 5 with cmId 0 is still a new post.
     */
    private boolean isNewPostState() {
        return channelId == 0 || channelMemberId == 0;
    }

    /**
     * Six or more uploads switch the screen to its story behaviour: jigsaw preview, story title
     * and zero drag count.
     */
    private boolean hasSixImagesSelected() {
        return CollectionUtils.size(uploadFiles) >= 6;
    }

    ///////////////////////////////////////////////////////////////////////////
    // action
    ///////////////////////////////////////////////////////////////////////////

    private void loadPostTopics() {
        // On success the topics replace topicList only when non-null, and the grid is rebuilt
        // either way; on failure the empty default stays.
        WeiTuApi.getPostTopics(new ResultCallback2<PostTopicList>() {
            @Override
            public void onSuccess(int code, String message, PostTopicList data) {
                if (data != null) {
                    topicList = data;
                }
                rebuildItems();
            }

            @Override
            public void onFailure(Throwable e) {
                // ignore
            }
        });
    }

    /**
     * Fetches one follower page for the current user with searchText as the cursor; results are
     * appended and shown only if the last typed character is still @.
     */
    private void loadFollowers() {
        int uId = UserInfoSp.getInstance().getUid();
        UserApi.getFollowers(searchText, uId, "", new ResultCallback2<FollowersDataEntity>() {
            @Override
            public void onSuccess(int code, String message, FollowersDataEntity data) {
                // Marked loaded even when the page is empty, so @ will not trigger a reload.
                userSearchLoaded = true;
                if (data != null && !CollectionUtils.isEmpty(data.getList())) {

                    List<FollowersEntity> entities = data.getList();

                    // The server's next value becomes the cursor for the following load-more.
                    searchText = data.getNext();

                    for (FollowersEntity entity : entities) inviteUserList.add(entity.userInfo);

                    // A late page is shown only while the user is still in an @ mention.
                    if (lastInputChar != null && lastInputChar == '@') {
                        showUsers(inviteUserList, "");
                    }

                    // An empty next cursor turns off load-more.
                    searchAdapter.setHasMore(!TextUtils.isEmpty(YingsiPublishImageActivity.this.searchText));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // ignore
            }
        });
    }

    /**
     * Builds a WeChat PayReq from the order's wx fields and sends it. On a successful send it
     * returns with no toast; if sending throws, or WeChat is not installed, it shows an error
     * toast.
     */
    public void startWeixinPay(PayEntity payData) {

        // The API is created and registered with the app id from the order, not with a fixed id.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), payData.getWxData().getAppid(), true);
        api.registerApp(payData.getWxData().getAppid());

        String errorMsg = "";
        if (api.isWXAppInstalled()) {
            //将支付appid保存到本地
            UserInfoSp.getInstance().setWeiXinAppId(payData.getWxData().getAppid());
            try {
                PayReq req = new PayReq();
                req.appId = payData.getWxData().getAppid();
                req.partnerId = payData.getWxData().getPartnerid();
                req.prepayId = payData.getWxData().getPrepayid();
                req.nonceStr = payData.getWxData().getNoncestr();
                // PayReq takes the timestamp as a string, so the numeric value is converted.
                req.timeStamp = String.valueOf(payData.getWxData().getTimestamp());
                req.packageValue = payData.getWxData().getPackageX();
                req.sign = payData.getWxData().getSign();
                api.sendReq(req);
                Logger.debug("调起支付");
                return;
            } catch (Exception e) {
                Logger.debug("调起支付失败");
                e.printStackTrace();
                errorMsg = "微信支付失败:" + e.getMessage();
            }
        } else {
            errorMsg = getString(R.string.weixin_not_install);
        }

        showToast(errorMsg);
    }

    ///////////////////////////////////////////////////////////////////////////
    //  TagListView
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showTags(List<TagInfoEntity> tags, String inputText) {
        // Hides the overlay only when both the keyword and the results are empty; otherwise it
        // shows the results without the spinner.
        if (TextUtils.isEmpty(inputText) && CollectionUtils.isEmpty(tags)) {
            mSearchResultLayout.setVisibility(View.GONE);
        } else {
            mSearchResultLayout.setVisibility(View.VISIBLE);
            mSearchingProgress.setVisibility(View.GONE);

            // With no results, a single custom tag named after the input is offered so the typed
            // tag can still be chosen; a non-null empty list passed in is added to directly.
            if (CollectionUtils.isEmpty(tags)) {
                final TagInfoEntity custom = new TagInfoEntity();
                custom.setName(inputText);
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                tags.add(custom);
            }

            searchAdapter.setKeyword(inputText);
            searchAdapter.setItems(new Items(tags));

            // Tag results have no paging.
            searchAdapter.setHasMore(false);
        }
        // The mask is hidden whether results were shown or not.
        hideSearchMask();
    }

    /**
     * A failed tag search still offers the typed text as a custom tag by routing one synthetic
     * entry through showTags.
     */
    @Override
    public void showError(Throwable throwable, String inputText) {
        TagInfoEntity custom = new TagInfoEntity();
        custom.setName(inputText);
        List<TagInfoEntity> tags = new ArrayList<>();
        tags.add(custom);
        showTags(tags, inputText);
    }

    ///////////////////////////////////////////////////////////////////////////
    // UserSearchView
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showUsers(List<UserInfoEntity> userInfoList, String inputText) {
        // Same visibility rule as showTags: the overlay hides only when both the list and the
        // keyword are empty.
        if (CollectionUtils.isEmpty(userInfoList) && TextUtils.isEmpty(inputText)) {
            mSearchResultLayout.setVisibility(View.GONE);
        } else {
            mSearchResultLayout.setVisibility(View.VISIBLE);
            mSearchingProgress.setVisibility(View.GONE);

            // An empty list becomes a new empty list so the adapter still gets items.
            if (CollectionUtils.isEmpty(userInfoList))
                userInfoList = new ArrayList<>();

            searchAdapter.setKeyword(inputText);
            searchAdapter.setItems(new Items(userInfoList));

            // Keyword searches have no paging; the keyword-free follower list pages while
            // searchText holds a cursor.
            if (!TextUtils.isEmpty(inputText)) {
                searchAdapter.setHasMore(false);
            } else {
                searchAdapter.setHasMore(!TextUtils.isEmpty(searchText));
            }
        }
        hideSearchMask();
    }

    /**
     * Converts adapter positions to media indexes by subtracting the start position: with start 1,
     * moving 2 to 3 moves index 1 to 2 in uploadFiles and selectedItems, while the adapter list
     * moves by its raw positions.
     */
    @Override
    public boolean onItemMove(int fistPosition, int nextPosition) {
        final int f = fistPosition - itemTouchCallback.getStartPosition();
        final int target = nextPosition - itemTouchCallback.getStartPosition();
        ArrayList<Object> items = imageAdapter.getItems();
        Logger.info("item: " + items.size() + ", fromIndex: " + f + " - targetIndex: " + target);
        moveItem(items, fistPosition, nextPosition);
        moveItem(uploadFiles, f, target);
        moveItem(selectedItems, f, target);
        // The adapter is told about the move after the lists change, so the animation matches the
        // new order.
        imageAdapter.notifyItemMoved(fistPosition, nextPosition);

        clearPendingState();
        // Returning true accepts the move, so the drag goes on.
        return true;
    }


    /**
     * 邀请用户回复
     */
    private void loadInviteReplyUsers() {
        // Invite-reply users exist only in question mode.
        if (!isQuestionMode) return;

        // A finishing activity stops loading, which also ends the retry loop below.
        if (isFinishing())
            return;

        UserApi.getInviteReplyUsers(new ResultCallback2<InviteReplyQuestionUserList>() {
            @Override
            public void onSuccess(int code, String message, InviteReplyQuestionUserList data) {
                // The result may be null; rebuildItems then leaves out the invite section.
                inviteReplyUserList = data;
                rebuildItems();
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures retry every 2 seconds until a call succeeds or the activity is
                // finishing.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInviteReplyUsers();
                    }
                }, 2 * 1000);
            }
        });
    }

    private void clearPendingState() {

    }

    /**
     * Rebuilds every grid row from current state. It sets the drag count to zero, sets the start
     * position from whether a topic row is present, refreshes the preview and hands the new list
     * to the adapter.
     */
    private void rebuildItems() {
        itemTouchCallback.setItemCount(0);

        Items items = new Items();

        if (topicList != null) {
            // The topic row comes first, so media positions start at 1 and onItemMove and the
            // media click handler subtract 1.
            itemTouchCallback.setStartPosition(1);
            items.add(topicList);
        } else {
            itemTouchCallback.setStartPosition(0);
        }

        //loadPreview
        if (hasSixImagesSelected() && FileUtils.exists(this.jigsawShotImagePath)) {
            // The jigsaw image is the preview only when six or more files are uploaded and its
            // file exists.
            mPreviewImageView.load("file://" + jigsawShotImagePath);
        } else if (!CollectionUtils.isEmpty(uploadFiles)) {
            // Otherwise the first upload's image is the preview; with no uploads the preview is
            // left as it was.
            mPreviewImageView.load("file://" + uploadFiles.get(0).getImageFilePath());
        }


        // The task row is only for new posts; joins of an existing channel cannot set a task.
        boolean postNewTask = isNewPostState();

        // 添加任务木
        if (postNewTask) {
            // The task row comes before the location row.
            items.add(taskEntry);
        }

        // 添加地址
        items.add(selectedLocationHolder);

        // In question mode with a non-empty candidate list, a header row is added followed by one
        // row per candidate.
        if (isQuestionMode && inviteReplyUserList != null && !CollectionUtils.isEmpty(inviteReplyUserList.getList())) {
            List<InviteReplyQuestionUserEntity> list = inviteReplyUserList.getList();
            items.add(new InviteReplyHeaderItem());
            items.addAll(list);
        }

        // RecyclerView rejects adapter changes while it computes a layout, so the rebuild is
        // retried every 100 ms until the layout ends.
        if (mRecyclerView.isComputingLayout()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rebuildItems();
                }
            }, 100);
        } else {
            imageAdapter.setItems(items);
        }
    }

    /**
     * 发布帖子
     */
    private void publishPost() {
        // 文字限制
        String content = editContent.getText().toString().trim();
        // The text and file checks are repeated because this is also reached from the task dialog,
        // onPay and the 151 result, which skip the toolbar checks.
        if (!TextUtils.isEmpty(content) && content.length() > 250) {
            showToast("最多输入250字");
            return;
        }

        // 检测文件上传列表
        if (CollectionUtils.isEmpty(uploadFiles)) {
            // Stops without saving a draft when there are no files.
            showToast("至少添加一张图片或者一个视频");
            return;
        }
        // The draft is saved before the post is built, so the text and topic tags persist even
        // though the activity finishes.
        saveDraft();
        clearPendingState();
        // The post carries the trimmed text, the upload list and the selected location, or null.
        PostBo bo = new PostBo(content, uploadFiles, getPostLocation());

        // Channel ids of zero mark a new post, matching isNewPostState.
        bo.setCid(channelId);
        bo.setCmid(channelMemberId);
        bo.setCtId(jigsawCtid);
        bo.setJigsawShotImagePath(jigsawShotImagePath);
        bo.setInviteList(getInviteUserIds());
        // 任务木标记
        boolean autoReview = PostTaskCache.hasSetting;
        // Task posts are flagged for auto review.
        bo.setAutoReview(autoReview);
        // invite code
        bo.setInviteCode(inviteCode);

        //question
        bo.setQuestionMode(isQuestionMode);
        // Question fields come from questionData, which must be non-null in question mode.
        if (isQuestionMode) {
            bo.setQaText(questionData.getQaText());
            bo.setQaType(questionData.getQaType());
            bo.setAnonym(questionData.isAnonym());

            // invite
            List<UserInfoEntity> invitedReplyList = imageAdapter.getInvitedReplyUsers();
            // Invited reply users are sent as long user ids; an empty selection leaves the list
            // unset.
            if (!CollectionUtils.isEmpty(invitedReplyList)) {
                List<Long> uIds = new ArrayList<>();
                for (UserInfoEntity userInfoEntity : invitedReplyList) {
                    uIds.add((long) userInfoEntity.getUId());
                }
                bo.setInviteReplyQuestionList(uIds);
            }
        }

        // 任务木贴子
        if (PostTaskCache.hasSetting) {
            // The face score goes from hundredths to points: 750 becomes 7.5.
            bo.setFaceScore(PostTaskCache.faceScorePenny * 1f / 100);
            // The pocket lifetime is fixed at 24 hours here, replacing any value from a 151
            // result.
            pocketDurationSeconds = 86400;    // 24h
            // The pocket carries the lifetime and the gem reward from the cache.
            bo.setPocket(new PostPocket(this.pocketDurationSeconds, PostTaskCache.rewardGem));

            // 邀请列表
            List<RecommendUserItemEntity> recommendUserEntities = PostTaskCache.inviteUsers;
            // For task posts a non-empty recommended-user list replaces the fan invite list set
            // earlier.
            if (!CollectionUtils.isEmpty(recommendUserEntities)) {
                List<Long> uIds = new ArrayList<>();
                for (RecommendUserItemEntity recommendUserEntity : recommendUserEntities) {
                    uIds.add((long) recommendUserEntity.getUserInfo().getUId());
                }
                bo.setInviteList(uIds);
            }

            List<PostTaskFilterEntity> postTaskFilterEntityList = PostTaskCache.filters;
            // Join conditions are sent as the filter keys only.
            if (!CollectionUtils.isEmpty(postTaskFilterEntityList)) {
                List<String> joinKeys = new ArrayList<>();
                for (PostTaskFilterEntity entity : postTaskFilterEntityList) {
                    joinKeys.add(entity.getKey());
                }
                bo.setJoinCondition(joinKeys);
            }
        }
        // The post is only queued here; after the enqueue the app switches to the main screen's
        // first tab and this screen closes.
        PostQueue.enqueue(bo);
        MainActivity.launchWithTabPage(this, 0, 0);

        finish();
    }

    /**
     * EasyPermissions calls this again once request 107 is granted, the same code
     * checkLocationPermission passes, so the location request resumes after the grant.
     */
    @AfterPermissionGranted(107)
    public void doRequestLocation() {
        // Each reported location replaces currentLocation and starts a nearby search.
        LocationLoader.requestLocation(this, new LocationLoader.OnLocationListener() {
            @Override
            public void onLocation(LocalLocation location) {
                currentLocation = location;
                loadNearbyLocations();
            }
        });
    }

    /**
     * With permission already held the location is requested at once; otherwise the user sees a
     * rationale and a fine-location request.
     */
    private void checkLocationPermission() {
        if (PermissionHelper.hasLocationPermission(this)) {
            doRequestLocation();
        } else {
            // The rationale text explains the location use, and request code 107 ties the grant
            // back to doRequestLocation.
            PermissionRequester.request(this,
                    "位置权限访问\n\n1、可在木问题上标记出地点\n2、可给你推荐更多合适的内容",
                    107,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    /**
     * Saves the raw, untrimmed text to the static cache and the typed topic tags to the tag store,
     * so initViews can restore them later.
     */
    private void saveDraft() {
        PostTaskCache.draftText = editContent.getText().toString();
        TopicTagStore.save(editContent.getInputTopicTag());
    }

    ///////////////////////////////////////////////////////////////////////////
    // override lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // The draft is saved after the default back handling; the text field can still be read at
        // that point.
        super.onBackPressed();
        UmengAnalytics.onEvent("post_cancel");
        saveDraft();
    }

    /**
     * Hides the keyboard before every finish, including the one at the end of publishPost.
     */
    @Override
    public void finish() {
        KeyboardUtils.hideKeyboard(editContent);
        super.finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Life Cycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Presenters are attached first, so tag and user search work once initViews wires the text
        // field.
        super.onCreate(savedInstanceState);
        this.sessionHelper = new TagSearchPresenter(true);
        this.sessionHelper.attachView(this);
        this.lifecycleHelper = new UserSearchPresenter();
        this.lifecycleHelper.attachView(this);
        getIntent().getBooleanExtra("is_face_mode", false);
        // Intent extras are read before updateTitle, loadPostTopics and initViews, which all
        // depend on them.
        isStoryMode = getIntent().getBooleanExtra("is_story_mode", false);

        // Missing extras come back as null lists or zero ids; zero ids mean a new post.
        uploadFiles = (ArrayList<UploadFileEntity>) getIntent().getSerializableExtra("upload_file_list");
        channelId = getIntent().getLongExtra("cId", 0);
        channelMemberId = getIntent().getLongExtra("cmId", 0);
        targetUsername = getIntent().getStringExtra("username");
        inviteCode = getIntent().getStringExtra("invite_code");

        selectedItems = (List<ImageVideoItem>) getIntent().getSerializableExtra("selected_items");
        jigsawCtid = getIntent().getIntExtra("jigsaw_ctid", 0);
        jigsawShotImagePath = getIntent().getStringExtra("jigsaw_shot_image_path");

        isStory = getIntent().getBooleanExtra("is_story", false);
        isQuestionMode = getIntent().getBooleanExtra("is_question_mode", false);
        questionData = (PostQuestionData) getIntent().getSerializableExtra("post_question_data");

        // Copies the story flag into the picker settings, and random text is turned off.
        postSettings.topicsLoaded = isStoryMode;
        postSettings.useRandomText = false;

        Logger.debug("onCreate mInviteCode: " + inviteCode);

        clearPendingState();

        // The title and hint are set from the mode flags before the views are wired.
        updateTitle();
        // The topic request starts before initViews, but its callback calls rebuildItems only
        // later, after the adapter and drag callback exist.
        loadPostTopics();
        // Views are wired before initData, so follower results have a search adapter to fill.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenters from calling back into this destroyed activity.
        this.sessionHelper.detachView();
        this.lifecycleHelper.detachView();
        super.onDestroy();
    }

    /**
     * Asset changes rebuild the grid; the other TaskAssetsChangeEvent handler also refreshes the
     * adapter for the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event) {
        // The adapter exists only after initViews, so events that come earlier are ignored.
        if (imageAdapter != null) {
            rebuildItems();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // On each resume the location flow starts when no location is known, or nearby places
        // reload when the suggestion list is empty.
        super.onResume();
        if (currentLocation == null) {
            checkLocationPermission();
        } else if (CollectionUtils.isEmpty(selectedLocationHolder.locations)){
            loadNearbyLocations();
        }

        // Each resume reloads the app config and refreshes the task assets, so the gem balance
        // used in the publish checks is current.
        stopBackgroundTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinPayEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageAddClickEvent event) {
        // Opens the add-media screen with the current intent and lists; its result returns as
        // request 101.
        YingsiAddPublishMediaActivity.start(this, getIntent(), selectedItems, uploadFiles, 101);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputTagSearchResultClickEvent event) {
        // A picked tag result is inserted into the text; a null tag is ignored.
        TagInfoEntity tag = event.tagInfo;
        if (tag != null) {
            editContent.insertSelectTag(tag.getName());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputAtSearchResultClickEvent event) {
        // A picked user is inserted as a mention of their nickname; a null user is ignored.
        UserInfoEntity userInfoEntity = event.userInfo;
        if (userInfoEntity != null) {
            editContent.insertSelectAt(userInfoEntity.getNickName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostAddTagEvent event) {
        // Inserts the tag text sent with the event.
        editContent.insertTag(event.tagText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostTaskClickEvent event) {
        // Opens task settings for the current mode with request code 171.
        PostTaskSettingActivity.start(this, isQuestionMode, 171);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostPocketClickEvent event) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 101 result replaces the lists and jigsaw data from the add-media or detail screen.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            this.uploadFiles = (ArrayList<UploadFileEntity>) data.getSerializableExtra("upload_file_list");
            this.selectedItems = (List<ImageVideoItem>) data.getSerializableExtra("selected_items");
            this.jigsawCtid = data.getIntExtra("jigsaw_ctid", 0);
            this.jigsawShotImagePath = data.getStringExtra("jigsaw_shot_image_path");

            Logger.debug("onAvtivity result: " + this.jigsawCtid);
            // Logs each returned file path with its index.
            if (!CollectionUtils.isEmpty(this.uploadFiles)) {
                for ( int i = 0 ; i < this.uploadFiles.size(); i++) {
                    Logger.debug("%d=%s", i, this.uploadFiles.get(i).getFilepath());
                }
            }

            // The new state is written back into this activity's intent, so screens later started
            // with getIntent() get the current lists.
            getIntent().putExtra("upload_file_list", this.uploadFiles);
            getIntent().putExtra("selected_items", (Serializable) this.selectedItems);
            getIntent().putExtra("jigsaw_ctid", this.jigsawCtid);

            // Rebuilds the grid and title for the new file count, which can switch story mode on
            // or off.
            rebuildItems();
            this.updateImageAdapterState();

            updateTitle();
        } else if (requestCode == 151 && resultCode == Activity.RESULT_OK) {
            data.getIntExtra("key_money", 0);
            // A 151 result sets the pocket lifetime and publishes at once, then hides the
            // keyboard.
            this.pocketDurationSeconds = data.getIntExtra("key_time", 0);
            publishPost();
            KeyboardUtils.hideKeyboard(editContent);
        }
    }

    /**
     * Load-more on the grid adapter is on only when atSearchKeyword is non-empty.
     */
    private void updateImageAdapterState() {
        imageAdapter.setHasMore(!TextUtils.isEmpty(this.atSearchKeyword));
    }

    /**
     * Posted to the mask's queue, so the hide runs after the current input or layout pass.
     */
    private void hideSearchMask() {
        mMaskLayout.post(new Runnable() {
            @Override
            public void run() {
                mMaskLayout.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(2131297189)
    public void onClickPreview() {
        // The preview opens the detail screen at the first item in non-delete mode; its result
        // also returns as request 101.
        YingsiPublishDetailActivity.start(this, this.selectedItems, this.uploadFiles, 0, false, 101);
    }

    /**
     * 余额不足，请前往充值
     */
    private void showRechargeDialog() {
        // Confirming opens the recharge screen; the dialog has an empty title.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("");
        dialog.setMessage("余额不足，请前往充值！");
        dialog.setPositiveText(R.string.recharge);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnPositiveClickListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // 跳转至充值界面
                RechargeActivity.start(YingsiPublishImageActivity.this);
                return false;
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskAssetsChangeEvent event) {
        // Refreshes the grid's rows in place without rebuilding the item list.
        if (this.imageAdapter != null) {
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickCreateTag(PostCreateTagClickEvent event) {
        // 直接插入特殊字符并且弹出键盘
        this.editContent.insertText("#");
        // Inserts # and shows the keyboard so the user can type the new tag's name.
        KeyboardUtils.showKeyboard(this.editContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishMediaItemClickEvent event) {
        // Grid positions include the rows before the media, so the start position is subtracted
        // unless the event already holds a list index; with start 1, grid position 3 becomes index
        // 2.
        int index = event.position;
        if (!event.isRealPosition) {
            index = index - itemTouchCallback.getStartPosition();
        }
        YingsiPublishDetailActivity.start(this, this.selectedItems, this.uploadFiles, index, event.delete, 101);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickLocationLayoutEvent event) {
        // Opens the full location picker with the current location and the whole nearby list.
        PublishLocationActivity.start(this, currentLocation, locationBoList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectLocationEvent event) {
        // An entry with an empty name opens the full picker instead of being selected.
        if (TextUtils.isEmpty(event.location.name)) {
            PublishLocationActivity.start(this, currentLocation, locationBoList);
        } else {
            // A named location becomes the selection, and the rebuild shows it.
            this.selectedLocationHolder.selected = event.location;
            rebuildItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnselectLocationEvent event) {
        // Clearing the selection makes getPostLocation return null, so the post goes without a
        // location.
        this.selectedLocationHolder.selected = null;
        rebuildItems();
    }

    @Override
    public void onPay() {
        // Compares the amount from postSettings with the balance; 500 against 300 creates a
        // recharge order for 200, and 300 against 500 publishes at once.
        int pennyAmount = postSettings.textIndex;
        int totalAmount = AssetBalance.getBalance();
        if (pennyAmount <= totalAmount) {
            publishPost();
        } else {
            createRechargeOrder(pennyAmount - totalAmount);
        }
    }

    private void stopBackgroundTasks() {
        // Despite the method name, this reloads the app config and refreshes task assets, and
        // onResume calls it.
        AppNavigator.reloadConfig();
        TaskApi.refreshAssets();
    }

    private void createRechargeOrder(int pennyText) {
        // Shows a loading message, creates a recharge order for the missing amount, and on success
        // hands the payment data to startWeixinPay.
        this.showLoadingMessage("生成充值订单...");
        OrderApi
                .createRechargeOrder(pennyText, new ResultCallback2<PayEntity>() {
                    @Override
                    public void onSuccess(int code, String message, PayEntity data) {
                        dismissProgress();
                        startWeixinPay(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgress();
                        // The failure toast shows the exception message, after the loading message
                        // is dismissed.
                        showToast(e.getMessage());
                    }
                });
    }

    private void loadNearbyLocations() {
        // A running search blocks new calls, so repeated resumes do not stack requests.
        if (this.locationLoading) return;

        this.locationLoading = true;


        // Searches near currentLocation with an empty keyword, 20 results, page 1.
        LocationLoader.searchNearby(this.currentLocation, "", 20, 1, new ResultCallback2<List<LocationBo>>() {
            @Override
            public void onSuccess(int code, String message, List<LocationBo> data) {
                // The full result stays for the picker, while the grid shows at most five entries.
                locationBoList = data;

                // show first 5
                List<LocationBo> items = new ArrayList<>();
                int count = 0;
                if (!CollectionUtils.isEmpty(data)) {
                    for (LocationBo item : data) {
                        items.add(item);
                        // Stops after five: 12 results keep the first five.
                        if (++count >= 5) break;
                    }
                }

                if (!CollectionUtils.isEmpty(items)) {
                    // A non-empty short list gets a trailing entry at 0.0, 0.0, so 12 results
                    // become 6 rows; an empty result adds nothing.
                    items.add(new LocationBo(0.0, 0.0));
                }

                selectedLocationHolder.locations = items;
                rebuildItems();
                // The guard is cleared after the rebuild on success and on failure, so a later
                // resume can search again.
                locationLoading = false;
            }

            @Override
            public void onFailure(Throwable e) {
                // Failure leaves the old suggestions and only clears the guard.
                locationLoading = false;
            }
        });
    }


    ///////////////////////////////////////////////////////////////////////////
    // dialog
    ///////////////////////////////////////////////////////////////////////////
    private void showPostTaskDialog(int penny) {
        // Shows the reward in gems; confirming calls publishPost, which runs its own checks again.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("发布任务木问题");
        dialog.setMessage(String.format("任务奖励：%d宝石", penny));
        dialog.setPositiveText(R.string.recharge_and_post);
        dialog.setNegativeText(R.string.cancel);
        dialog.setOnPositiveClickListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // 发布
                publishPost();
                return false;
            }
        });
        dialog.show();
    }


    private void updateTitle() {
        // In question mode the title depends only on qaType, and the method returns before any
        // hint is set.
        if (isQuestionMode) {
            if (this.questionData.getQaType() == 4) {
                setTitle("发起问答");
            } else {
                setTitle("回复‘" + targetUsername + "’的木问题");
            }
            return;
        } else if (isNewPostState()) {
            // New posts with six or more files get the story title.
            setTitle(hasSixImagesSelected() ? "发起木问题故事" : "新木问题");
        } else {
            setTitle(isStory ? "参与‘" + targetUsername + "’的木问题故事" : "参与‘" + targetUsername + "’的木问题");
            // Joins use a hint kept in the cache for this channel pair when one exists.
            final String hint = PostTaskCache.getHint(channelId, channelMemberId);
            if (!TextUtils.isEmpty(hint)) {
                editContent.setHint(hint);
                return;
            }
        }

        // The default hint covers new posts and joins without a stored hint.
        editContent.setHint("内容越用心，越有可能入选超级故事，还可能被系统升级为任务木问题哦..");
    }
}
