package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.ui.activitys.home.fragments.TabQuestionAnswerFragment;

/**
 * Tab getters return 0 and notify calls do nothing until setTabFragment is called.
 * The pages spell some hooks differently (getLayoutResId, getEmptyLayoutId, onRetryClick,
 * onPageRefresh, onTabReselected); each default below hands over to the other spelling, so a page
 * overrides one of them.
 */
public abstract class TabPageFragment extends BaseFragment {

    public TabQuestionAnswerFragment tabFragment;

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }


    /**
     * 获取当前页标签的值
     */
    public int getTabValue() {
        return tabFragment != null ? tabFragment.getCurrentPageIndex() : 0;
    }

    /**
     * The host's current page index, as getTabValue.
     */
    public int getCurrentItem() {
        return getTabValue();
    }

    /**
     * Layout of the empty view. Defaults to -1. onViewCreated applies it only when a subclass
     * returns a value above 0, so 0 is never applied either.
     */
    public int getInitialPosition() {
        return getEmptyLayoutId();
    }

    public int getEmptyLayoutId() {
        return -1;
    }

    public int getTabIndex() {
        return tabFragment == null ? 0 : tabFragment.getQuestionNumber2();
    }


    public int getTabCount() {
        return tabFragment == null ? 0 : tabFragment.getStatusNumber2();
    }

    /**
     * Returns this for chaining.
     */
    public TabPageFragment setTabFragment(TabQuestionAnswerFragment tabFragment) {
        this.tabFragment = tabFragment;
        return this;
    }

    /**
     * 是否允许点击
     */
    public boolean isClickEnabled() {
        return true;
    }

    /**
     * The host calls it with true when the tab of the page on screen is tapped again.
     */
    public void onVisibilityChanged(boolean visible) {
        onTabReselected(visible);
    }

    public void onTabReselected(boolean isSelected) {
    }

    /**
     * The host calls it when it switches to this page because of new unread items.
     */
    public void onPageLoad() {
        onPageRefresh();
    }

    public void onPageRefresh() {
    }

    public void onTabShow() {

    }

    public void notifyTabShow() {
        if (tabFragment != null) {
            tabFragment.clearNoticesUnread();
        }
    }

    public void notifyTabHide() {
        if (tabFragment != null) {
            tabFragment.clearQuestionUnread();
        }
    }

    public void notifyTabPause() {
        if (tabFragment != null) {
            tabFragment.clearStatusUnread();
        }
    }

    public void onContentClick() {
        onRetryClick();
    }

    /**
     * Shows the loading view while the page fetches its data again.
     */
    public void loadData() {
        showLoading();
    }

    public void onRetryClick() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getInitialPosition() > 0) {
            setEmptyLayout(getInitialPosition());
        }
        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickEnabled()) {
                    onContentClick();
                }
            }
        });

        // Unlike the empty-view listener, this one ignores isClickEnabled.
        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });
    }
}
