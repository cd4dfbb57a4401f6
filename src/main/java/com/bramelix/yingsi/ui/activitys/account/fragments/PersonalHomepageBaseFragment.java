/*
 * Gives personal-homepage pages an optional CommentPresenter and forwards comment, like and
 * collect switches, page and tab changes, refresh and comment-input reads to it. Every forwarding
 * method does nothing, or returns null, while no presenter is set. The remaining hooks are empty
 * defaults for subclasses to override.
 */
package com.bramelix.yingsi.ui.activitys.account.fragments;

import android.util.SparseArray;
import android.view.View;

import com.bramelix.yingsi.common.base.BaseLayoutFragment;
import com.bramelix.yingsi.ui.widget.InputCommentView;

import unnamed.CommentPresenter;

/**
 * 个人主页的基础Fragment
 */
public abstract class PersonalHomepageBaseFragment extends BaseLayoutFragment {

    public CommentPresenter presenter;

    /**
     * Returns this so the presenter can be attached in the same expression that creates the
     * fragment.
     */
    public PersonalHomepageBaseFragment setPresenter(CommentPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public void setCommentEnabled(boolean enabled) {
        if (presenter != null) {
            presenter.setCommentEnabled(enabled);
        }
    }

    public void setCommentHint(String hint) {

    }

    public void setLikeEnabled(boolean enabled) {
        if (presenter != null) {
            presenter.setLikeEnabled(enabled);
        }
    }

    public void setCollectEnabled(boolean enabled) {
        if (presenter != null) {
            presenter.setCollectEnabled(enabled);
        }
    }

    public SparseArray<View> getCachedViews() {
        return null;
    }

    public void onPreload() {

    }

    public void onPrepare() {

    }

    public void onCommentsVisibilityChanged(boolean visible) {

    }

    public void onPageChanged(int page) {
        if (presenter != null) {
            presenter.onPageChanged(page);
        }
    }

    public void onTabChanged(int tab) {
        if (presenter != null) {
            presenter.onTabChanged(tab);
        }
    }

    public int getTabIndex() {
        return 0;
    }

    public void refresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    public InputCommentView.CommentInputState getCommentInput() {
        // Null when no presenter is attached, so callers must check before reading the input
        // state.
        return presenter == null ? null : presenter.getCommentInput();
    }
}
