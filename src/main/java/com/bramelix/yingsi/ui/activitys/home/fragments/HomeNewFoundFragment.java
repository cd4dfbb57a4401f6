/*
 * Hosts the discovery tab as a shell that holds a HomeNewFoundListFragment and forwards work to
 * it. When its view is created, it registers with the event bus and swaps a fresh list fragment
 * into R.id.fragment_container, keeping a reference in listFragment. Tapping the search container
 * logs an analytics event and opens FoundSearchActivity. Hide/show changes and refresh requests go
 * to the list fragment, so they only have an effect once onViewCreated has run. The registration
 * made in onViewCreated is undone in onDestroyView, and each onResume hides the program view.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.events.NavFoundPageEvent;
import com.bramelix.yingsi.ui.activitys.home.FoundSearchActivity;
import com.bramelix.yingsi.ui.widget.AnimImageView;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.PageRefreshable;
import unnamed.UmengAnalytics;

public class HomeNewFoundFragment extends BaseFragment implements PageRefreshable {
    @BindView(R.id.found_search_container)
    public View mSearchContainer;
    @BindView(R.id.fun_program_view)
    public AnimImageView funProgramView;
    /**
     * Set by replaceListFragment and null until the first onViewCreated, which is why
     * onHiddenChanged and refresh check it before use.
     */
    public HomeNewFoundListFragment listFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new_found;
    }

    @Override
    public boolean useEventBus() {
        // Returns false; registration is done by hand in onViewCreated and undone in
        // onDestroyView.
        return false;
    }

    public final void initChildFragment() {

        replaceListFragment();
    }

    public final void replaceListFragment() {
        // Each call builds a new list fragment and replaces whatever sits in the container, so
        // listFragment always points at the latest one. commitAllowingStateLoss lets the commit go
        // through even after state has been saved, but the change can then be lost if the activity
        // is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, listFragment = new HomeNewFoundListFragment()).commitAllowingStateLoss();
    }

    public final void hideProgramView() {
        // The bound view is null before binding and after unbinding, so the call does nothing
        // then.
        if (funProgramView == null) return;
        funProgramView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @OnClick({R.id.found_search_container})
    public void onViewClicks(View view) {
        switch (view.getId()) {
            case R.id.found_search_container:
                UmengAnalytics.onEvent("search_button_click");
                FoundSearchActivity.start(getActivity());
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("onHiddenChanged: " + hidden);
        // A child fragment is not told of its parent's hidden state on its own, so it is passed
        // along here.
        if (listFragment != null) listFragment.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgramView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration comes before the child fragment is added and is paired with the unregister
        // in onDestroyView.
        EventBusHelper.register(this);

        initChildFragment();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NavFoundPageEvent event) {
    }
    

    @Override
    public void refresh() {
        // refreshPage ignores the call while a pull-to-refresh spinner is already showing.
        if (listFragment != null) {
            if (listFragment instanceof HomeNewFoundListFragment) {
                ((HomeNewFoundListFragment) listFragment).refreshPage();
            }
        }
    }
}
