/*
 * Search screen with two ViewPager tabs, one for users and one for hot tags, driven by a single
 * text box. Each edit schedules a search on the handler that fires 400 ms after the last
 * keystroke. The keyboard search action cancels that pending search and sends the trimmed text at
 * once. Both paths, and every page switch, end in dispatchToFragment, which hands the query to the
 * page currently shown if that page implements SearchListener. Message code 101 is shared by
 * scheduleSearch, submitQuery and the callback, so all three must use the same code.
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.FoundHotTagFragment;
import com.bramelix.yingsi.ui.activitys.home.fragments.FoundHotUserFragment;
import com.bramelix.yingsi.ui.widget.FoundSearchSmartTabLayout;
import com.weitu666.weitu.R;

import unnamed.SimpleTextWatcher;
import unnamed.KeyboardUtils;
import unnamed.ViewPagerFragments;
import unnamed.TabLayoutSetup;

/**
 * 启动入口<p>
 * {@link #start(Context)}
 *
 */
public class FoundSearchActivity extends BaseLayoutActivity {
    @BindView(R.id.smart_tab_layout)
    public FoundSearchSmartTabLayout mSmartTabLayout;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    @BindView(R.id.search_text)
    public EditText mSearchTextView;

    @BindView(R.id.clear_search_text_icon)
    public ImageView mClearIcon;

    /**
     * Only code 101 is handled, dispatched with notifyDs false. Any other code returns false, so
     * the Handler's own handleMessage receives it.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 101:
                    String query = (String) message.obj;
                    dispatchToFragment(query, false);
                    return true;
            }
            return false;
        }
    };

    /**
     * At most one search is pending at a time, because scheduleSearch and submitQuery both remove
     * code 101 before acting.
     */
    private Handler handler = new Handler(messageCallback);


    public static void start(Context context) {
        Intent intent = new Intent(context, FoundSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void overrideEnterAnimation() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void overrideExitAnimation() {
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_found_search;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles and fragment classes are matched by index: page 0 is FoundHotUserFragment and
        // page 1 is FoundHotTagFragment, the order onPageSelected relies on when picking the hint.
        TabLayoutSetup.setupTabs(
                getActivity(),
                getSupportFragmentManager(),
                mSmartTabLayout,
                mViewPager,
                new String[]{
                        "用户",
                        "热门搜索"
                },
                new Class[]{
                        FoundHotUserFragment.class,
                        FoundHotTagFragment.class
                },
                null
        );
        setupListeners();
    }

    private void setupListeners() {
        // Caps the box at 30 characters, so no query longer than that reaches the watcher or the
        // fragments.
        mSearchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        mSearchTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                onQueryChanged(editable.toString());
            }
        });
        mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Only the search action is consumed. The text is trimmed here but not on
                        // the debounced path, so " ab" is sent as "ab" on submit and as " ab"
                        // after the delay.
                        String query = mSearchTextView.getText().toString().trim();
                        submitQuery(query);
                        return true;
                }
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gets the user hint and every other position the tag hint. The current
                // text is then re-sent so the newly shown page matches the box without another
                // edit.
                switch (position) {
                    case 0:
                        mSearchTextView.setHint("搜索用户");
                        break;
                    default:
                        mSearchTextView.setHint("搜索标签");
                        break;
                }
                dispatchToFragment(mSearchTextView.getText().toString(), false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void dispatchToFragment(String query, boolean notifyDs) {
        Fragment fragment = ViewPagerFragments.getCurrentFragment(getSupportFragmentManager(), mViewPager);
        // A missing fragment, or one not implementing SearchListener, makes the call a no-op; the
        // query is dropped, not queued.
        if (fragment != null && fragment instanceof SearchListener) {
            SearchListener searchListener = (SearchListener) fragment;
            searchListener.search(query, notifyDs);
        }
    }

    @Override
    public void finish() {
        KeyboardUtils.hideKeyboard(mSearchTextView);
        super.finish();
    }

    private void submitQuery(String query) {
        // Removes the pending debounced search so the same query is not sent again afterwards with
        // notifyDs false.
        handler.removeMessages(101);
        KeyboardUtils.hideKeyboard(mSearchTextView);
        dispatchToFragment(query, true);
    }

    private void onQueryChanged(String query) {
        updateClearIcon(query);
        scheduleSearch(query);
    }

    /**
     * Typing a, ab, abc 100 ms apart sends only abc, 400 ms after the last key, because each call
     * replaces the previous message.
     */
    private void scheduleSearch(String query) {
        handler.removeMessages(101);
        Message message = handler.obtainMessage(101, query);
        handler.sendMessageDelayed(message, 400);
    }

    private void updateClearIcon(String query) {
        if (TextUtils.isEmpty(query)) {
            mClearIcon.setVisibility(View.GONE);
        } else {
            mClearIcon.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_cancel, R.id.clear_search_text_icon})
    public void onViewsClick(View view) {
        switch (view.getId()) {
            case R.id.clear_search_text_icon:
                // Clearing goes through the text watcher, which hides this icon and schedules a
                // search for the empty string.
                mSearchTextView.setText("");
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    /**
     * notifyDs is true only for searches sent from the keyboard search action.
     */
    public interface SearchListener {
        void search(String query, boolean notifyDs);
    }

}
