/*
 * Hosts a user search on top of an embedded recommended-user list. FoundSearchActivity pushes
 * keywords in through search(), this fragment forwards them to a UserSearchPresenter, and the
 * presenter returns results through showUsers(). Order matters: onViewCreated creates and attaches
 * the presenter before initView builds the adapter and child fragment, and onDestroyView detaches
 * it. The search-result overlay is visible only while a keyword is non-empty, so clearing the
 * keyword uncovers the recommended list again.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.activitys.account.fragments.LoginRecommendUserFragment;
import com.bramelix.yingsi.ui.activitys.home.FoundSearchActivity;
import com.bramelix.yingsi.ui.activitys.home.adapter.UserSearchResultAdapter;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CollectionUtils;
import unnamed.UserListView;
import unnamed.UserSearchPresenter;

public class FoundHotUserFragment extends BaseFragment implements FoundSearchActivity.SearchListener,
        UserListView {
    @BindView(R.id.search_result_layout)
    public FrameLayout mSearchResultLayout;
    @BindView(R.id.recycler_view_search)
    public CustomRecyclerView mRecyclerViewSearch;
    @BindView(R.id.empty_layout)
    public View mEmptyLayout;
    @BindView(R.id.empty_text)
    public TextView mEmptyTextView;
    @BindView(R.id.empty_icon)
    public ImageView mEmptyIconView;
    /**
     * Created and attached in onViewCreated, detached in onDestroyView; it is null before the view
     * exists.
     */
    public UserSearchPresenter presenter;
    /**
     * Built in initView, so showUsers depends on initView having already run.
     */
    public UserSearchResultAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_hot_user;
    }

    public final void initView() {
        adapter = new UserSearchResultAdapter();
        mRecyclerViewSearch.setAdapter(adapter);
        // Swallow touches so the recommended-user list underneath does not react while results are shown
        mSearchResultLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Places the recommended-user list under the overlay, passing 5 as given;
        // commitAllowingStateLoss lets the commit go through even if state has already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, LoginRecommendUserFragment.newInstance(5)).commitAllowingStateLoss();
        // The empty state starts hidden, and its text and icon are set once here for later use by
        // showUsers.
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyTextView.setText("未找到该用户");
        mEmptyIconView.setImageResource(R.drawable.public_img_empty_search);
    }

    @Override
    public void search(String keyword, boolean filterChanged) {
        // An empty or null keyword hides the overlay, for example after the user clears the query.
        mSearchResultLayout.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        // The null check covers search calls that arrive before onViewCreated has created the
        // presenter.
        if (presenter != null) presenter.search(keyword);
    }

    @Override
    public void showUsers(List<UserInfoEntity> result, String errorMessage) {
        adapter.updateData(result, errorMessage);
        // The adapter is always updated first. The empty view appears only when there is an error
        // message and the list is null or empty, so an empty result with no message keeps it
        // hidden.
        if (!TextUtils.isEmpty(errorMessage) && CollectionUtils.isEmpty(result)) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches before super tears the view down, undoing attachView from onViewCreated.
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new UserSearchPresenter();
        presenter.attachView(this);
        initView();
    }
}
