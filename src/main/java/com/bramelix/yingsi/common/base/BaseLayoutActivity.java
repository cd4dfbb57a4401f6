/*
 * Builds the screen frame during onCreate. getLayoutResId picks a base layout with or without the
 * toolbar, and beforeViewBind inflates the screen's content layout into its container before
 * ButterKnife binds. The toolbar, when present, becomes the action bar and gets a back button.
 * Afterwards the state methods switch the MultiStateView between content, loading, error and
 * empty, one progress dialog is created lazily and reused, and Rx subscriptions collected with
 * addSubscription are dropped in onDestroy. Many public methods are aliases that share one
 * implementation.
 */
package com.bramelix.yingsi.common.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bramelix.yingsi.common.dialog.CustomProgressDialog;
import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.weitu666.weitu.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity twin of BaseLayoutFragment: an optional CustomToolbar above a MultiStateView whose
 * content is the screen's own layout, plus toast, progress-dialog and subscription helpers.
 */
public abstract class BaseLayoutActivity extends BaseInjectActivity {

    /**
     * Null when the base layout has no toolbar.
     */
    private CustomToolbar toolbar;
    private MultiStateView multiStateView;
    private FrameLayout container;
    /**
     * Created on the first showLoadingMessage and reused, so repeated calls only change the
     * message of the one dialog.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Created on the first addSubscription; once unsubscribed in onDestroy, a
     * CompositeSubscription unsubscribes anything added to it later at once.
     */
    private CompositeSubscription subscriptions;

    @LayoutRes
    public abstract int getContentLayoutRes();

    public boolean hasToolbar() {
        // Defaults to showTitleBar, so a screen can override either one to drop the toolbar.
        return showTitleBar();
    }

    public boolean showTitleBar() {
        return true;
    }

    /**
     * Whether this screen accepts the one-yuan reward prompt; the task screens decline it
     * (BasePostActivity).
     */
    public boolean shouldShowOneRmb() {
        return true;
    }

    public boolean hasHomeUpButton() {
        return true;
    }

    /**
     * Both base layouts hold multi_state_view and container_layout; only the toolbar one holds
     * the toolbar. A screen may return its own root layout holding the same ids.
     */
    @Override
    public int getLayoutResId() {
        // Read during onCreate, so hasToolbar must not depend on state the subclass sets later in
        // its onCreate.
        return hasToolbar() ? R.layout.base_toolbar_container : R.layout.base_container;
    }

    /**
     * Adds the content layout before ButterKnife binds, so the screen's fields are found in it.
     */
    @Override
    protected void beforeViewBind() {
        super.beforeViewBind();
        toolbar = findViewById(R.id.toolbar);
        multiStateView = findViewById(R.id.multi_state_view);
        container = findViewById(R.id.container_layout);
        // Inflated against the container for its layout params but not attached, then added by
        // hand, so the root of the content layout keeps its params.
        View contentView = LayoutInflater.from(this).inflate(getContentLayoutRes(), container, false);
        container.addView(contentView);
        if (toolbar != null) {
            setupToolbar();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar shows its title in its own centred text view, not in the action bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (hasHomeUpButton()) {
            toolbar.setNavigationIcon(R.drawable.pubic_icon_back_black);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow does what the system Back key does, so overriding
                    // onBackPressed covers both.
                    onBackPressed();
                }
            });
        }
    }

    public CustomToolbar getToolbar() {
        return toolbar;
    }

    public MultiStateView getMultiStateView() {
        return multiStateView;
    }

    public Context getContext() {
        return this;
    }

    public Context getContext2() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            // Without a toolbar the title goes to the window title instead.
            super.setTitle(title);
        }
    }

    /**
     * Sets the title from a format string and one argument.
     */
    public void setStyledTitle(@StringRes int formatRes, String arg) {
        // E.g. a format "Photos of %s" with arg "cats" sets the title "Photos of cats".
        setTitle(getString(formatRes, arg));
    }

    /**
     * Blue bar with white title and back arrow.
     */
    public void setupBlueToolbar() {
        // Only for screens whose hasToolbar is true; with the toolbar-less layout toolbar is null
        // here.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_blue));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setDrawBottomLine(false);
        if (hasHomeUpButton()) {
            // Swaps the black arrow set in setupToolbar for a white one that shows on blue.
            toolbar.setNavigationIcon(R.drawable.pubic_icon_back_white_old);
        }
    }

    /**
     * White bar with dark title, black back arrow and a thin bottom line.
     */
    public void setupWhiteToolbar() {
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_title_dark));
        toolbar.setDrawBottomLine(true);
        if (hasHomeUpButton()) {
            toolbar.setNavigationIcon(R.drawable.pubic_icon_back_black);
        }
    }

    // ---- states of the content area ----

    public void showContent() {
        multiStateView.showContentView();
    }

    public void showContentLayout() {
        showContent();
    }

    public void showContentPlaceholder() {
        showContent();
    }

    public void showLoadingState() {
        multiStateView.showLoadingView();
    }

    public void showLoadingLayout() {
        showLoadingState();
    }

    public void showErrorState() {
        multiStateView.showErrorView();
    }

    public void showErrorLayout() {
        showErrorState();
    }

    public void showEmpty() {
        multiStateView.showEmptyView();
    }

    public void showEmptyWithMessage(int imageRes, String message) {
        multiStateView.showEmptyView(imageRes, message);
    }

    public void showEmptyMessage(String message) {
        // Image 0 hides the empty view's image, leaving only the message.
        multiStateView.showEmptyView(0, message);
    }

    public void setLoadingView(@LayoutRes int layoutRes) {
        // Inflated against multiStateView for its layout params but not attached; MultiStateView
        // adds it and removes the view it replaces.
        multiStateView.setLoadingView(LayoutInflater.from(this).inflate(layoutRes, multiStateView, false));
    }

    public void setErrorView(@LayoutRes int layoutRes) {
        multiStateView.setErrorView(LayoutInflater.from(this).inflate(layoutRes, multiStateView, false));
    }

    public void setEmptyView(@LayoutRes int layoutRes) {
        multiStateView.setEmptyView(LayoutInflater.from(this).inflate(layoutRes, multiStateView, false));
    }

    public void setEmptyLayout(@LayoutRes int layoutRes) {
        setEmptyView(layoutRes);
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        // The listener goes on the error view present now; a later setErrorView puts in a new view
        // without this listener.
        multiStateView.getErrorView().setOnClickListener(listener);
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        multiStateView.getEmptyView().setOnClickListener(listener);
    }

    // ---- toasts ----

    public void showToast(String message) {
        // Null or empty text shows nothing, so showError on an exception without a message is
        // silent.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int messageRes) {
        showToastRes(messageRes);
    }

    public void showToastRes(@StringRes int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    // ---- progress dialog ----

    public void showLoading() {
        showLoadingMessage(getString(R.string.progress_loading));
    }

    public void showLoadingMessage(String message) {
        // Showing a dialog on a finishing activity can fail for lack of a window, so the request
        // is dropped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            // Not cancellable by Back or an outside touch; only dismissProgress or hideLoading
            // closes it.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        // When it is already showing, only the message changes.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissProgress();
    }

    // ---- subscriptions, unsubscribed when the screen goes ----

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes so the dialog does not outlive its activity.
        dismissProgress();
        if (subscriptions != null) {
            // Stops the pending work whose results would otherwise reach a destroyed screen.
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
