/*
 * Lists the followers of the signed-in user, filtered by a search keyword and paged by a cursor,
 * so that one of them can be picked and returned to the caller. refresh loads the first page and
 * loadMore appends later pages; both request from UserApi.getFollowers. Both methods share the
 * keyword field, so a response whose keyword is no longer current is dropped. Picking an item
 * arrives as an event, which opens a confirmation dialog; confirming caches the user and returns
 * it under "data_userinfo".
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.ClearableEditText;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersDataEntity;
import com.bramelix.yingsi.core.events.letter.SelectUserCardItemClickEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.dialogs.LetterSelectUserCardDialog;
import com.weitu666.weitu.R;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.FollowersAdapter;
import unnamed.KeyboardUtils;
import unnamed.LoadMoreHelper;
import unnamed.ResultCallback2;
import unnamed.SimpleTextWatcher;
import unnamed.SingleClickListener;
import unnamed.UserApi;
import unnamed.UserCache;

public class SelectUserCardActivity extends BaseLayoutActivity {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.search_layout)
    public FrameLayout searchLayout;
    @BindView(R.id.search_edit_view)
    public ClearableEditText searchEditView;
    @BindView(R.id.search_show_view)
    public TextView searchShowView;
    @BindView(R.id.search_result_empty_layout)
    public LinearLayout searchResultEmptyLayout;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;

    /**
     * These views form the top empty state, which is hidden until a refresh comes back with no
     * followers.
     */
    @BindView(R.id.empty_layout)
    public View mEmptyLayout;
    @BindView(R.id.empty_text)
    public TextView mEmptyTextView;
    @BindView(R.id.empty_icon)
    public ImageView mEmptyIconView;

    /**
     * The keyword of the latest refresh; callbacks compare against it to discard stale responses.
     */
    public String keyword;
    public FollowersAdapter adapter;
    /**
     * Paging cursor passed to getFollowers; an empty value means there are no more pages.
     */
    public String nextPage;
    /**
     * The user passed in by the caller, shown in the confirmation dialog next to the chosen
     * follower.
     */
    public UserInfoEntity toUserInfo;
    /**
     * Id of the current user from UserInfoSp, whose followers are listed.
     */
    public long uid;

    public static void startForResult(Activity activity, UserInfoEntity toUserInfo, int reqCode) {
        // With a null user nothing is launched, so the caller never gets a result for reqCode.
        if (toUserInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectUserCardActivity.class);
        intent.putExtra("to_userinfo", toUserInfo);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_select_user_card_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyLayout(R.layout.m_famous_person_empty_layout);
        getToolbar().setDrawBottomLine(false);

        // uid and toUserInfo are read before the first refresh, because the request needs uid.
        uid = UserInfoSp.getInstance().getUid();
        toUserInfo = (UserInfoEntity) getIntent().getSerializableExtra("to_userinfo");
        initViews();
        loadInitialData();
    }

    public final void loadInitialData() {
        // An empty keyword loads the unfiltered first page.
        refresh("");
    }

    public final void initViews() {
        // 设置顶部empty样式
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyTextView.setText(R.string.empty_text);
        mEmptyIconView.setImageResource(R.drawable.defaul_page_famous);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search bar swaps the placeholder text for the edit field and the
                // cancel button, then opens the keyboard.
                searchEditView.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);

                searchShowView.setVisibility(View.GONE);

                KeyboardUtils.showKeyboard(searchEditView);
            }
        });

        btnCancel.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                searchEditView.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);

                searchShowView.setVisibility(View.VISIBLE);
                // Clearing the text fires the text watcher, which runs search("") and reloads the
                // full list.
                searchEditView.setText("");

                KeyboardUtils.hideKeyboard(searchEditView);
            }
        });

        searchEditView.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new request. Typing "ab" requests "a" and then "ab", and only
                // the "ab" response is applied because of the keyword check.
                search(s.toString().trim());
            }
        });

        setEmptyLayout(R.layout.m_status_follows_empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowersAdapter();
        recyclerView.setAdapter(adapter);
        adapter.bindLoadMore(recyclerView, new LoadMoreHelper.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Later pages use whatever keyword the last refresh set.
                loadMore(keyword);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reads the edit field again; it normally matches keyword, since
                // every text change already calls search.
                refresh(searchEditView.getText().toString().trim());
            }
        });
    }

    public final void search(String keyword) {
        refresh(keyword);
    }

    public final void refresh(final String keyword) {
        // keyword is set before the request, so any response to an earlier refresh now fails the
        // equality check.
        this.keyword = keyword;
        // An empty cursor asks for the first page.
        UserApi.getFollowers("", uid, keyword, new ResultCallback2<FollowersDataEntity>() {

            @Override
            public void onSuccess(int code, String msg, FollowersDataEntity data) {
                // Example: if the user typed "b" after this "a" request went out, this.keyword is
                // "b" and the "a" result is ignored.
                if (!TextUtils.equals(SelectUserCardActivity.this.keyword, keyword)) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);

                if (isEmptyResult(data)) {
                    // An empty result clears the list and the cursor and shows the top empty view.
                    nextPage = "";
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    adapter.setItems(new Items());
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    Items items = new Items(data.getList());
                    adapter.setItems(items);
                    nextPage = data.getNext();
                }
                // Loading more stays on only while the server returned a non-empty next cursor.
                adapter.setHasMore(!TextUtils.isEmpty(nextPage));
            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.equals(SelectUserCardActivity.this.keyword, keyword)) {
                    return;
                }
                // On failure only the spinner stops; the list on screen is kept.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public final void loadMore(final String keyword) {
        // Uses the cursor from the last response, but does not change keyword.
        UserApi.getFollowers(nextPage, uid, keyword, new ResultCallback2<FollowersDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowersDataEntity data) {
                // If the search changed while this page was loading, the page is not appended.
                if (!TextUtils.equals(SelectUserCardActivity.this.keyword, keyword)) {
                    return;
                }
                if (!isEmptyResult(data)) {
                    Items items = new Items(data.getList());
                    adapter.addItems(items);
                    nextPage = data.getNext();
                } else {
                    // An empty page ends paging even if earlier pages had results.
                    nextPage = "";
                }
                adapter.setHasMore(!TextUtils.isEmpty(nextPage));
            }

            // Failures leave the list, the cursor and the load-more state as they were.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public final boolean isEmptyResult(FollowersDataEntity data) {
        // A null response and an empty list both count as empty.
        return data == null || CollectionUtils.isEmpty(data.getList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SelectUserCardItemClickEvent event) {
        // The dialog shows the recipient and the chosen follower. Its confirm click caches the
        // follower, sets it as the RESULT_OK data under "data_userinfo" and closes the screen.
        new LetterSelectUserCardDialog(SelectUserCardActivity.this, toUserInfo, event.userInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCache.save(event.userInfo);
                Intent intent = new Intent();
                intent.putExtra("data_userinfo", event.userInfo);
                SelectUserCardActivity.this.setResult(Activity.RESULT_OK, intent);
                SelectUserCardActivity.this.finish();
            }
        }).show();
    }

}
