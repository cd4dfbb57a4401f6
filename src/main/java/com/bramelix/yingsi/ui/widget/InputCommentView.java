/*
 * Comment input bar. It inflates its layout and starts hidden. show() focuses the edit box, raises
 * the keyboard and starts a 500 ms debounced watch on the text, and each debounced change runs
 * onFilterUserName on the text before the cursor. A trailing "@" loads the user's followers page
 * by page through UserApi.getFollowers, while a trailing "@name" runs
 * UserApi.searchRecommendedUsers. Both results go into the one mList behind the mention list.
 * Picking a user rebuilds the text from mFronText, "@name " and mAfterText. The release button
 * passes the text to the ReleaseClickListener, then hides the keyboard and the view and empties
 * the box.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoListEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersDataEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.adapters.mine.SearchMentionUserAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CollectionUtils;
import unnamed.EditTextSetter;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.MentionMatcher;
import unnamed.MentionSpanFactory;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import unnamed.RxTextView;
import unnamed.Schedulers3;
import unnamed.SimpleTextWatcher;
import unnamed.SpanBuilder;
import rx.Subscriber;
import rx.Subscription;
import unnamed.TextStripUtils;
import unnamed.UserApi;
import unnamed.AppUtils;

/**
 * 评论输入框
 */
public class InputCommentView extends RelativeLayout implements View.OnClickListener {

    /**
     * Mention marker: a text ending with it starts follower paging, and a picked user is inserted
     * as this sign, the nickname and a space.
     */
    private final static String AS = "@";
    /**
     * These three heights start as plain numbers, and the constructor replaces them with pixel
     * sizes from dimension resources; show(int) uses them to size the bottom spacer.
     */
    public int mHomeTabHeight = 50;
    public int mCommentLayoutHeight = 51;
    public int mSoftKeyboardModeEnHeight = 50;

    /**
     * Gets the whole text when the release button is clicked, before the box is emptied.
     */
    public ReleaseClickListener mOnClickReleaseListener;
    /**
     * Called from the text watcher after each edit, except when the new text equals mNcikNameText.
     */
    public TextChangeCallback mOnReleaseTextChangeListener;

    public CustomImageView mCommentHeadImageView;
    public EditText mCommentEditView;
    public TextView mReleaseCommentBtn;
    public LinearLayout mCommentEditLayout;
    public RelativeLayout mSearchMentionContentLayout;
    public RecyclerView mSearchMentionRecyclerView;
    /**
     * One backing list for mAdapter, filled by both follower pages and name-search results, so
     * clearing it empties whichever result is on screen.
     */
    public List<UserInfoEntity> mList;
    public SearchMentionUserAdapter mAdapter;
    /**
     * Rotation on the loading icon; cancelAnimation detaches its listener, cancels it and sets the
     * field to null, so a new one is loaded for each loading state.
     */
    public Animation mRotateAnimation;

    public LinearLayout mSearchMentionUserLoadingLayout;
    public ImageView mSearchMentionUserLoadingProgressView;
    public TextView mSearchMentionUserLoadingView;

    public View mInputCommentLineView;
    /**
     * Text for which the release text-change callback is skipped.
     */
    public String mNcikNameText;
    /**
     * Name-search request. It and the two subscriptions below are each unsubscribed and nulled
     * before being replaced, so only one of each kind is live.
     */
    public Subscription mSubscription;
    public Subscription mFollowSubscription;
    public Subscription mTextChangesSubscription;
    /**
     * Paging cursor from the last follower response, passed back to getFollowers. Null or empty
     * means no further page; clearData nulls it, so the first page after a reset is requested with
     * null.
     */
    public String mFollowNext;
    /**
     * Spacer below the input whose height show(int) sets from the keyboard gap.
     */
    public View commentBottomView;
    /**
     * Copy of the text as of the last watcher pass or setCommentContent; userFollowersListTerm
     * takes the text after the cursor from here.
     */
    public String commentContent;
    /**
     * True while the list holds follower pages; load-more only fetches another page while it is
     * set, and clearData and searchUserByName reset it.
     */
    public boolean isLoadFollowData;

    public InputCommentView(Context context) {
        this(context, null, 0);
    }

    public InputCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The dimensions are read before init() so they are pixel values by the time show(int)
        // uses them.
        mHomeTabHeight = getResources().getDimensionPixelSize(R.dimen.f_home_tab_height);
        mCommentLayoutHeight = getResources().getDimensionPixelSize(R.dimen.dm_51dp);
        mSoftKeyboardModeEnHeight = getResources().getDimensionPixelSize(R.dimen.f_soft_keyboard_mode_en_height);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_comment_layout, this);
        initView();

        // Hidden until show() is called.
        setVisibility(View.GONE);
    }

    private void initView() {
        mInputCommentLineView = findViewById(R.id.input_comment_line_view);
        commentBottomView = findViewById(R.id.comment_bottom_view);

        mCommentHeadImageView = (CustomImageView) findViewById(R.id.comment_head_image_view);

        mReleaseCommentBtn = (TextView) findViewById(R.id.release_comment_btn);
        mReleaseCommentBtn.setOnClickListener(this);

        mCommentEditView = (EditText) findViewById(R.id.comment_edit_view);
        mCommentEditLayout = (LinearLayout) findViewById(R.id.comment_edit_layout);

        mSearchMentionContentLayout = (RelativeLayout) findViewById(R.id.search_mention_content_layout);
        mSearchMentionRecyclerView = (RecyclerView) findViewById(R.id.search_mention_recycler_view);
        mSearchMentionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mSearchMentionUserLoadingLayout = (LinearLayout) findViewById(R.id.search_mention_user_loading_layout);
        mSearchMentionUserLoadingProgressView = (ImageView) findViewById(R.id.search_mention_user_loading_progress_view);
        mSearchMentionUserLoadingView = (TextView) findViewById(R.id.search_mention_user_loading_view);

        mCommentEditView.addTextChangedListener(textChangeListener);

        setCommentHeadImage();

        mList = new ArrayList<>();
        mAdapter = new SearchMentionUserAdapter(mList);
        mSearchMentionRecyclerView.setAdapter(mAdapter);
        // The position indexes mList, which the adapter shares. The mention is inserted into the
        // text before clearData hides the list and cancels both requests.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoEntity item = mList.get(position);
                setMentionUserData(item);
                clearData();
            }
        });
        // Load-more only continues follower paging; when the list holds search results, or no
        // cursor is left, it reports the end instead.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoadFollowData || TextUtils.isEmpty(mFollowNext)) {
                    loadMoreEnd();
                    return;
                }
                getUserFollowersList();
            }
        }, mSearchMentionRecyclerView);
    }

    /**
     * 获取用户关注列表
     */
    private void getUserFollowersList() {
        // Next follower page: the result is appended to what is shown. The load-more listener only
        // calls this when a cursor is set.
        isLoadFollowData = true;
        doUserFollowersList(new ResponseCallback<FollowersDataEntity>() {
            @Override
            public void onSuccess(int code, String message, FollowersDataEntity entity) {
                // Collects each follower's userInfo; a null entity or list gives an empty page,
                // which with append leaves the rows already shown.
                List<UserInfoEntity> result = new ArrayList<>();
                if (entity != null) {
                    mFollowNext = entity.getNext();
                    List<FollowersEntity> followersEntities = entity.getList();
                    if (followersEntities != null) {
                        for (FollowersEntity item : followersEntities) {
                            result.add(item.userInfo);
                        }
                    }
                }
                showFollowResult(result, true);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Marks load-more as failed so the adapter can offer another try.
                loadMoreFail();
            }
        });
    }

    /**
     * 获取用户关注列表
     */
    private void getUserFollowersListFirst() {
        // First follower page after "@" is typed: shows the loading row and replaces the list.
        isLoadFollowData = true;
        showLoadingView();
        doUserFollowersList(new ResponseCallback<FollowersDataEntity>() {
            @Override
            public void onSuccess(int code, String message, FollowersDataEntity entity) {
                List<UserInfoEntity> result = new ArrayList<>();
                if (entity != null) {
                    mFollowNext = entity.getNext();
                    List<FollowersEntity> followersEntities = entity.getList();
                    if (followersEntities != null) {
                        for (FollowersEntity item : followersEntities) {
                            result.add(item.userInfo);
                        }
                    }
                }
                // false replaces mList rather than appending to it.
                showFollowResult(result, false);
                hideLoadingView();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                loadMoreFail();
            }
        });
    }

    /**
     * 显示关注列表
     *
     * @param list
     * @param append ture 加载更多, false 第一次获取
     */
    private void showFollowResult(List<UserInfoEntity> list, boolean append) {
        // Sets the adapter's load-more state from the new cursor before the rows change: an empty
        // cursor ends paging, otherwise load-more is marked complete.
        hasNext();

        Logger.log("mLoadMoreViewCount = " + mAdapter.getLoadMoreViewCount());

        // An empty first page clears and hides everything; an empty extra page leaves the current
        // rows.
        if (CollectionUtils.isEmpty(list)) {
            isLastTimeHasData = false;
            if (!append) {
                clearData();
            }
            return;
        }

        isLastTimeHasData = true;
        mSearchMentionRecyclerView.setVisibility(VISIBLE);
        if (!append) {
            mList.clear();
        }
        mList.addAll(list);
        // setNewData gets mList itself, so the adapter and this view keep sharing one list.
        mAdapter.setNewData(mList);
    }

    /**
     * Cancels any follower request still running before starting the next one. It sends the
     * current cursor and the stored uid.
     */
    public void doUserFollowersList(ResultCallback2<FollowersDataEntity> callback) {
        unFollowSubscription();

        mFollowSubscription = UserApi.getFollowers(mFollowNext, UserInfoSp.getInstance().getUid(), "", callback);
    }

    private void loadMoreFail() {
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    private void loadMoreEnd() {
        if(mAdapter != null){
            mAdapter.loadMoreEnd(true);
        }
    }

    private void hasNext(){
        Logger.log("hasNext() - mFollowNext = " + mFollowNext);

        if (TextUtils.isEmpty(mFollowNext)) {
            loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Resets every piece of lookup state: it hides the panel and list, empties the rows, clears
     * the cursor and follow flag, and cancels both requests. isLastTimeHasData is left as it was.
     */
    private void clearData() {
        mSearchMentionContentLayout.setVisibility(View.GONE);
        mSearchMentionRecyclerView.setVisibility(View.GONE);

        if (mList != null) {
            mList.clear();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mFollowNext = null;
        isLoadFollowData = false;
        mAdapter.loadMoreComplete();
        unSubscription();
        unFollowSubscription();
    }

    private void setMentionUserData(UserInfoEntity entity) {
        if (entity == null) return;

        String nickName = entity.getNickName();
        String s = AS + nickName + " ";
        Logger.log("3 - mFronText = " + mFronText);
        mCommentEditView.setText(mFronText + s + mAfterText);
        // The cursor goes to the end of the whole text, not to just after the mention.
        mCommentEditView.setSelection(getCommentContentTextLength());
    }

    private void setCommentHeadImage() {
        mCommentHeadImageView.loadCircleAvatar(UserInfoSp.getInstance().getAvatar());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_comment_btn:
                // The listener reads the text first, because the steps below clear the view and
                // then empty the box. Emptying it also runs the text watcher.
                if (mOnClickReleaseListener != null) {
                    mOnClickReleaseListener.onRelease(getCommentContentText());
                }
                KeyboardUtils.hideSoftInput(mCommentEditView);
                hide();
                mCommentEditView.setText("");
                break;
        }
    }

    /**
     * Makes the view visible, focuses the box and raises the keyboard, reloads the avatar and
     * restarts the debounced watch. If the last lookup had rows, it filters the current text at
     * once instead of waiting for an edit.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        onRequestFocus();
        KeyboardUtils.showSoftInput(mCommentEditView);
        setCommentHeadImage();
        
        search();

        if (isLastTimeHasData) {
            onFilterUserName(getCommentContentText());
        }
    }

    /**
     * Sizes the spacer from the keyboard gap before showing. For example, with heightDiff 800,
     * mCommentLayoutHeight 150 and mSoftKeyboardModeEnHeight 150, the height is 800; with a tab
     * and mHomeTabHeight 150 it becomes 650.
     */
    public void show(int heightDiff) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) commentBottomView.getLayoutParams();
        int height = heightDiff - mCommentLayoutHeight + mSoftKeyboardModeEnHeight;
        layoutParams.height = isHasTab ? height - mHomeTabHeight : height;
        commentBottomView.setLayoutParams(layoutParams);
        
        show();
    }

    /**
     * Stores the draft in commentContent and places the cursor at its end. setText also runs the
     * text watcher.
     */
    public void setCommentContent(String content) {
        commentContent = content;
        mCommentEditView.setText(content);
        if (!TextUtils.isEmpty(content)) {
            mCommentEditView.setSelection(content.length());;
        }
    }

    /**
     * Besides hiding the view and the list, it resets the text kept around a mention, so a later
     * pick cannot reuse old text.
     */
    public void hide() {
        setVisibility(View.GONE);
        clearData();
        mFronText = "";
        mAfterText = "";
    }

    /**
     * hide() runs before the null check, so the view is hidden even when there is no edit box.
     */
    public void hideCommentKeyboard() {
        hide();
        if (mCommentEditView == null) {
            return;
        }

        KeyboardUtils.hideSoftInput(mCommentEditView);
    }

    private void cancelAnimation() {
        if (mRotateAnimation != null) {
            mRotateAnimation.setAnimationListener(null);
            mRotateAnimation.cancel();
            mRotateAnimation = null;
        }
    }

    public void showInputCommentLineView(boolean visibility) {
        mInputCommentLineView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Receives the text on release.
     */
    public interface ReleaseClickListener {
        void onRelease(String commentText);
    }

    public void setOnClickReleaseListener(ReleaseClickListener listener) {
        mOnClickReleaseListener = listener;
    }

    /**
     * Each method does nothing by default; hosts override the ones they handle.
     */
    public interface SearchCallback{
        default void onSearch(String keyword) {}
        default void onCancel() {}
        default void onSelect(String name) {}
        default void onFinish() {}
        default void setHintText(String hint) {}
        default void setInputText(String text) {}
    }

    /**
     * Told of each edit unless the text equals mNcikNameText.
     */
    public interface TextChangeCallback{
        void afterTextChanged(Editable editable);
    }

    public void setOnReleaseTextChangeListener(TextChangeCallback listener) {
        mOnReleaseTextChangeListener = listener;
    }

    /**
     * 监听输入内容变化
     */
    public SimpleTextWatcher textChangeListener = new SimpleTextWatcher() {
        // The watcher detaches itself while it works, so changes it makes to the field do not run
        // it again, and reattaches at the end.
        @Override
        public void afterTextChanged(Editable s) {
            mCommentEditView.removeTextChangedListener(textChangeListener);
            
            // Saved so the cursor can be put back after the text is processed below.
            int selection = mCommentEditView.getSelectionStart(); //记录光标位置
            Logger.log("afterTextChanged() - s = " + s);

            if (!TextUtils.equals(mNcikNameText, s) && mOnReleaseTextChangeListener != null) {
                mOnReleaseTextChangeListener.afterTextChanged(s);
            }

            SpanBuilder spanBuilder = new SpanBuilder(s.toString());
            new EditTextSetter(spanBuilder.getText(), spanBuilder, new MentionSpanFactory(), mCommentEditView).process();

            // Also refreshes commentContent. An empty text makes the button INVISIBLE, which keeps
            // its space in the layout.
            showReleaseCommentBtn(mReleaseCommentBtn, s.toString());

            mCommentEditView.setSelection(selection);
            mCommentEditView.addTextChangedListener(textChangeListener);
        }
    };

    /**
     * When true, show(int) subtracts the tab height from the spacer.
     */
    public boolean isHasTab = true;

    private void onFilterUserName(String s) {
        if (TextUtils.isEmpty(s)) {
            Logger.log("输入内容为空");
            clearData();
            hideLoadingView();
            return;
        }

        int index = mCommentEditView.getSelectionStart();
        // getSelectionStart can be -1, or past the text if it changed; in both cases nothing is
        // done.
        if (index >= 0 && s.length() >= index) {
            String temp = s.substring(0, index);

            // 获取输入的@
            boolean reuslt = userFollowersListTerm(temp);
            // userFollowersListTerm clears the list on every pass; when it returns true, the
            // follower load has already started and no name search is needed.
            Logger.log("isEndsWithAtSymbol = " + reuslt);

            if(reuslt){
                // 进入用户
                return;
            }
            // With no mention before the cursor, nothing more happens; the list was already
            // cleared above.
            List<String> mentions = MentionMatcher.extractMentions(temp, MentionMatcher.MENTION_PATTERN);
            if(mentions == null || mentions.size() == 0){
                return;
            }
            // 最后一个@name
            String lastMention = mentions.get(mentions.size() - 1);

            // @name的位置
            int index1 = temp.lastIndexOf(lastMention);
            // The text is split around the last mention before the cursor, so a pick replaces only
            // that mention.
            mFronText = s.substring(0, index1);
            int index2 = index1 + lastMention.length();
            int length = s.length();
            if(index2 <= length){
                mAfterText = s.substring(index2, length);
            }

            Logger.log("2 - mFronText = " + mFronText + ", mAfterText = " + mAfterText);

            String name = TextStripUtils.removeFirstAt(lastMention);
            Logger.log("mName = " + name);


            // A search only runs when the cursor sits right after the name. For "hi @bo x" with
            // the cursor after "x", temp does not end with "bo", so the result is null and the
            // list stays empty.
            boolean isEndsWith = temp.endsWith(name);
            Logger.log("endsWith = " + isEndsWith);
            String result = isEndsWith ? name : null;
            // A null name hides the loading row; otherwise the loading row is shown with a title
            // built around the name.
            setSearchMentionUserLoadingView(TextUtils.isEmpty(result) ? "" : AppUtils.getFormattedString(R.string.ys_search_mention_user_loading_title_txt, result));
            searchUserByName(result);
        } else {
            Logger.log("光标位置不正确");
        }
    }

    /**
     * The text before and after the "@" or mention being completed; setMentionUserData joins them
     * with the pick, and hide() resets them.
     */
    public String mFronText = "";
    public String mAfterText = "";
    /**
     * Whether the last lookup returned rows; show() re-filters at once only when it did.
     */
    public boolean isLastTimeHasData = false;

    /**
     * This clears old results and resets the paging cursor first. Then, if the text before the
     * cursor ends with "@", it splits the text around that "@" and loads the first followers page.
     * A lone "@" sets mFronText to empty.
     */
    private boolean userFollowersListTerm(String s) {
        clearData();
        boolean isEndsWithAtSymbol = s.endsWith(AS);
        if (isEndsWithAtSymbol) {
            if(s.length() > 1){
                mFronText = s.substring(0, s.length() - 1);
                Logger.log("1 - mFronText = " + mFronText);
            } else {
                mFronText = "";
            }

            // The text after the cursor is taken from commentContent starting at the cursor. With
            // "hi @ x" and the cursor after "@", start is 4, mAfterText is " x" and mFronText is
            // "hi ".
            int start = s.length();
            int end = commentContent.length();
            if(start <= end){
                mAfterText = commentContent.substring(start, end);
            }

            // The loading row is shown with its title before the request starts.
            setSearchMentionUserLoadingView(AppUtils.getFormattedString(R.string.ys_loading_title_txt));
            // 获取用户关注列表
            getUserFollowersListFirst();
        }

        return isEndsWithAtSymbol;
    }

    private void onRequestFocus() {
        mCommentEditView.setFocusable(true);
        mCommentEditView.setFocusableInTouchMode(true);
        mCommentEditView.requestFocus();
        Logger.log("mCommentEditView 获取焦点...");
    }

    /**
     * Replaces any earlier text stream, so calling show() again does not stack watchers. Events
     * are debounced by 500 ms and handled on the main thread, because onFilterUserName changes
     * views.
     */
    private void search() {
        if (mTextChangesSubscription != null) {
            mTextChangesSubscription.unsubscribe();
            mTextChangesSubscription = null;
        }

        mTextChangesSubscription = RxTextView.textChanges(mCommentEditView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1) // 忽略首次监听 只监听输入后的变化
                .observeOn(Schedulers3.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        Logger.log("CharSequence = " + charSequence);
                        onFilterUserName(charSequence.toString());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
    
    private void searchUserByName(String text) {
        // 每次搜索都是一个新的搜索，翻页必须重置这个字段
        isLoadFollowData = false;
        // Resets paging so load-more on the search rows reports the end instead of fetching
        // followers.
        mFollowNext = "";

        Logger.log("search text: " + text);

        boolean isEmpty = TextUtils.isEmpty(text);

        // Old rows are cleared before the request, and stay cleared when there is no name to
        // search for.
        showSearchResult(null);

        if (isEmpty) {
            return;
        }

        showLoadingView();
        unSubscription();

        // The search runs through ResponseCallback; on success the rows replace the list and the
        // loading row hides.
        mSubscription = UserApi.searchRecommendedUsers(text, new ResponseCallback<UserInfoListEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoListEntity entity) {
                Logger.log("result: " + CollectionUtils.describe(entity.getList()));
                showSearchResult(entity.getList());
                hideLoadingView();
            }
        });
    }
    
    /**
     * Restarts the rotation and shows both the panel and the loading row.
     */
    private void showLoadingView() {
        rotateUpDown(mSearchMentionUserLoadingProgressView);
        mSearchMentionContentLayout.setVisibility(VISIBLE);
        mSearchMentionUserLoadingLayout.setVisibility(VISIBLE);
    }

    /**
     * Only the loading row hides; the panel stays as it is.
     */
    private void hideLoadingView() {
        cancelAnimation();
        mSearchMentionUserLoadingLayout.setVisibility(GONE);
    }

    /**
     * An empty title hides the loading row and blanks its text; any other title shows the row with
     * that text.
     */
    private void setSearchMentionUserLoadingView(String title){
        if(TextUtils.isEmpty(title)){
            hideLoadingView();
            mSearchMentionUserLoadingView.setText("");
        } else {
            showLoadingView();
            mSearchMentionUserLoadingView.setText(title);
        }
    }

    /**
     * A non-empty result replaces mList's contents in place; an empty or null one runs clearData.
     */
    private void showSearchResult(List<UserInfoEntity> list) {
        if (CollectionUtils.isEmpty(list)) {
            isLastTimeHasData = false;
            clearData();
        } else {
            isLastTimeHasData = true;
            mSearchMentionRecyclerView.setVisibility(VISIBLE);

            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels any running rotation before loading a new one from the animation resource.
     */
    private void rotateUpDown(View target) {
        if (target == null) {
            return;
        }

        cancelAnimation();

        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_at_search_rotate);
        target.startAnimation(mRotateAnimation);
    }

    private void unSubscription() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public void unFollowSubscription() {
        if (mFollowSubscription != null) {
            mFollowSubscription.unsubscribe();
            mFollowSubscription = null;
        }
    }

    public String getNcikNameText() {
        return mNcikNameText;
    }

    public void setNcikNameText(String ncikNameText) {
        mNcikNameText = ncikNameText;
    }

    /**
     * Reads the text straight from the edit box each time.
     */
    public String getCommentContentText() {
        return mCommentEditView.getText().toString();
    }

    public int getCommentContentTextLength() {
        return getCommentContentText().length();
    }

    public EditText getCommentEditView() {
        return mCommentEditView;
    }

    public ReleaseClickListener getOnClickReleaseListener() {
        return mOnClickReleaseListener;
    }

    public TextChangeCallback getOnReleaseTextChangeListener() {
        return mOnReleaseTextChangeListener;
    }

    public void setHasTab(boolean hasTab) {
        isHasTab = hasTab;
    }

    /**
     * Called from the text watcher on every edit.
     */
    private void showReleaseCommentBtn(TextView view, String s){
        this.commentContent = s;
        view.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
    }

    public void setText(String text){
        mCommentEditView.setText(text);
    }

    public void setHint(String hint){
        mCommentEditView.setHint(hint);
    }

    /**
     * A list screen's link to the comment input of the page holding it: show or hide the input,
     * and put a mention or a draft into it.
     */
    public interface OnCommentInputListener {
        void showInput();

        void hideInput();

        void setMentionName(String name);

        void setInputContent(String content);
    }

    /**
     * The comment input's state as a tab page hands it to its host.
     */
    public static class CommentInputState {
    }
}
