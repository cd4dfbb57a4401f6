/*
 * Lists the comments of the post given by cid and mediaKey; the starting comment count arrives as
 * an extra too. CommentPresenter loads and posts the comments. It reads the post, the input text
 * and the reply target through the CommentView getters. It answers through onCommentsRefreshed,
 * onCommentsLoaded, addComment or onLoadFailed, which all update the shared comments list the
 * adapter displays. The adapter reports taps through onAction, which records the reply target, and
 * deletions through onDeleteCount. The title always shows commentCount, which addComment and
 * onDeleteCount keep in step.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.adapters.home.AllCommentAdapter;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.CommentPresenter;
import unnamed.CommentView;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.RoundedAvatarTarget;
import unnamed.SimpleTextWatcher;

/**
 * All comments of one post, paged by the server's next cursor, with the input to comment on the
 * post or to reply to a comment. Replies stay under their comment; a deleted comment takes its
 * replies with it.
 */
public class AllCommentListActivity extends BaseLayoutActivity
        implements CommentView, AllCommentAdapter.OnActionListener, AllCommentAdapter.OnDeleteListener {

    /**
     * Extra keys written by start and read in onCreate.
     */
    public static final String B_KEY_CID = "b_key_cid";
    public static final String B_KEY_MEDIA_KEY = "b_key_media_key";
    public static final String B_KEY_COMMENT_NUMBER = "b_key_comment_number";

    public RecyclerView recyclerView;
    public ImageView headImageView;
    public TextView commentEditView;
    public TextView releaseCommentBtn;
    public InputCommentView inputCommentView;

    public long cid;
    public String mediaKey;
    public long commentCount;
    /**
     * This same list instance is handed to the adapter, so it is only changed in place and then
     * followed by notifyDataSetChanged.
     */
    public List<YsCommentEntity> comments = new ArrayList<>();
    public AllCommentAdapter adapter;
    public CommentPresenter presenter;
    /**
     * Paging cursor from the last load; empty or null means no further page, which finishLoadMore
     * and the load-more listener check.
     */
    public String nextCursor;
    /** The comment tapped last: reply target, its author, media and position. */
    public long selectedCommentId;
    public UserInfoEntity replyUser;
    public long targetMediaId;
    public int position;
    /**
     * True only between a reply tap in onAction and the next releaseComment, which resets it.
     */
    public boolean replying;

    /**
     * Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, long commentCount, long cId, String mediaKey) {
        Intent intent = new Intent(context, AllCommentListActivity.class);
        intent.putExtra(B_KEY_COMMENT_NUMBER, commentCount);
        intent.putExtra(B_KEY_CID, cId);
        intent.putExtra(B_KEY_MEDIA_KEY, mediaKey);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_all_comment_list_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // cid defaults to -1 and the count to 0 when the extras are missing.
        cid = intent.getLongExtra(B_KEY_CID, -1L);
        mediaKey = intent.getStringExtra(B_KEY_MEDIA_KEY);
        commentCount = intent.getLongExtra(B_KEY_COMMENT_NUMBER, 0L);

        recyclerView = findViewById(R.id.recycler_view);
        headImageView = findViewById(R.id.head_image_view);
        commentEditView = findViewById(R.id.comment_edit_view);
        releaseCommentBtn = findViewById(R.id.release_comment_btn);
        inputCommentView = findViewById(R.id.input_comment_view);

        // initViews must run before reload, because it creates the presenter that reload calls.
        updateTitle();
        initViews();
        reload();
    }

    public void initViews() {
        presenter = new CommentPresenter();
        // The presenter gets this activity as its view and reads its getters; onDestroy detaches
        // it again.
        presenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllCommentAdapter(this, cid, comments);
        adapter.setActionListener(this);
        adapter.setDeleteListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no cursor the footer is switched to its end state instead of asking the
                // presenter for another page.
                if (!TextUtils.isEmpty(nextCursor)) {
                    presenter.loadMoreComments();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag hides the comment keyboard so the input does not cover the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && inputCommentView != null) {
                    inputCommentView.hideCommentKeyboard();
                }
            }
        });
        commentEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while the field holds text.
                releaseCommentBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        commentEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputCommentView.show();
            }
        });
        releaseCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseComment();
            }
        });
        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String text) {
                // The popup's text is copied into commentEditView first, because releaseComment
                // and getInputText read only that field.
                commentEditView.setText(text);
                releaseComment();
            }
        });
        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps commentEditView mirroring the popup input, so the send button and
                // getInputText follow it.
                commentEditView.setText(s.toString());
            }
        });
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        // The avatar is loaded with the application context; the default image is used both while
        // loading and on failure.
        BitmapTypeRequest<String> requestBuilder = Glide.with(AppUtils.getAppContext())
                .load(UserInfoSp.getInstance().getAvatar())
                .asBitmap();
        requestBuilder.placeholder(R.drawable.default_user);
        requestBuilder.error(R.drawable.default_user);
        requestBuilder.into(new RoundedAvatarTarget(headImageView));
    }

    public void reload() {
        // The loading state is shown until the presenter answers with onCommentsRefreshed or
        // onLoadFailed.
        showLoadingState();
        presenter.refreshComments();
    }

    public void updateTitle() {
        setTitle(AppUtils.getFormattedString(R.string.ys_comment_all_title_txt_1, String.valueOf(commentCount)));
    }

    /**
     * A reply goes under the tapped comment and lands after that comment's replies; a comment on
     * the post goes to the top.
     */
    public void releaseComment() {
        // Whitespace-only input is ignored and nothing is sent.
        if (TextUtils.isEmpty(getInputText().trim())) {
            return;
        }
        KeyboardUtils.hideSoftInput(commentEditView);
        // Worked example: take [A, A1 replying to A, A2 replying to A1, B] with A tapped at
        // position 0. The scan finds A1 at 1 and A2 at 2, so position becomes 3 and the new reply
        // goes before B. A position past the list end is left unchanged.
        if (replying && position < comments.size()) {
            int last = position;
            for (int i = position + 1; i < comments.size(); i++) {
                if (isReplyOf(comments.get(i), selectedCommentId)) {
                    last = i;
                }
            }
            position = last + 1;
        }
        if (replying) {
            // The flag is cleared before the presenter call, so the next send without a new tap is
            // a comment on the post.
            replying = false;
            presenter.replyComment();
        } else {
            presenter.publishComment();
        }
        // Both inputs are cleared because each one mirrors the other.
        commentEditView.setText("");
        inputCommentView.setText("");
    }

    /**
     * Whether the comment sits (directly or deeper) under the comment cmtId.
     */
    public boolean isReplyOf(YsCommentEntity comment, long cmtId) {
        // The walk follows the cmtIdParent chain through loaded comments; a parent of 0 or less
        // ends it. A parent that is not in the list also ends it with false, because findComment
        // returns null and parent becomes 0.
        long parent = comment.cmtIdParent;
        while (parent > 0) {
            if (parent == cmtId) {
                return true;
            }
            YsCommentEntity parentComment = findComment(parent);
            parent = parentComment == null ? 0 : parentComment.cmtIdParent;
        }
        return false;
    }

    public YsCommentEntity findComment(long cmtId) {
        // Linear scan; the first match wins, and null means the comment is not loaded.
        for (YsCommentEntity comment : comments) {
            if (comment.cmtId == cmtId) {
                return comment;
            }
        }
        return null;
    }

    public void updateContentState() {
        if (CollectionUtils.isEmpty(comments)) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public void finishLoadMore() {
        // An empty cursor marks the list as fully loaded; otherwise the footer is re-armed for the
        // next page.
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    // ---- CommentView ----

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public String getMediaKey() {
        return mediaKey;
    }

    @Override
    public long consumeTargetMediaId() {
        return targetMediaId;
    }

    @Override
    public String getInputText() {
        return commentEditView.getText().toString();
    }

    @Override
    public long getSelectedCommentId() {
        return selectedCommentId;
    }

    @Override
    public UserInfoEntity getReplyUser() {
        return replyUser;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void addComment(YsCommentEntity item, int addIndex) {
        // A null item is ignored and neither the count nor the event changes.
        if (item == null) {
            return;
        }
        // Other screens are told about the new comment through an AddDeleteYsCommentEvent posted
        // on the event bus.
        EventBusHelper.post(new AddDeleteYsCommentEvent(3, 1, 1, cid, item.getcmId(), item.getcmtId(),
                item.content, item.firstTime));
        // The index is clamped to 0..size. With 5 comments, an addIndex of 7 appends at 5 and -1
        // inserts at 0.
        comments.add(Math.max(0, Math.min(addIndex, comments.size())), item);
        adapter.notifyDataSetChanged();
        commentCount++;
        updateTitle();
        updateContentState();
    }

    @Override
    public void onCommentsLoaded(List<YsCommentEntity> data, String next) {
        // The cursor is stored before finishLoadMore, which reads it. A null page adds nothing but
        // still updates the footer and the state.
        nextCursor = next;
        if (data != null) {
            comments.addAll(data);
        }
        adapter.notifyDataSetChanged();
        finishLoadMore();
        updateContentState();
    }

    @Override
    public void onCommentsRefreshed(List<YsCommentEntity> data, String next) {
        nextCursor = next;
        // A refresh replaces the whole list, unlike onCommentsLoaded, which appends.
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
        adapter.notifyDataSetChanged();
        finishLoadMore();
        updateContentState();
    }

    @Override
    public void onLoadFailed() {
        // The full error state is shown only when nothing is listed; otherwise just the load-more
        // footer shows the failure.
        if (CollectionUtils.isEmpty(comments)) {
            showErrorState();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onIdle() {
    }

    // ---- adapter ----

    /**
     * A tapped comment becomes the reply target and the input starts with "@author ".
     */
    @Override
    public void onAction(boolean isReleaseComment, boolean isReply, int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= comments.size()) {
            return;
        }
        YsCommentEntity item = comments.get(position);
        replying = isReply;
        selectedCommentId = item.cmtId;
        this.position = position;
        replyUser = item.userInfo;
        // A comment without media info gives 0 as the target media id.
        targetMediaId = item.mediaInfo != null ? item.mediaInfo.cmId : 0L;
        // With no author the input starts empty; otherwise it starts with the "@" mention.
        String mention = replyUser != null ? "@" + replyUser.getNickName() + " " : "";
        inputCommentView.setCommentContent(mention);
        // The popup opens only when the adapter asks for it; otherwise just the reply target and
        // the prefilled text are set.
        if (isReleaseComment) {
            inputCommentView.show();
        }
    }

    @Override
    public void onDeleteCount(int count) {
        // The count never drops below zero; for example, 2 minus 3 deletions shows 0.
        commentCount = Math.max(0, commentCount - count);
        updateTitle();
        updateContentState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(commentEditView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching drops this view from the presenter as the screen goes away.
            presenter.detachView();
        }
    }
}
