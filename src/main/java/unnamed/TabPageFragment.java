package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.ui.activitys.home.fragments.TabQuestionAnswerFragment;

/**
 * Tab getters return 0 and notify calls do nothing until setTabFragment is called.
 */
public abstract class TabPageFragment extends BaseFragment {

    public TabQuestionAnswerFragment tabFragment;


    /**
     * 获取当前页标签的值
     */
    public int getTabValue() {
        return tabFragment != null ? tabFragment.getCurrentPageIndex() : 0;
    }

    /**
     * Layout of the empty view. Defaults to -1. onViewCreated applies it only when a subclass
     * returns a value above 0, so 0 is never applied either.
     */
    public int getInitialPosition() {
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

    public void onVisibilityChanged(boolean visible) {
    }

    public void onPageLoad() {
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
