/*
 * Base for tab pages hosted in a parent news fragment. It keeps a reference to that parent, copies
 * the parent's primary and secondary visibility into two flags once the view exists, and sends
 * taps on both the empty view and the error view to one hook. Subclasses override the no-op
 * callbacks and getInitialTab.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.ui.activitys.home.fragments.NewsYingSiFragment;

public abstract class BaseNewsTabFragment extends BaseFragment {
    public NewsYingSiFragment fragment;
    public boolean isPrimary;
    public boolean isSecondary;
    public boolean isLoaded;

    public BaseNewsTabFragment() {
    }

    public int getInitialTab() {
        return -1;
    }

    public int getTabIndex() {
        // Without a parent the index falls back to 0; otherwise the parent decides.
        return fragment == null ? 0 : fragment.getTabIndex();
    }

    public boolean isPrimaryEnabled() {
        return this.isPrimary;
    }

    public boolean isSecondaryEnabled() {
        return isSecondary;
    }

    /**
     * 设置父fragment
     */
    public BaseNewsTabFragment withFragment(NewsYingSiFragment fragment) {
        // Returns this for chaining. The parent should be set before onViewCreated, which reads
        // its visibility.
        this.fragment = fragment;
        return this;
    }

    public void reloadFragment() {
        if (fragment == null) {
            return;
        }
        // Reloading is passed to the parent's onCancel; with no parent nothing happens.
        fragment.onCancel();
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void onKeywordChanged(String keyword) {
    }

    public void onVisibilityChanged(boolean visible) {

    }

    public void setPrimary(boolean primary) {
        this.isPrimary = primary;
    }

    public void setSecondary(boolean secondary) {
        isSecondary = secondary;
    }

    @Override public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // getInitialTab is the empty-view layout. The default -1 and also 0 are skipped; only a
        // positive override sets it.
        if (getInitialTab() > 0) {
            setEmptyLayout(getInitialTab());
        }
        // Empty and error taps share onEmptyClick, so one override handles retry for both states.
        setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });
        setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
            }
        });
        // Parent state overwrites any value set earlier through setPrimary or setSecondary. With
        // no parent, the page counts as primary but not secondary.
        this.isPrimary = fragment != null ? fragment.isPrimaryVisible() : true;
        this.isSecondary = fragment != null ? fragment.isUserVisible() : false;
    }

    public void onEmptyClick() {

    }
}
