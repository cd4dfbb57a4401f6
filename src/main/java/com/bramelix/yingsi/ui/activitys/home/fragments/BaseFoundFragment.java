/*
 * Abstract base for found-page fragments sharing one layout: a refreshable list, a horizontal item
 * list and a MultiStateView that switches between content, empty and loading views. Subclasses
 * supply the data and may override the no-op hooks.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.common.widget.CustomSwipeRefreshLayout;
import com.weitu666.weitu.R;

import unnamed.BaseFragment;

public abstract class BaseFoundFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    public CustomSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.itemRecyclerview)
    public RecyclerView itemRecyclerview;

    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;

    @Override
    public int getLayoutId() {
        return R.layout.mwt_fragment_base_found_layout;
    }

    public void showContentState() {
        multiStateView.showContentView();
    }

    public void showEmptyState() {
        multiStateView.showEmptyView();
    }

    /**
     * Same effect as showEmptyState; both show the empty view.
     */
    public void showEmptyResult() {
        multiStateView.showEmptyView();
    }

    public void showLoadingState() {
        multiStateView.showLoadingView();
    }

    public void onLogMessage(String msg) {

    }

    public void onEmptyAction() {

    }

    public void setEmptyLayoutRes(int layoutRsc) {
        // Inflated against multiStateView for its layout parameters but not attached here;
        // setEmptyView receives it.
        View emptyView = LayoutInflater.from(getActivity()).inflate(layoutRsc, multiStateView, false);
        multiStateView.setEmptyView(emptyView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Only itemRecyclerview gets a layout manager in this class, and it scrolls horizontally;
        // recyclerView gets none here.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.itemRecyclerview.setLayoutManager(layoutManager);
    }
}
