/*
 * Runs a two-page search screen, with answers on one page and famous people on the other, set up
 * by TabLayoutSetup. Text edits, the keyboard's search key and page switches all end in
 * dispatchToPage. That method hands the keyword to the page on show, but only if it is a
 * BaseFoundFragment whose view exists. Edits go through the Handler as MSG_SEARCH messages, so
 * only the last edit within 400 ms searches. finish hides the keyboard, and onDestroy clears any
 * pending search.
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

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.BaseFoundFragment;
import com.bramelix.yingsi.ui.widget.FoundSearchSmartTabLayout;
import com.weitu666.weitu.R;

import unnamed.AnswerListFragment;
import unnamed.KeyboardUtils;
import unnamed.RecommendUserFragment;
import unnamed.SimpleTextWatcher;
import unnamed.TabLayoutSetup;
import unnamed.ViewPagerFragments;

/**
 * Search of the found tab: the typed text searches answers and famous people, one page each. The
 * page on show searches 400 ms after the last edit, at once on the keyboard's search key, and
 * again when the user switches pages.
 */
public class TabFoundSearchActivity extends BaseLayoutActivity {

    /**
     * The what-code of the delayed search message; its obj carries the keyword.
     */
    private static final int MSG_SEARCH = 101;

    public FoundSearchSmartTabLayout mSmartTabLayout;
    public ViewPager mViewPager;
    public EditText mSearchTextView;
    public ImageView mClearIcon;

    /**
     * The handler runs on the main thread and turns a due MSG_SEARCH into a page search. Other
     * messages are left unhandled by returning false.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SEARCH) {
                dispatchToPage((String) message.obj);
                return true;
            }
            return false;
        }
    });

    public static void start(Context context) {
        context.startActivity(new Intent(context, TabFoundSearchActivity.class));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_tab_found_search;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSmartTabLayout = findViewById(R.id.smart_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mSearchTextView = findViewById(R.id.search_text);
        mClearIcon = findViewById(R.id.clear_search_text_icon);

        TabLayoutSetup.setupTabs(getActivity(), getSupportFragmentManager(), mSmartTabLayout, mViewPager,
                new String[]{getString(R.string.found_search_tab_answer), getString(R.string.found_search_tab_person)},
                new Class[]{AnswerListFragment.class, RecommendUserFragment.class},
                null);

        // Input is capped at 30 characters.
        mSearchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        mSearchTextView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                mClearIcon.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                // Debounce example: "a" typed at 0 ms schedules a search for 400 ms, and "ab" at
                // 100 ms removes it and schedules one for 500 ms. So only "ab" is searched, and
                // clearing the field searches the empty text.
                handler.removeMessages(MSG_SEARCH);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_SEARCH, keyword), 400);
            }
        });
        mSearchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key cancels any pending delayed search and searches the trimmed
                    // text at once.
                    handler.removeMessages(MSG_SEARCH);
                    KeyboardUtils.hideKeyboard(mSearchTextView);
                    dispatchToPage(mSearchTextView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The newly shown page gets the current text, so it catches up on edits made while
                // it was hidden.
                dispatchToPage(mSearchTextView.getText().toString());
            }
        });
        findViewById(R.id.clear_search_text_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchTextView.setText("");
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The page on show searches the keyword; a page whose view is not made yet gets it when the
     * user switches to it.
     */
    public final void dispatchToPage(String keyword) {
        // Only the current page is searched; a page whose view is not created yet is skipped.
        Fragment fragment = ViewPagerFragments.getCurrentFragment(getSupportFragmentManager(), mViewPager);
        if (fragment instanceof BaseFoundFragment && fragment.getView() != null) {
            ((BaseFoundFragment) fragment).onLogMessage(keyword);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window goes away.
        KeyboardUtils.hideKeyboard(mSearchTextView);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Dropping pending messages keeps a delayed search from reaching the pages after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
