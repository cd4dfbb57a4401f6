/*
 * Runs a user search screen that searches while the user types, with a delay. Each edit toggles
 * the clear icon and replaces any pending search with a new one 400 ms later. The keyboard search
 * action cancels the pending search and searches at once. SearchPresenter does the lookup and
 * returns results through showSearchResult, which this activity implements as SearchView. On
 * destroy, pending messages are dropped before the presenter is detached. start sends logged-out
 * users to login instead.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.home.adapter.UserSearchResultAdapter;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.KeyboardUtils;
import unnamed.LinearItemDecoration;
import unnamed.LoginHelper;
import unnamed.SearchPresenter;
import unnamed.SearchView;
import unnamed.SimpleTextWatcher;

public class LetterUserSearchActivity extends BaseLayoutActivity implements SearchView {


    @BindView(R.id.search_text)
    public EditText mSearchTextView;

    @BindView(R.id.clear_search_text_icon)
    public ImageView mClearIcon;

    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;

    @BindView(R.id.user_no_found)
    public TextView mUserNoFoundView;

    public UserSearchResultAdapter resultAdapter;
    public SearchPresenter presenter;

    /**
     * Only one message with this id is ever pending, because every scheduling path removes the
     * previous one first.
     */
    private static final int MSG_USER_SEARCH = 101;
    /**
     * Runs the search for the keyword carried in msg.obj. It returns false for other ids, so the
     * Handler's own handling still applies to them.
     */
    public Handler.Callback searchCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_USER_SEARCH) {
                String searchText = (String) msg.obj;
                presenter.search(searchText);
                return true;
            }
            return false;
        }
    };

    /**
     * Created without an explicit Looper, so it uses the Looper of the thread that builds the
     * activity, and the callback runs there.
     */
    public Handler searchHandler = new Handler(searchCallback);


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_user_search;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before initViews, because the listeners installed there call
        // presenter.search.
        presenter = new SearchPresenter(true);
        presenter.attach(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        searchHandler.removeCallbacksAndMessages(null);
        presenter.detach();
        super.onDestroy();
    }

    public final void initViews() {
        // Limits queries to 30 characters.
        mSearchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        mSearchTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                handleSearchInput(s.toString());
            }
        });

        mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only this path trims the text; typed input is scheduled exactly as entered.
                    String keyword = mSearchTextView.getText().toString().trim();
                    performSearch(keyword);
                    return true;
                }
                return false;
            }
        });

        LinearItemDecoration divider = new LinearItemDecoration(this, 1);
        divider.setDividerColor(getResources().getColor(R.color.divider));
        divider.setOrientation(1);
        mRecyclerView.addItemDecoration(divider);

        resultAdapter = new UserSearchResultAdapter(true);
        mRecyclerView.setAdapter(resultAdapter);
    }

    @Override
    public void showSearchResult(List<UserInfoEntity> userList, String searchText) {
        resultAdapter.updateData(userList, searchText);

        boolean noResult = !TextUtils.isEmpty(searchText) && CollectionUtils.isEmpty(userList);
        mUserNoFoundView.setVisibility(noResult ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        KeyboardUtils.hideKeyboard(mSearchTextView);
        super.finish();
    }

    @OnClick({R.id.btn_cancel, R.id.clear_search_text_icon})
    public void onViewsClick(View v) {
        switch (v.getId()) {
            case R.id.clear_search_text_icon:
                // Clearing the text goes through the text watcher, which hides the icon and
                // schedules a search for the empty text.
                mSearchTextView.setText("");
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Drops any delayed search so the same query does not run twice.
     */
    public final void performSearch(String keyword) {
        searchHandler.removeMessages(MSG_USER_SEARCH);
        KeyboardUtils.hideKeyboard(mSearchTextView);
        presenter.search(keyword);
    }

    public final void handleSearchInput(String keyword) {
        updateClearIcon(keyword);
        scheduleSearch(keyword);
    }

    /**
     * Example: typing "a" then "b" quickly schedules "a", then removes it, so only "ab" is
     * searched, 400 ms after the last edit.
     */
    public final void scheduleSearch(String keyword) {
        searchHandler.removeMessages(MSG_USER_SEARCH);
        Message msg = searchHandler.obtainMessage(MSG_USER_SEARCH, keyword);
        searchHandler.sendMessageDelayed(msg, 400L);
    }


    public final void updateClearIcon(String keyword) {
        mClearIcon.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void overrideEnterAnimation() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

    /**
     * Logged-out callers are sent to login and the search screen is not opened.
     */
    public static void start(Context context) {
        if (!LoginHelper.isLoggedInNow()) {
            LoginActivity.launchLogin(context);
            return;
        }

        Intent intent = new Intent(context, LetterUserSearchActivity.class);
        context.startActivity(intent);
    }
}
