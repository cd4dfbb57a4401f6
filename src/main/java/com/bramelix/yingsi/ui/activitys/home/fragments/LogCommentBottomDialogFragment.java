/*
 * Shows a bottom-sheet list of comments for one item, identified by the cid and mediaKey passed in
 * its arguments, with paged loading, replies, deletion counts and a count title. onActivityCreated
 * reads the arguments and then runs updateCommentTitle, initCommentList and loadHeadAndComments in
 * that order, because loading needs the presenter that initCommentList creates. The presenter
 * reports back through the CommentView callbacks (onCommentsLoaded, onCommentsRefreshed,
 * addComment, onLoadFailed) and reads the current selection through getters such as getInputText,
 * getSelectedCommentId and getPosition. The comments list is the same instance handed to the
 * adapter, so every change to it is followed by notifyDataSetChanged. Adapter callbacks (onAction,
 * onDeleteCount) set the reply target and adjust the count that nextCursor, commentCount and
 * position track.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.adapters.home.AllCommentAdapter;
import com.bramelix.yingsi.ui.dialogs.BaseHeightBottomSheetDialog;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.AppUtils;
import unnamed.BaseDialogFragment;
import unnamed.CollectionUtils;
import unnamed.CommentPresenter;
import unnamed.CommentView;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.RoundedAvatarTarget;
import unnamed.ScreenUtils;
import unnamed.SimpleTextWatcher;

/**
 * 动态评论
 */
public class LogCommentBottomDialogFragment extends BaseDialogFragment
        implements CommentView, AllCommentAdapter.OnActionListener, AllCommentAdapter.OnDeleteListener {
    /**
     * Used by showIn as the fragment-manager tag for this dialog.
     */
    public static final String TAG = LogCommentBottomDialogFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onActivityCreated.
     */
    public static final String B_KEY_CID = "b_key_cid";
    public static final String B_KEY_MEDIA_KEY = "b_key_media_key";
    public static final String B_KEY_COMMENT_NUMBER = "b_key_comment_number";
    public static final String B_KEY_DATA = "b_key_data";
    public static final String MENTION_USER_NICK_NAME_TEXT = "mentionUserNickNameText";

    /**
     * Stays 0 until onActivityCreated, which reads it from the arguments and uses -1 when the key
     * is missing; it is passed to the adapter and to each AddDeleteYsCommentEvent.
     */
    public long cid;

    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.head_image_view)
    public ImageView headImageView;//头像
    @BindView(R.id.release_comment_btn)
    public TextView releaseCommentBtn;//发布
    @BindView(R.id.comment_edit_view)
    public TextView commentEditView;//编辑框

    @BindView(R.id.input_comment_view)
    public InputCommentView inputCommentView;//填写评论容器

    @BindView(R.id.log_details_comment_text_view)
    public TextView logDetailsCommentTextView;

    //数据
    public List<YsCommentEntity> comments = null;
    public AllCommentAdapter adapter;
    /**
     * Null or empty means every page has been loaded; finishLoadMore, syncCommentCount and the
     * load-more listener all branch on this.
     */
    public String nextCursor;//返回下一请求游标
    /**
     * Stays -1 until onAction copies the selected comment's media cmId, or -1 when that comment
     * has no media.
     */
    public long targetMediaId = -1L;
    public String mediaKey;
    public YingSiMainMediaEntity replyMedia;
    public long selectedCommentId;
    public UserInfoEntity replyUser;
    /**
     * Index into comments of the selected comment; releaseComment moves it just past the selected
     * comment's reply subtree before the presenter reads it through getPosition.
     */
    public int position;
    public boolean replying;//是否是跟某个人的回复状态
    /**
     * Kept at zero or above by increaseCommentCount and onDeleteCount.
     */
    public long commentCount;
    /**
     * Media from the arguments; addComment attaches it to the first added comment that has no
     * replyMedia and then clears it, so it is used at most once.
     */
    public YingSiMainMediaEntity mediaEntity;

    public CommentPresenter presenter;
    public String mentionText;//带@用户昵称的文本

    /**
     * Everything is stored in the arguments bundle and only copied into fields in
     * onActivityCreated, so the fields keep their defaults until then; the nickname is stored bare
     * and gets its "@" prefix later.
     */
    public static LogCommentBottomDialogFragment newInstance(long commentCount, long cid, String mediaKey, YingSiMainMediaEntity entity, String mentionText) {
        LogCommentBottomDialogFragment commentFragment = new LogCommentBottomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(B_KEY_COMMENT_NUMBER, commentCount);
        bundle.putLong(B_KEY_CID, cid);
        bundle.putString(B_KEY_MEDIA_KEY, mediaKey);
        bundle.putSerializable(B_KEY_DATA, entity);
        bundle.putString(MENTION_USER_NICK_NAME_TEXT, mentionText);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    // 评论数+1
    public void increaseCommentCount() {
        // If the increment wraps past Long.MAX_VALUE the result is negative, and the next line
        // resets it to 0 before the title is refreshed.
        ++commentCount;
        if (commentCount < 0) commentCount = 0;
        updateCommentTitle();
    }

    // 同步评论数和主页面的评论数一致
    public final void syncCommentCount() {
        // 一次性加载所有的评论
        if (TextUtils.isEmpty(nextCursor)) {
            // Only once no cursor remains is the loaded list complete, so its size replaces the
            // count from the arguments; e.g. an argument count of 9 with 7 loaded comments and no
            // cursor makes the title show 7.
            commentCount = comments.size();
            updateCommentTitle();
        }
    }

    /**
     * -1000 marks "nothing pending"; onActivityCreated sets it to the argument media's cmId.
     */
    public long pendingTargetId = -1000L;

    // 首次交互的目标为传入数据所属的 media, 之后使用所选评论的 media
    @Override
    public long consumeTargetMediaId() {
        // A positive pending id is returned once and reset, so later calls fall back to
        // targetMediaId; e.g. with argument media cmId 42, the first call returns 42 and the
        // second returns targetMediaId (-1 unless onAction has run).
        if (pendingTargetId > 0) {
            long tmpTargetId = pendingTargetId;
            pendingTargetId = -1000L;
            return tmpTargetId;
        }
        return targetMediaId;
    }

    /**
     * 重新加载所有的评论
     */
    public final void reloadComments() {
        // The list is not cleared here; the presenter's result arrives through onCommentsLoaded or
        // onCommentsRefreshed, which set the final view state.
        showLoading();
        presenter.loadMoreComments();
    }

    /**
     * 显示评论输入框
     */
    public final void showInputView() {
        // The mention text is applied before showing, so the "@nickname " prefill appears when the
        // input opens; applyMentionText clears it, so this happens only on the first opening.
        applyMentionText();
        inputCommentView.show();
    }

    /**
     * Both the inline field and the popup input are cleared, because the release path copies popup
     * text into commentEditView.
     */
    public final void clearCommentInput() {
        commentEditView.setText("");
        inputCommentView.setText("");
    }

    public interface CommentCountListener {
        void onCommentCountChanged(long newCommentCount);
    }

    /**
     * Notified from updateCommentTitle, which runs on every count change and once in
     * onActivityCreated.
     */
    public CommentCountListener countListener;

    public void setCountListener(CommentCountListener l) {
        this.countListener = l;
    }

    /**
     * The presenter takes the text to send from commentEditView, which the popup's text-change
     * callback keeps equal to the popup input.
     */
    @Override
    public String getInputText() {
        return commentEditView.getText().toString();
    }

    /**
     * 完成数据加载
     */
    public final void finishLoadMore() {
        // With no cursor, loadMoreEnd stops further load-more requests; otherwise loadMoreComplete
        // lets the adapter request the next page.
        if (TextUtils.isEmpty(nextCursor)) {
            //已加载全部数据
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Needs presenter and headImageView, so it must run after initCommentList and after the views
     * are bound.
     */
    public void loadHeadAndComments() {

        //默认显示加载效果
        showLoading();
        //加载数据
        presenter.loadMoreComments();
        // Using the application context makes Glide tie this request to the application's
        // lifecycle rather than the fragment's; the default avatar is shown while loading and on
        // failure.
        BitmapTypeRequest<String> requestBuilder = Glide.with(AppUtils.getAppContext())
                .load(UserInfoSp.getInstance().getAvatar())
                .asBitmap();
        requestBuilder.placeholder(R.drawable.default_user);
        requestBuilder.error(R.drawable.default_user);
        requestBuilder.into(new RoundedAvatarTarget(headImageView));
    }

    public void initCommentList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is created and attached here, so nothing may call presenter before this
        // method runs.
        presenter = new CommentPresenter();
        presenter.attachView(this);
        comments = new ArrayList<>();
        // The adapter gets this same list instance, so later add, addAll and clear calls on
        // comments change what it shows.
        adapter = new AllCommentAdapter(getActivity(), cid, comments);
        adapter.setDeleteListener(this);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);

        commentEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The release button is visible only while the inline field has text.
                releaseCommentBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the keyboard; the null check matters because unbind sets
                // inputCommentView to null.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (inputCommentView != null) {
                        inputCommentView.hideCommentKeyboard();
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means there is nothing left to fetch, so the footer is ended
                // instead of issuing a request.
                if (!TextUtils.isEmpty(getNextCursorOf(LogCommentBottomDialogFragment.this))) {
                    getPresenterOf(LogCommentBottomDialogFragment.this).loadMoreComments();
                } else {
                    getAdapterOf(LogCommentBottomDialogFragment.this).loadMoreEnd();
                }
            }
        }, recyclerView);
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String s) {
                // Text released from the popup is copied into commentEditView first, because
                // releaseComment and getInputText read it from there.
                setCommentTextOf(LogCommentBottomDialogFragment.this , s);
                releaseCommentOf(LogCommentBottomDialogFragment.this);
            }
        });
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirroring each edit also fires the watcher above, so the release button tracks
                // the popup text.
                setCommentTextOf(LogCommentBottomDialogFragment.this , s.toString());
            }
        });
    }

    /**
     * A null or empty list shows the empty view; anything else shows the list.
     */
    public final void updateContentState() {
        // 刷新列表后需要更新数据加载的状态
        if (comments == null || comments.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    //用于删除的评论
    public List<YsCommentEntity> pendingDeleteComments = new ArrayList<>();

    /**
     * 发布
     */
    public final void releaseComment() {
        // Placement trace: with comments [A(id 1), B(id 2, parent 1), C(id 3, parent 2), D(id 4)],
        // position 0 and selected id 1, the pending list becomes [A, B, C], C is at index 2, so
        // position becomes 3 and the new comment goes after A's whole reply subtree.
        KeyboardUtils.hideSoftInput(commentEditView);
        int size = comments.size();
        if (size > 0) {
            // Pulls a stale position back to the last index if the list has shrunk since the
            // selection was made.
            if (position >= size) position = size - 1;
            YsCommentEntity firsetComentEntity = comments.get(position);
            pendingDeleteComments.add(firsetComentEntity);
            //找出要删除选中评论下的所有评论
            collectChildComments(getSelectedCommentId());
            size = pendingDeleteComments.size();
            Logger.d("tmpNeedDeleteList.size() = " + size);
            if (size > 0) {
                YsCommentEntity item = pendingDeleteComments.get(size - 1);
                int index = comments.indexOf(item);
                Logger.d("mPosition = " + index);
                position = index + 1;
            }
        }

        // The flag is reset before the call, so the next release publishes a new comment unless
        // onAction selects a reply again.
        if (replying) {
            replying = false;
            presenter.replyComment();
        } else {
            presenter.publishComment();
        }

        // 清空已有的数据
        clearCommentInput();
        // Cleared so the next release starts a fresh subtree search.
        pendingDeleteComments.clear();
    }

    public final void setInputText(final String text) {
        // Sets only the popup input; commentEditView follows through the popup's text-change
        // callback.
        inputCommentView.setCommentContent(text);
    }

    public final void setCommentText(final String text) {
        commentEditView.setText(text);
    }

    /**
     * Runs only while mentionText is non-empty, fills the nickname text, the popup and the inline
     * field, then clears mentionText so later openings leave the input alone.
     */
    public final void applyMentionText() {
        if (TextUtils.isEmpty(mentionText)) return;
        inputCommentView.setNcikNameText(mentionText);
        inputCommentView.setCommentContent(mentionText);
        commentEditView.setText(mentionText);
        mentionText = null;
    }

    public final void updateCommentTitle() {
        // Formats the count into the title string and passes the same value to the count listener,
        // if one is set.
        logDetailsCommentTextView.setText(AppUtils.getFormattedString(R.string.ys_comment_all_title_txt_1, String.valueOf(commentCount)));

        CommentCountListener listener = this.countListener;
        if (listener != null) {
            listener.onCommentCountChanged(commentCount);
        }
    }

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    public Unbinder unbinder;

    /**
     * These four state helpers need mMultiStateView bound, so they only work between onCreateView
     * and onDestroyView.
     */
    public void showContent() {
        mMultiStateView.showContentView();
    }

    public void showEmpty() {
        mMultiStateView.showEmptyView();
    }

    public void showError() {
        mMultiStateView.showErrorView();
    }

    public void showLoading() {
        mMultiStateView.showLoadingView();
    }

    @BindView(R.id.multi_state_view)
    public MultiStateView mMultiStateView;

    /**
     * 查找所有dep指定的id下的评论
     */
    public final void collectChildComments(long dep) {
        // Depth-first: each comment whose parent id equals dep is added and its own children are
        // added before its next sibling, so the last collected entry lies deepest in the subtree.
        for (YsCommentEntity subComment : comments) {
            if (dep == subComment.cmtIdParent) {
                pendingDeleteComments.add(subComment);
                collectChildComments(subComment.cmtId);
            }
        }
    }

    /**
     * The null check skips wiring when the views are not bound.
     */
    public void setEmptyClickListener(View.OnClickListener l) {
        if (mMultiStateView != null) {
            mMultiStateView.getEmptyView().setOnClickListener(l);
        }
    }

    public void showIn(FragmentManager manager) {
        this.show(manager, TAG);
    }

    @Override
    public void addComment(YsCommentEntity item, int addIndex) {
        // A null item is ignored, and the count and list stay unchanged.
        if (item == null) return;
        // The selected comment's media wins; otherwise the argument media is attached and cleared,
        // so only the first such comment gets it.
        if (replyMedia != null) {
            item.mediaInfo = replyMedia;
        } else if (mediaEntity != null) {
            item.mediaInfo = mediaEntity;
            mediaEntity = null;
        }
        EventBusHelper.post(new AddDeleteYsCommentEvent(3, 1,
                1, cid, item.getcmId(), item.getcmtId(), item.content, item.firstTime));
        // addIndex must be between 0 and the list size, or List.add throws
        // IndexOutOfBoundsException.
        comments.add(addIndex, item);
        adapter.notifyDataSetChanged();
        increaseCommentCount();
    }

    @Override
    public void onCommentsLoaded(List<YsCommentEntity> data, String nextCursor) {
        //追加数据
        this.nextCursor = nextCursor;
        // A null or empty page only updates the cursor and the view state.
        if (data != null && data.size() > 0)
            this.comments.addAll(data);
        adapter.notifyDataSetChanged();
        // finishLoadMore must see the new cursor, and syncCommentCount may then replace the count
        // once the list is complete.
        finishLoadMore();
        updateContentState();
        syncCommentCount();
    }

    @Override
    public void onCommentsRefreshed(List<YsCommentEntity> data, String nextCursor) {
        //重新加载数据
        this.nextCursor = nextCursor;
        // A refresh replaces the list instead of appending to it; the steps that follow match
        // onCommentsLoaded.
        this.comments.clear();
        if (data != null && data.size() > 0)
            this.comments.addAll(data);

        adapter.notifyDataSetChanged();
        finishLoadMore();
        updateContentState();
        syncCommentCount();
    }

    @Override
    public void onLoadFailed() {
        // The full error view appears only when nothing is shown; otherwise the list stays and the
        // footer is marked as failed so more can be requested again.
        if (CollectionUtils.isEmpty(comments)) {
            showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            // The view's parent container is made transparent so only this layout's own background
            // shows.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments fall back to cid -1, a count of 0 and an empty mention.
            cid = bundle.getLong(B_KEY_CID, -1);
            mediaKey = bundle.getString(B_KEY_MEDIA_KEY);
            commentCount = bundle.getLong(B_KEY_COMMENT_NUMBER, 0);
            mediaEntity = (YingSiMainMediaEntity) bundle.getSerializable(B_KEY_DATA);
            mentionText = bundle.getString(MENTION_USER_NICK_NAME_TEXT, "");
            // A non-empty nickname becomes "@nickname " with a trailing space; e.g. "Tom" becomes
            // "@Tom ".
            if (!TextUtils.isEmpty(mentionText)) {
                mentionText = "@" + mentionText + " ";
            }
            // The argument media's cmId becomes the one-shot target returned by
            // consumeTargetMediaId.
            if (mediaEntity != null) {
                pendingTargetId = mediaEntity.cmId;
            }
        }


        // 设置 none 和 error 点击, 用于重新加载数据以重刷评论
        setEmptyClickListener(new View.OnClickListener() {
            // Tapping the empty or error view reloads the comments.
            @Override
            public void onClick(View v) {
                reloadCommentsOf(LogCommentBottomDialogFragment.this);
            }
        });
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCommentsOf(LogCommentBottomDialogFragment.this);
            }
        });

        // The title first shows the count from the arguments; initCommentList must come before
        // loadHeadAndComments because loading uses its presenter.
        updateCommentTitle();
        initCommentList();
        loadHeadAndComments();
    }

    /**
     * Static accessors used by the anonymous listeners in initCommentList and onActivityCreated.
     */
    public static void reloadCommentsOf(final LogCommentBottomDialogFragment fragment) {
        fragment.reloadComments();
    }

    public static void setCommentTextOf(final LogCommentBottomDialogFragment fragment, final String text) {
        fragment.setCommentText(text);
    }

    public static String getNextCursorOf(final LogCommentBottomDialogFragment fragment) {
        return fragment.nextCursor;
    }

    public static CommentPresenter getPresenterOf(final LogCommentBottomDialogFragment fragment) {
        return fragment.presenter;
    }

    public static AllCommentAdapter getAdapterOf(final LogCommentBottomDialogFragment fragment) {
        return fragment.adapter;
    }

    public static void releaseCommentOf(final LogCommentBottomDialogFragment fragment) {
        fragment.releaseComment();
    }

    /**
     * Same null check as setEmptyClickListener, applied to the error view.
     */
    public void setErrorClickListener(View.OnClickListener l) {
        if (mMultiStateView != null) {
            mMultiStateView.getErrorView().setOnClickListener(l);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet height is the screen height minus a top margin; e.g. a 2000 px screen and a
        // 300 px margin give 1700, passed as both height arguments.
        dialogHeight = ScreenUtils.getScreenHeight() - AppUtils.getAppResources().getDimensionPixelSize(R.dimen.ys_log_comment_view_margin_top);
        return new BaseHeightBottomSheetDialog(getContext(), R.style.LogBottomSheet, dialogHeight, dialogHeight);
    }

    public int dialogHeight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_bottom_all_comment_list_layout, container, false);
        // Binding here fills the view fields that onActivityCreated and the later methods use.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // The presenter exists only if initCommentList ran, so the null check covers a fragment
        // destroyed before that; detaching stops it calling back into this fragment.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so view-touching methods must not run
        // after this.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(commentEditView);
    }

    @Override
    public void onAction(boolean isReleaseComment, boolean isReply, int position) {
        replying = isReply;
        // position must be a valid index into comments, or get throws.
        YsCommentEntity item = comments.get(position);
        selectedCommentId = item.cmtId;
        this.position = position;
        this.replyUser = item.userInfo;
        this.replyMedia = item.mediaInfo;
        this.targetMediaId = replyMedia != null ? replyMedia.cmId : -1;
        // For a reply replyMedia is cleared, so addComment falls back to the argument media or
        // leaves the new comment's media as it is.
        if (isReply) {
            replyMedia = null;
        }
        String commentContent = replyUser != null ? "@" + replyUser.getNickName() + " " : "";
        setInputText(commentContent);
        if (isReleaseComment) {
            showInputView();
        }
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public String getMediaKey() {
        return mediaKey;
    }

    @Override
    public UserInfoEntity getReplyUser() {
        return replyUser;
    }

    @Override
    public long getSelectedCommentId() {
        return selectedCommentId;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void onDeleteCount(int count) {
        // Subtracts and clamps at zero, e.g. a count of 3 minus 5 deletions gives 0, then
        // refreshes the title and the empty or content state.
        if ((commentCount -= count) < 0) commentCount = 0;
        updateCommentTitle();
        updateContentState();
    }

    @OnClick({R.id.comment_edit_view, R.id.release_comment_btn})
    public void onViewClicked(View view) {
        // Both bound views route here through the generated binding's click listeners.
        switch (view.getId()) {
            case R.id.comment_edit_view:
                showInputView();
                break;
            case R.id.release_comment_btn:
                releaseComment();
                break;
        }
    }
}
